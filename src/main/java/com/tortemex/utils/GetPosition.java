/*
 * Loads the saved question order: the JSON array string under "myposition", returned as a list of
 * its elements as strings.
 */
package com.tortemex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GetPosition {
	//获取当前答题的ID列表
	public static List<String> getPosition(Activity context){
		List<String> listall=new ArrayList<String>();
		SharedPreferences pref = context.getSharedPreferences("myposition", Context.MODE_PRIVATE); 
	    try {
	    	// With nothing saved, the default "" is not valid JSON, so the catch returns null
	    	// instead of an empty list. A saved value such as [3, 0, 2] parses as numbers, which
	    	// getString turns back into "3", "0" and "2".
	    	JSONArray ja = new JSONArray(pref.getString("myposition", ""));
	    	int num=ja.length();
	    	for(int i=0;i<num;i++){
	    		String filter = ja.getString(i);
	    		listall.add(filter);
	    	}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	      return  listall;
	}
}
