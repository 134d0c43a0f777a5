/*
 * Builds one ContentValues from a JSONObject. Each put method copies a single JSON key into the
 * column named by the prefix plus that key, using the requested type. The method returns true only
 * when it wrote a value. All puts add to the same args instance, which getContentValues returns.
 */
package com.xx.yoju.utils.DB.Info;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDbPutJsonUtils {
	
	private JSONObject reJson = null;
	
	private ContentValues args = null;
	
	private String DbStr = null;
	
	public MyDbPutJsonUtils(JSONObject reJson,String DbStr){
		this.reJson = reJson;
		this.args = new ContentValues();
		this.DbStr = DbStr;
	}
	
	/**
	 * Returns the live instance, so puts made after this call still show up in it.
	 */
	public ContentValues getContentValues(){
		return args;
	}
	
	public boolean putStrToDb(String jsonKey){
		
		boolean isHas = false;
		
		if(null!=reJson){
			if(reJson.has(jsonKey)){
				
				try {
					// A missing key or a null JSON object skips the column. A JSONException during
					// conversion is printed, and the method returns false without writing.
					args.put(DbStr+jsonKey, reJson.getString(jsonKey));
					isHas = true;
				} catch (JSONException e) {
					e.printStackTrace();
				}
		
			}
		}
		
		return isHas;
	}
	
	public boolean putIntToDb(String jsonKey){
		
		boolean isHas = false;
		
		if(null!=reJson){
			if(reJson.has(jsonKey)){
				
				try {
					args.put(DbStr+jsonKey, reJson.getInt(jsonKey));
					isHas = true;
				} catch (JSONException e) {
					e.printStackTrace();
				}
		
			}
		}
		
		return isHas;
	}
	
	public boolean putLongToDb(String jsonKey){
		
		boolean isHas = false;
		
		// The "shopId" column is always written. It gets -1 when the JSON is null or lacks the
		// key, and the method returns true in those cases too.
		if(jsonKey.equals("shopId")){
			try {
				if(null!=reJson){
					if(reJson.has(jsonKey)){
						args.put(DbStr+jsonKey, reJson.getLong(jsonKey));
					}else{
						args.put(DbStr+jsonKey, -1);
					}
				}else{
					args.put(DbStr+jsonKey, -1);
				}
				isHas = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}else{
		
			if(null!=reJson){
				if(reJson.has(jsonKey)){
					
					try {
						args.put(DbStr+jsonKey, reJson.getLong(jsonKey));
						isHas = true;
					} catch (JSONException e) {
						e.printStackTrace();
					}
			
				}
			}
		}
		
		return isHas;
	}
	
	public boolean putDoubleToDb(String jsonKey){
		
		boolean isHas = false;
		
		if(null!=reJson){
			if(reJson.has(jsonKey)){
				
				try {
					args.put(DbStr+jsonKey, reJson.getDouble(jsonKey));
					isHas = true;
				} catch (JSONException e) {
					e.printStackTrace();
				}
		
			}
		}
		
		return isHas;
	}
	
	public boolean putBooleanToDb(String jsonKey){
		
		boolean isHas = false;
		
		if(null!=reJson){
			if(reJson.has(jsonKey)){
				
				try {
					args.put(DbStr+jsonKey, reJson.getBoolean(jsonKey));
					isHas = true;
				} catch (JSONException e) {
					e.printStackTrace();
				}
		
			}
		}
		
		return isHas;
	}
}
