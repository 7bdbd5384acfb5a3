/*
 * Stores and reads search keywords in the searchHistory table, grouped by a type string. Each
 * method opens the database from its SearchHistoryDbHelper, runs one parameterised statement, and
 * closes the cursor and database before returning, so no connection is held between calls. insert
 * does not check for duplicates; exists(key, type) answers that question separately.
 */
package com.valronia.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库访问对象-搜索历史
 */
public class SearchHistoryDao {

	private SearchHistoryDbHelper dbHelper;
	
	public SearchHistoryDao(Context context) {
		dbHelper = new SearchHistoryDbHelper(context);
	}
	
	/**
	 * begin and count fill LIMIT offset,count, and rows come newest first by _id. For example,
	 * begin "0" with count "10" gives the ten latest keys of that type, and "10","10" gives the
	 * next ten. Column 1 of select * is searchKey.
	 */
	public List<String> querySearchHistory(String type, String begin, String count) {
		List<String> searchHistory = new ArrayList<>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from searchHistory where type = ? order by _id desc limit ?,?", new String[]{type, begin, count});
		while(cursor.moveToNext()) {
			searchHistory.add(cursor.getString(1));
		}
		cursor.close();
		db.close();
		return searchHistory;
	}
	
	public void deleteByType(String type) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("delete from searchHistory where type = ?", new String[]{type});
		db.close();
	}
	
	public void insert(String key, String type) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("insert into searchHistory (searchKey,type) values (?,?)", new String[]{key, type});
		db.close();
	}
	
	/**
	 * Removes the key under every type, unlike deleteByType, which filters on type.
	 */
	public void deleteByKey(String key) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("delete from searchHistory where searchKey = ?", new String[]{key});
		db.close();
	}
	
	public boolean exists(String key, String type) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from searchHistory where searchKey = ? and type = ?", new String[]{key, type});
		boolean exists = cursor.moveToNext();
		cursor.close();
		db.close();
		return exists;
	}
}
