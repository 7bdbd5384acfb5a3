/*
 * Opens userInfo.db at schema version 1 and, on first creation, builds the userinfo table of
 * auto-numbered rows, each holding an info name and its value.
 */
package com.valronia.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类--用户个人信息
 */
public class UserInfoDbHelper extends SQLiteOpenHelper {

	public UserInfoDbHelper(Context context) {
		super(context, "userInfo.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table userinfo (_id integer primary key autoincrement,"
				+ "infoname varchar(20),"
				+ "info varchar(20))");
	}

	/**
	 * version值加大时调用此方法
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
