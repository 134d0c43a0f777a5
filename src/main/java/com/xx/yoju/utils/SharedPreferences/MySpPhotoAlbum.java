/*
 * Keeps the photo album as one JSON string in MyPreference, shaped like
 * {"code":0,"data":{"list":[],"count":0}}. Every read re-parses that string, walking from the
 * result to data to list. The add and delete methods build a new list and pass it to upDataList,
 * which rewrites the whole string with count set to the list length. getResultJSONObject seeds and
 * saves the empty document when nothing is stored, so the chain has a document to start from
 * unless the stored text fails to parse.
 */
package com.xx.yoju.utils.SharedPreferences;

import com.xx.yoju.utils.MapOrJson.MyJSONArray;
import com.xx.yoju.utils.Preference.MyPreference;
import com.xx.yoju.utils.String.MyString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存储 PhotoAlbum 相关的 SP 。
 * 只是操作字符串。
 */
public class MySpPhotoAlbum {

	/**
	 * 获取 code = 0 ，data = JSONObject 。
	 */
	public static JSONObject getResultJSONObject(){
		JSONObject mResultJSONArray = null;
		String mResultJSONArrayStr = MyPreference.getInstance().getMyPhotoAlbumJsonJsonArrayStr();
		
		try {
			// When the stored text is not valid JSON, the exception is printed and null is
			// returned, which makes every later getter return null.
			if(!MyString.isEmptyStr(mResultJSONArrayStr)){
				mResultJSONArray = new JSONObject(mResultJSONArrayStr);
			}else{
				mResultJSONArray = initResultJsonArray();
				MyPreference.getInstance().setMyPhotoAlbumJsonArrayStr(mResultJSONArray.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return mResultJSONArray;
	}
	
	/**
	 * 初始化，code = 0 ，data 的格式如下：
	 * 	"data": {"list": [], "count": 0}
	 */
	private static JSONObject initResultJsonArray() throws JSONException{
		JSONObject mResultJSONObject = new JSONObject();
		
		JSONObject mDataJSONObject = new JSONObject();
		
		JSONArray mListJSONArray = new JSONArray();
		mDataJSONObject.put("list", mListJSONArray);
		mDataJSONObject.put("count", mListJSONArray.length());
		
		mResultJSONObject.put("code",0);
		mResultJSONObject.put("data",mDataJSONObject);
		
		return mResultJSONObject;
	}

	/**
	 * 获取 mResultJSONObject 中的 data。
	 */
	public static JSONObject getDataJSONObject(){
		JSONObject mDataJSONObject = null;
		
		JSONObject mResultJSONArray = getResultJSONObject();
		if(mResultJSONArray!=null){
			try {
				// A document without a data object yields null rather than an exception.
				if(mResultJSONArray.has("data")){
					mDataJSONObject = mResultJSONArray.getJSONObject("data");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return mDataJSONObject;
	}
	
	/**
	 * 获取 mDataJSONObject 中的 list。
	 */
	public static JSONArray getListJsonArray(){
		JSONArray mListJSONArray = null;
		JSONObject mDataJSONObject = getDataJSONObject();
		
		if(mDataJSONObject!=null){
			try {
				if(mDataJSONObject.has("list")){
					mListJSONArray = mDataJSONObject.getJSONArray("list");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return mListJSONArray;
	}
	
	/**
	 * 更新数据
	 * 
	 * @param json
	 */
	public static void upDataResult(String json) {
		MyPreference.getInstance().setMyPhotoAlbumJsonArrayStr(json);
	}
	
	/**
	 * 	向 data.list 添加一个 JSONObject 的值。
	 * @param mJSONObject
	 */
	public static void addItemToList(JSONObject mJSONObject){
		JSONArray mListJSONArray = getListJsonArray();
		try {
			// The new item is passed to MyJSONArray.add with index 0, and the resulting array
			// replaces the stored list.
			upDataList(MyJSONArray.add(0,mJSONObject,mListJSONArray));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 从 data.list 中，删除 strPicId 这个值。
	 * @param strPicId
	 */
	public static void delItemtoList(String strPicId){
		if(MyString.isEmptyStr(strPicId)){
			return ;
		}
		
		JSONArray mListJSONArray = getListJsonArray();
		
		if(mListJSONArray!=null){
			try {
				JSONArray mNewListJSONArray = new JSONArray();
				JSONObject mJSONObject = null;
				for (int i = 0; i < mListJSONArray.length(); i++) {
					mJSONObject = mListJSONArray.getJSONObject(i);
					
					// Only items that have an id are copied, and ids are compared as text, so a
					// numeric 12 matches "12". Items lacking an id are dropped along with the
					// match.
					if(mJSONObject.has("id")){
						if(!strPicId.equals(mJSONObject.get("id").toString())){
							mNewListJSONArray.put(mJSONObject);
						}
					}
				}
				
				upDataList(mNewListJSONArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 更新 list 
	 */
	public static void upDataList(JSONArray mNewListJSONArray) throws JSONException{
		if(mNewListJSONArray!=null){
			// The result and its data are parsed separately, and the updated data object is put
			// back into the result before saving; for a three-item list, count becomes 3.
			JSONObject mResultJSONArray = getResultJSONObject();
			JSONObject mDataJSONObject = getDataJSONObject();
				mDataJSONObject.put("list", mNewListJSONArray);
				mDataJSONObject.put("count", mNewListJSONArray.length());
				
				mResultJSONArray.put("data", mDataJSONObject);
				
			upDataResult(mResultJSONArray.toString());
		}
	}

}
