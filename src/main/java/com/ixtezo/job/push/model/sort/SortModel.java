/*
 * Holds one list entry for alphabetical sorting: the bound data object, its display name, its
 * index letter, its full pinyin and an id. PinyinComparator orders entries by letter, and a name
 * of "#" sends an entry to the end.
 */
package com.ixtezo.job.push.model.sort;

public class SortModel<T> {

	public T data;// 绑定数据
	public String name; // 显示的数据
	public String letter; // 显示数据首字母
	public String pinyin;// 全拼
	public int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

}
