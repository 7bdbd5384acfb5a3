/*
 * Opens searchHistory.db at schema version 1 and, when the file is first created, makes the
 * searchHistory table of auto-numbered rows, each holding a search key and a type.
 */
package com.valronia.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类--搜索历史
 */
public class SearchHistoryDbHelper extends SQLiteOpenHelper {

	public SearchHistoryDbHelper(Context context) {
		super(context, "searchHistory.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table searchHistory (_id integer primary key autoincrement,"
				+ "searchKey varchar(20),"
				+ "type varchar(20))");
	}

	/**
	 * version值加大时调用此方法
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
