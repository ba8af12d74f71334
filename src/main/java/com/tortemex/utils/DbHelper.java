/*
 * Reads and writes rows of the madpiece table in a SQLite file in the app's img_car data
 * directory. Every method opens the database, runs one query or write, and closes the cursor and
 * database in finally, so no connection stays open between calls. The db and c fields are shared
 * by all methods, so one instance must not be used from two threads at once. Errors are swallowed:
 * lookups fall back to null or a default, and writes do nothing.
 */
package com.tortemex.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DbHelper {
	private SQLiteDatabase db;
	private Cursor c;

	public void openOrCreateDB() {
		db = SQLiteDatabase.openOrCreateDatabase("/data/data/com.tortemex.madpiece/img_car//ifeng.db",
				null);
	}

	/*-------------根据名称查询-------------*/
	public String findBy_answer(String img_name) {
		String answer = null;
		try {
			openOrCreateDB();
			// 查询madpiece表中的数据
			String sql = "select type_name from madpiece where img_name =?";
			c = db.rawQuery(sql, new String[] { String.valueOf(img_name) });
			// If several rows share the img_name, the loop keeps the last row's type_name; with no
			// match the result stays null.
			while (c.moveToNext()) {
				answer = c.getString(0);
			}

		} catch (Exception e) {
			answer = null;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return answer;
	}
	/*-------------查询是否答题正确-------------*/
	public String findIsState(String img_name) {
		String state = null;
		try {
			openOrCreateDB();
			// 查询madpiece表中的数据
			String sql = "select state from madpiece where img_name =?";
			c = db.rawQuery(sql, new String[] { String.valueOf(img_name) });
			while (c.moveToNext()) {
				state = c.getString(0);
			}

		} catch (Exception e) {
			// An error gives "0", but a missing row still returns null, so callers must handle
			// both.
			state="0";

		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return state;
	}
	
	
	public String findBy_imgname() {
		String answer = null;
		try {
			openOrCreateDB();
			// 查询madpiece表中的数据
			String sql = "select img_name from madpiece where state =1";
			c = db.rawQuery(sql, null);
			while (c.moveToNext()) {
				answer = c.getString(0);
			}

		} catch (Exception e) {
			answer = null;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return answer;
	}
	
	/*------------根据名称查询全部-------------*/
	public List<String> findall(String img_name) {
		String type=null,random24 = null;
		List<String> list=new ArrayList<String>();
		try {
			openOrCreateDB();
			// 查询madpiece表中的数据
			String sql = "select type,random24 from madpiece where img_name =?";
			c = db.rawQuery(sql, new String[] { String.valueOf(img_name) });
			while (c.moveToNext()) {
				type=c.getString(0);
				random24=c.getString(1);
			}
			// Both values are added even when no row matched, giving a two-element list of nulls;
			// only an exception makes the result null.
			list.add(type);
			list.add(random24);
		} catch (Exception e) {
			list = null;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list;
	}
	

	/*-----------修改state是否已经回答------------*/
	public void reviseState( String img_name, String state) {
		
		try {
			openOrCreateDB();
		//修改数据
		ContentValues values = new ContentValues();
		values.put("state",state);
		String whereClause = "img_name=?";
		String[] whereArgs = { String.valueOf(img_name) };
		// Updates every row with this img_name; with no match, nothing changes.
		db.update("madpiece", values, whereClause, whereArgs);
		} catch (Exception e) {

		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	/*------------插入-------------*/
	public void insertTopic(String type, String type_name,String img_name,String random24) {
		try {
			openOrCreateDB();
			ContentValues values = new ContentValues();
			values.put("type", type);
			values.put("type_name", type_name);
			values.put("img_name", img_name);
			values.put("random24",random24);
			// New topics start with state 0, which reviseState changes later.
			values.put("state", 0);
			db.insert("madpiece", null, values);

		} catch (Exception e) {

		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
}
