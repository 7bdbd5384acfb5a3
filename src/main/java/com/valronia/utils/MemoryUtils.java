/*
 * Checks free space on the app data partition, computed from filesystem block counts, against a
 * fixed 50 MB threshold.
 */
package com.valronia.utils;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

public class MemoryUtils {
	public static boolean hasEnoughStorage() {
		// 判断剩余空间是否不小于50M
		long cacheSize = 50L * 1024 * 1024;
		long leftSpace = getAvailableStorage();
		Log.i("MemoryManager", "" + leftSpace);
		// The check is inclusive: 4096-byte blocks times 12800 free blocks is exactly 52428800
		// bytes and passes.
		if (leftSpace >= cacheSize) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 获得data目录剩余空间
	 * 
	 * @return 剩余字节数
	 */
	public static long getAvailableStorage() {
		// 取得data目录
		String storageDirectory = Environment.getDataDirectory().getPath();

		StatFs stat = new StatFs(storageDirectory);
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();

		return blockSize * availableBlocks;
	}
}
