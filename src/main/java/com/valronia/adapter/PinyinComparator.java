/*
 * Orders strings by the pinyin reading of each character, using the UTF-16 code unit difference
 * when a character has no reading, and length once one string is a prefix of the other. For
 * example, "ab" against "abc" returns 2 - 3 = -1.
 */
package com.valronia.adapter;

import java.util.Comparator;

public class PinyinComparator implements Comparator {
	private String pinyinOf(char c){
		String[] pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c);
		if(pinyins == null)return null;
		return pinyins[0];
	}
	public int comparePinyin(String s1, String s2) {
		int len1 = s1.length();
		int len2 = s2.length();
		int n = Math.min(len1, len2);
		for(int i=0;i<n;i++){
			char c1 = s1.charAt(i);
			char c2 = s2.charAt(i);
			if(Character.isSupplementaryCodePoint(c1)||Character.isSupplementaryCodePoint(c2)){
				i += 1;
			}
			if(c1 != c2){
				if(Character.isSupplementaryCodePoint(c1)||Character.isSupplementaryCodePoint(c2)){
					return c1 - c2;
				}
				String pinyin1 = pinyinOf(c1);
				String pinyin2 = pinyinOf(c2);
				if(pinyin1 == null||pinyin2 == null)return c1 - c2;
				// Different characters with the same first reading count as equal here, so a later
				// character or the length decides.
				if(pinyin1.equals(pinyin2))continue;
				else
					return pinyin1.compareTo(pinyin2);
			}
		}
		return len1 - len2;
	}
	@Override
	public int compare(Object o1, Object o2) {
		return comparePinyin((String)o1, (String)o2);
	}

}
