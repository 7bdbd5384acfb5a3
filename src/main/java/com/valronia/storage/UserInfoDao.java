/*
 * Keeps the user's profile as name/value rows in the userinfo table. Every method opens the
 * database from UserInfoDbHelper, runs one statement and closes it again. insert adds a row even
 * when the name already exists, and update only changes rows that exist, so a caller chooses
 * between them with exists.
 */
package com.valronia.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valronia.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据库访问对象-用户个人信息
 */
public class UserInfoDao {

	private UserInfoDbHelper dbHelper;
	
	public UserInfoDao(Context context) {
		dbHelper = new UserInfoDbHelper(context);
	}
	
	/**
	 * 清空数据库
	 */
	public void clear() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("delete from userinfo");
		db.close();
	}

	/**
	 * 插入一条数据
	 * @param infoName 详细信息名字
	 * @param info 详细信息
	 */
	public void insert(String infoName, String info) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("insert into userinfo (infoname,info) values (?,?)", new String[]{infoName, info});
		db.close();
	}

	/**
	 * 是否查到信息
	 * @param infoName 详细信息名字
	 */
	public boolean hasInfo(String infoName){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from userinfo where infoname = ?", new String[]{infoName});
        boolean exists = false;
        if(cursor.moveToNext()) {
			// Column 1 is infoname and column 2 is info. Only the first matching row is checked,
			// and it counts only when StringUtils.isNotEmpty accepts both values.
			String infoname = cursor.getString(1);
			String infos = cursor.getString(2);
			if(StringUtils.isNotEmpty(infoname) && StringUtils.isNotEmpty(infos)){
				exists = true;
			}
		}
		cursor.close();
		db.close();
		return exists;
	}

	/**
	 * 获取所有个人信息
	 */
	public Map<String,String> getAll() {
		Map<String,String> infos = new HashMap<>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from userinfo", null);
		while(cursor.moveToNext()) {
			String infoname = cursor.getString(1);
			String infostr = cursor.getString(2);
			// If a name appears in several rows, the row read last replaces the earlier value in
			// the map.
			infos.put(infoname, infostr);
		}
		cursor.close();
		db.close();
		return infos;
	}

	/**
	 * 修改个人信息
	 * @param infoName 详细信息名字
	 * @param info 详细信息
	 */
	public void update(String infoName,String info){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Changes every row with this name; with no such row, nothing is written.
		db.execSQL("update userinfo set info = ? where infoname = ?", new String[]{info,infoName});
		db.close();
	}

	/**
	 * 是否已经存在该条数据
	 * @param infoName 详细信息名字
	 */
	public boolean exists(String infoName){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from userinfo where infoname = ?", new String[]{infoName});
		boolean exists = cursor.moveToNext();
		cursor.close();
		db.close();
		return exists;
	}
}
