/*
 * Gives the upper-case index letter of a string's first character: ASCII letters are upper-cased
 * by subtracting 32, so 'b' (98) becomes 'B' (66). A Chinese character gives the upper-cased first
 * letter of its first reading, and anything else gives "#". An empty string throws.
 */
package com.valronia.adapter;

public class PinyinIndexer {

	public static String indexLetter(String str) {
		char firstChar = str.charAt(0);
		String[] pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(firstChar);
		String indexLetter;
		//不是汉字的情况
		if (pinyins == null) {
			if (firstChar >= 97 && firstChar <= 122) {
				firstChar -= 32;
			}
			if (firstChar >= 65 && firstChar <= 90) {
				indexLetter = String.valueOf(firstChar);
			}else{
				indexLetter = "#";
			}
		//是汉字的情况
		}else{
			indexLetter = String.valueOf((char)(pinyins[0].charAt(0) - 32));
		}
		return indexLetter == null ? "?" : indexLetter;
	}

}
