/*
 * Orders SortModel entries by their letter string, placing every entry whose name is exactly "#"
 * after all the others.
 */
package com.ixtezo.job.push.model.sort;

import java.util.Comparator;

/**
 * 拼音比较器
 */
public class PinyinComparator<T> implements Comparator<SortModel<T>> {

	@Override
	public int compare(SortModel<T> o1, SortModel<T> o2) {

		// Two "#"-named entries fall back to letter order between themselves.
		if (o1.getName().equals("#")) {
			if (o2.getName().equals("#")) {
				return o1.getLetter().compareTo(o2.getLetter());
			}
			return 1;
		} else if (o2.getName().equals("#")) {
			return -1;
		} else {
			return o1.getLetter().compareTo(o2.getLetter());
		}
	}

}
