/*
 * Text helpers: span builders that make part of a string bold and sized or colored, null-aware
 * empty and blank tests, a digit test, a CJK test, and two formatters that shorten counts of 10000
 * and up to units of 万 (ten thousand).
 */
package com.valronia.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class StringUtils {
    /**
     * from and to are character offsets, with to exclusive; size is in dip because of the true
     * flag. SPAN_EXCLUSIVE_INCLUSIVE makes text inserted later at the end of the range take the
     * style.
     */
    public static SpannableStringBuilder applyBoldSizeSpan(String source, int from, int to, int size){
        SpannableStringBuilder b = new SpannableStringBuilder(source);
        b.setSpan(new AbsoluteSizeSpan(size, true), from, to, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        b.setSpan(new StyleSpan(Typeface.BOLD), from, to, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        return b;
    }

    public static SpannableStringBuilder applyColorSpan(String str, String part, int color){
        // Only the first occurrence of part is colored. When part is absent, start is -1 and the
        // text comes back unstyled.
        int start = str.indexOf(part);
        int end = start + part.length();

        SpannableStringBuilder b = new SpannableStringBuilder(str);
        if (start >= 0) {
            b.setSpan(new ForegroundColorSpan(color), start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return b;
    }

    public static boolean isEmpty(CharSequence cs){
        return cs == null || cs.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return !isEmpty(cs);
    }

    /**
     * Null returns false, but an empty sequence returns true because the loop never runs.
     */
    public static boolean isNumeric(CharSequence cs) {
        if (cs == null){
            return false;
        }

        final int sz = cs.length();
        for(int i = 0; i < sz; i++){
            if(!Character.isDigit(cs.charAt(i))){
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence cs) {
        return !isBlank(cs);
    }

    public static boolean isBlank(CharSequence cs) {
        if (cs == null || cs.length() == 0)
            return true;
        int sz = cs.length();
        for(int i = 0 ; i < sz; i ++){
            if(Character.isWhitespace(cs.charAt(i)) == false)
                return false;
        }
        return true;
    }

    /**
     * Example: "12345" gives 12345/1000 = 12, plus 1 is 13, divided by 10.0 is "1.3万"; "20000"
     * divides evenly and gives "2万". Text that is not an int makes parseInt throw
     * NumberFormatException.
     */
    public static String formatCountString(String count){
        int intCount = Integer.parseInt(count);

        if(intCount<10000){
            return count;
        }

        if(intCount%10000==0){
            return (intCount/10000)+"万";

        }else{
            return ((((intCount/1000)+1)/10.0)+"万");
        }
    }

    /**
     * Besides the ideograph blocks, this also counts general punctuation, CJK symbols and
     * punctuation, and halfwidth and fullwidth forms.
     */
    public static boolean isCjkChar(char c){
        Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(c);
        return unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                ||unicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION
                ||unicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                ||unicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * An empty string returns true, since no character fails the test.
     */
    public static boolean isAllCjk(String str){
        boolean isCjk = false;
        char[] ch = str.toCharArray();
        for (int i=0; i<str.length();i++){
            if(!isCjkChar(ch[i])){
                return isCjk;
            }
        }
        isCjk = true;
        return isCjk;
    }

    /**
     * Same rule as formatCountString, applied to an int: 15000 gives (15+1)/10.0 = "1.6万".
     */
    public static String formatCount(int count){
        if(count<10000){
            return count+"";
        }

        if(count%10000==0){
            return (count/10000)+"万";

        }else{
            return ((((count/1000)+1)/10.0)+"万");
        }
    }
}
