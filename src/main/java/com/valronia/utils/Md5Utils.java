/*
 * Hashes a string's bytes, in the platform default charset, with MD5. It returns the 16-byte
 * digest as 32 lowercase hex digits, or an empty string if MD5 is unavailable.
 */
package com.valronia.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

	public static String md5(String sourceStr) {  
        String result = "";  
        try {  
            MessageDigest md = MessageDigest.getInstance("md5");  
            byte[] b = md.digest(sourceStr.getBytes());  
            int i;  
            StringBuffer buf = new StringBuffer();  
            for (int offset = 0; offset < b.length; offset++) {  
                i = b[offset];  
                // Signed bytes are shifted into 0..255 and padded to two digits, so -1 gives "ff"
                // and 10 gives "0a".
                if (i < 0)  
                    i += 256;  
                if (i < 16)  
                    buf.append("0");  
                buf.append(Integer.toHexString(i));  
            }  
            result = buf.toString();// 32位十六进制字符串  
        } catch (NoSuchAlgorithmException e) {  
            e.printStackTrace();  
        }  
        return result;  
    }
}
