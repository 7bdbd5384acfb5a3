/*
 * Reads, writes and deletes files. writeStreamToFile copies a stream to any path, while the text
 * helpers resolve names against the external storage root. Failures are printed or swallowed and
 * reported as null or false, not thrown.
 */
package com.valronia.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileUtils {
	/**
	 * 将字节流写入文件
	 * @param is 输入流
	 * @param filePath 文件路径
	 * @return 写入的文件，失败时为 null
	 */
	public static File writeStreamToFile(InputStream is, String filePath){
		File file = null;  
	    OutputStream os = null;  
	    try {  
	        file = new File(filePath);  
	        os = new FileOutputStream(file);  
	        // Copies in 1 KB chunks and flushes after each. The caller's input stream is closed
	        // once copying succeeds, so it cannot be reused.
	        byte[] bytes = new byte[1024];  
	        int len = -1;  
	        while ((len = is.read(bytes)) != -1) {  
	            os.write(bytes, 0, len);  
	            os.flush();  
	        }  
	        os.close();  
	        is.close();  
	    } catch (Exception e) {  
	        e.printStackTrace();  
	        // Any failure, such as a missing parent directory, yields null instead of a file
	        // reference.
	        file = null;  
	    } 
	    
		return file;
	}
	
	/**
	 * 读取文件
	 * @param fileName SD卡下的文件名
	 * @return 文件内容，文件不存在或读取失败时为 null
	 */
	public static String readTextFile(String fileName){
		String result = null;
		String sdCardDir = Environment.getExternalStorageDirectory() + "/"; // SDCard
		String fullPath = sdCardDir + fileName;
		
        File f = new File(fullPath); 
        if (!f.exists()){
        	System.out.println("没有文件"+fileName);
        	return result;
        } 
		try {
			FileInputStream inputStream = new FileInputStream(fullPath);
			BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream));
			StringBuilder sb = new StringBuilder("");  
	        String line;  
	        while ((line = bf.readLine()) != null) {  
	            // readLine strips line breaks and none are added back, so a file with "a" and "b"
	            // on two lines reads as "ab".
	            sb.append(line);  
	        }
			return sb.toString();
		} catch (Exception e) {}
		return result;
	}

	public static boolean writeTextFile(String string, String filePath) {
        try {
			// Empty text writes nothing and returns false. Otherwise any existing file is
			// overwritten with the text in the platform default charset.
			if(!StringUtils.isEmpty(string)){
				// The leading slash is joined under the storage root, not treated as an absolute
				// path.
				File file = new File(Environment.getExternalStorageDirectory(), "/"+filePath);
				FileOutputStream outputStream = new FileOutputStream(file);
				outputStream.write(string.getBytes());
				outputStream.flush();
				outputStream.close();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 删除文件
	 * @param fileName SD卡下的文件名
	 */
	public static void deleteFile(String fileName){
		String sdCardDir = Environment.getExternalStorageDirectory() + "/"; // SDCard
		String fullPath = sdCardDir + fileName;
		
		File file = new File(fullPath);  
		// Directories and missing paths are left alone, and the result of delete is not reported.
		if (file.isFile() && file.exists()){  
			file.delete();
		}
	}
	
}
