/*
 * Turns text into uppercase sort keys for the sidebar index, producing keys made only of A–Z and
 * "#". Chinese characters in the U+4E00–U+9FA5 range become toneless uppercase pinyin through
 * pinyin4j and the shared format, Latin letters are uppercased, and every other character becomes
 * "#". toPinyin keeps whole syllables, while toPinyinInitial keeps one letter per character.
 */
package com.ixtezo.job.push.model.sort;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {
	/**
	 * Shared by both methods and configured once in the static block: uppercase, no tone marks,
	 * and ü written as V.
	 */
	private static HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
	static {
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * 汉字转成拼音，字母转成大写，其它字符转成"#"
	 * 
	 * @param str
	 * @return 全拼
	 */
	public static String toPinyin(String str) {
		// Null or empty input yields "#", which matches the sidebar's last index entry.
		if (TextUtils.isEmpty(str)) {
			return "#";
		}
		char[] chars = str.toCharArray();
		String pinyin = "";
		try {
			for (int i = 0; i < chars.length; i++) {
				String sr = Character.toString(chars[i]);
				if (sr.matches("[\\u4E00-\\u9FA5]+")) {// 匹配中文
					String[] t = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
					// For a character with several readings, only the first reading is used.
					pinyin += t[0];
				} else if (sr.matches("[A-Z]")) {// 不转，保留大写A-Z
					pinyin += sr;
				} else if (sr.matches("[a-z]")) {// 小写转大写
					pinyin += sr.toUpperCase();
				} else {
					pinyin += "#";
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any exception ends the loop, so the result then holds only the characters converted
		// before it; with no exception, "a1" gives "A#".
		return pinyin;
	}

	/**
	 * 借用sidebar的index,支持小写转大写
	 * 
	 * @param str
	 * @return
	 */
	public static String toPinyinInitial(String str) {
		if (TextUtils.isEmpty(str)) {
			return "#";
		}
		char[] chars = str.toCharArray();
		String initial = "";
		try {
			for (int i = 0; i < chars.length; i++) {
				String sr = Character.toString(chars[i]);
				if (sr.matches("[\\u4E00-\\u9FA5]+")) {// 中文
					String[] t = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
					// Only the first letter of the first reading is kept, so each input character
					// adds exactly one character to the result.
					initial += t[0].charAt(0);
				} else if (sr.matches("[A-Z]")) {// 不转，保留A-Z
					initial += sr;
				} else if (sr.matches("[a-z]")) {// 小写转大写
					initial += sr.toUpperCase();
				} else {
					initial += "#";
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return initial;
	}
}
