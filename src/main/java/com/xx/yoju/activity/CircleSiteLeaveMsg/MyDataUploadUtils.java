/*
 * Resends a stored failed post. Each constructor sets up the item's data and at once starts a
 * background thread that uploads the voice, then the pictures, then the video, and finally posts
 * the data to the server. Each upload callback writes the returned URL into the shared
 * mMyUploadErrItemData and saves it back into the stored failed-upload list through refreshDB
 * before starting the next step, so a failed save stops the chain. The server reply decides the
 * item's state and id, which go out in an ACTION_SEND_NEWS broadcast together with the item id and
 * its JSON.
 */
package com.xx.yoju.activity.CircleSiteLeaveMsg;

import android.content.Intent;

import com.upyun.api.UpLoadUtilImages;
import com.upyun.api.UpLoadUtilResult;
import com.upyun.api.UploadUtilAudio;
import com.upyun.api.upload.UploadUtilVideo;
import com.xx.yoju.MyHttpAT.SendNewThingAtPost;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.base.BroadcastReceivers.MyBaseBroadcastReceiver;
import com.xx.yoju.utils.Chat.MyVoiceUtil;
import com.xx.yoju.utils.DB.Info.MyUpLoadErrRecordDbInfo;
import com.xx.yoju.utils.DB.Info.MyUploadErrItemData;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDataUploadUtils {

	/**
	 * Mutable item data shared by all upload callbacks and the request builder; each step reads
	 * the URLs that earlier steps filled in.
	 */
	private MyUploadErrItemData mMyUploadErrItemData = null;
	private String mItemId = null;
	private String mStrBaiduCity = null;
	
	public MyDataUploadUtils(MyUploadErrItemData.ItemDataErr myItemDataErr,String baiduCity){
		mItemId = myItemDataErr.mItemId;
		mStrBaiduCity = baiduCity;
		mMyUploadErrItemData = new MyUploadErrItemData();
		// Fills a new data object from the item's stored JSON text.
		mMyUploadErrItemData.setMyUploadErrItemParams(myItemDataErr.mJSONObject.toString());
		myReSend();
	}
	
	/**
	 * No city is given here, so the city stays null, and the stored city is kept and sent.
	 */
	public MyDataUploadUtils(String strItemId,MyUploadErrItemData myUploadErrItemData){
		mItemId = strItemId;
		mMyUploadErrItemData = myUploadErrItemData;
		myReSend();
	}
	
	/**
	 * Rewrites the stored failed-upload list. Entries with another ItemId are kept as they are,
	 * and each entry matching mItemId is swapped for the current data, or dropped when isDel is
	 * true. An empty stored list is left unwritten but still counts as success. false comes only
	 * from a JSONException, including one from an entry without ItemId. Example: stored [A, B],
	 * mItemId B, isDel false gives [A, B'], with B' the current data.
	 */
	private boolean refreshDB(String mItemId,boolean isDel){
		
		boolean myIsOk = false;
		try {
			MyUpLoadErrRecordDbInfo myUpLoadErrRecordDbInfo = new MyUpLoadErrRecordDbInfo();
			// Loads the record addressed by the same pair of arguments that myUpData writes back
			// to below.
			myUpLoadErrRecordDbInfo.myGetData(2, 2);	
			if(!MyString.isEmptyStr(myUpLoadErrRecordDbInfo.mStrInfo)){
				JSONArray jsonArrayInfoOld = new JSONArray(myUpLoadErrRecordDbInfo.mStrInfo);
				JSONArray jsonArrayNew = new JSONArray();	
				for(int i = 0;i < jsonArrayInfoOld.length();i++){
					JSONObject jsonObjectItem = jsonArrayInfoOld.getJSONObject(i);
					if(jsonObjectItem.getString("ItemId").equals(mItemId)){	
						if(!isDel){					
							if(mMyUploadErrItemData != null){
								jsonArrayNew.put(mMyUploadErrItemData.getJsonObject());
							}
						}																	
					}else{
						jsonArrayNew.put(jsonObjectItem);
					}
				}			

				myUpLoadErrRecordDbInfo.myUpData(jsonArrayNew.toString(), 2, 2);	
				myUpLoadErrRecordDbInfo.myHuiShou();
			}
			myIsOk = true;	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return myIsOk;
	}
	
	/**
	 * Starts the chain on a new thread, so construction does not wait for the uploads.
	 */
	private void myReSend(){
		new Thread(){

			@Override
			public void run() {
				myUpLoadVoice();
			}
			
		}.start();
	}

	/**
	 * 上传声音
	 */
	private void myUpLoadVoice() {
		
		// Passes the local voice path and any URL already stored. The returned URL replaces
		// SignVoice and, once saved, the picture upload follows.
		UpLoadUtilResult myUpLoadUtilResult = new UpLoadUtilResult(mMyUploadErrItemData.SignVoicePath,mMyUploadErrItemData.SignVoice);
		new UploadUtilAudio(myUpLoadUtilResult){
			@Override
			protected void myRresultUrl(UpLoadUtilResult upLoadUtilResult) {
				mMyUploadErrItemData.SignVoice = upLoadUtilResult.Url;
				if(refreshDB(mItemId,false)){
					myUpLoadImageS();	
				}
			}
			
		}.startUp(0);		
	}
	
	/**
	 * 图片上传
	 */
	private void myUpLoadImageS(){
		 ArrayList<UpLoadUtilResult> mListUpLoad = getArrayListPicItem();
		 new UpLoadUtilImages(mListUpLoad,4){

			@Override
			protected void complete(ArrayList<UpLoadUtilResult> mListUpLoadPicsHou) {
				
				// Results are taken by position: the first goes to SignPic, the next to SignPic2
				// and so on up to SignPic9, and positions past the ninth are ignored. A null
				// result list leaves the picture URLs unchanged but still saves and moves on to
				// the video.
				if(mListUpLoadPicsHou != null){
					for (int i = 0; i < mListUpLoadPicsHou.size(); i++) {
						UpLoadUtilResult upLoadFileItem = mListUpLoadPicsHou.get(i);
						switch (i) {
						case 0:
							mMyUploadErrItemData.SignPic = upLoadFileItem.Url;
							break;
							
						case 1:
							mMyUploadErrItemData.SignPic2 = upLoadFileItem.Url;
							break;
							
						case 2:
							mMyUploadErrItemData.SignPic3 = upLoadFileItem.Url;
							break;
							
						case 3:
							mMyUploadErrItemData.SignPic4 = upLoadFileItem.Url;
							break;		
							
						case 4:
							mMyUploadErrItemData.SignPic5 = upLoadFileItem.Url;
							break;
							
						case 5:
							mMyUploadErrItemData.SignPic6 = upLoadFileItem.Url;
							break;
							
						case 6:
							mMyUploadErrItemData.SignPic7 = upLoadFileItem.Url;
							break;
							
						case 7:
							mMyUploadErrItemData.SignPic8 = upLoadFileItem.Url;
							break;
							
						case 8:
							mMyUploadErrItemData.SignPic9 = upLoadFileItem.Url;
							break;	
						}	
					}
				}
				
				if(refreshDB(mItemId,false)){
					myUploadUtilVideo();	
				}
			}
			 
		 };
	}
	
	/**
	 * 视频上传
	 */
	private void myUploadUtilVideo(){
		MyLog.d(this, "aaaa_上传视频：path = "+mMyUploadErrItemData.SignVideoPath);
		UpLoadUtilResult loadUtilResult = new UpLoadUtilResult(mMyUploadErrItemData.SignVideoPath,mMyUploadErrItemData.SignVideo);
		// Only the URL callback continues to mySendData. The no-result callback is empty, so when
		// it is the one called, the item is not posted in this run.
		new UploadUtilVideo(loadUtilResult){
			@Override
			protected void myRresultUrl(UpLoadUtilResult upLoadUtilResult) {
				MyLog.d(this,"aaaa_视频上传成功：path = "+upLoadUtilResult.Path+",Url = "+upLoadUtilResult.Url);
				mMyUploadErrItemData.SignVideo = upLoadUtilResult.Url;
				if(refreshDB(mItemId,false)){
					mySendData();	
				}
			}
			
			@Override
			protected void myRresultUrlNo() {}
		}.startUp(0);		
	}
	
	/**
	 * Collects picture slots one to nine in order, skipping those with an empty local path, each
	 * paired with the URL stored for that slot. With no item data the list is empty.
	 */
	private  ArrayList<UpLoadUtilResult> getArrayListPicItem(){		
		ArrayList<UpLoadUtilResult> mListUpLoad = new ArrayList<UpLoadUtilResult>();
		if(mMyUploadErrItemData == null){
			return mListUpLoad;
		}
		ArrayList<UpLoadUtilResult> mListUpLoad2 = new ArrayList<UpLoadUtilResult>();
		if(!MyString.isEmptyStr(mMyUploadErrItemData.SignPicPath)){
			mListUpLoad2.add(new UpLoadUtilResult(mMyUploadErrItemData.SignPicPath,mMyUploadErrItemData.SignPic));
		}
		if(!MyString.isEmptyStr(mMyUploadErrItemData.SignPic2Path)){
			mListUpLoad2.add(new UpLoadUtilResult(mMyUploadErrItemData.SignPic2Path,mMyUploadErrItemData.SignPic2));
		}
		if(!MyString.isEmptyStr(mMyUploadErrItemData.SignPic3Path)){
			mListUpLoad2.add(new UpLoadUtilResult(mMyUploadErrItemData.SignPic3Path,mMyUploadErrItemData.SignPic3));
		}
		if(!MyString.isEmptyStr(mMyUploadErrItemData.SignPic4Path)){
			mListUpLoad2.add(new UpLoadUtilResult(mMyUploadErrItemData.SignPic4Path,mMyUploadErrItemData.SignPic4));
		}
		if(!MyString.isEmptyStr(mMyUploadErrItemData.SignPic5Path)){
			mListUpLoad2.add(new UpLoadUtilResult(mMyUploadErrItemData.SignPic5Path,mMyUploadErrItemData.SignPic5));
		}
		if(!MyString.isEmptyStr(mMyUploadErrItemData.SignPic6Path)){
			mListUpLoad2.add(new UpLoadUtilResult(mMyUploadErrItemData.SignPic6Path,mMyUploadErrItemData.SignPic6));
		}
		if(!MyString.isEmptyStr(mMyUploadErrItemData.SignPic7Path)){
			mListUpLoad2.add(new UpLoadUtilResult(mMyUploadErrItemData.SignPic7Path,mMyUploadErrItemData.SignPic7));
		}
		if(!MyString.isEmptyStr(mMyUploadErrItemData.SignPic8Path)){
			mListUpLoad2.add(new UpLoadUtilResult(mMyUploadErrItemData.SignPic8Path,mMyUploadErrItemData.SignPic8));
		}
		if(!MyString.isEmptyStr(mMyUploadErrItemData.SignPic9Path)){
			mListUpLoad2.add(new UpLoadUtilResult(mMyUploadErrItemData.SignPic9Path,mMyUploadErrItemData.SignPic9));
		}
		return mListUpLoad2;
	}
	
	/**
	 * Uploads the file at the given path through MyVoiceUtil.uploadAudio and returns the URL it
	 * gives back.
	 */
	protected String myUpLoadVoice(String strVoicePath) {
		String strVoiceYunUrl = MyVoiceUtil.uploadAudio(strVoicePath,0);
		return strVoiceYunUrl;
	}
	
	protected void mySendData(){
		// State 0 marks the item as being sent; myResult below sets it to 1 or -1.
		mMyUploadErrItemData.setState(0);
		new SendNewThingAtPost(MyAppLication.getInstance(), false){

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				// CityId is the only URL parameter.
				ArrayList<String> list = new ArrayList<String>();
				list.add(mMyUploadErrItemData.CityId);
				return list;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				// Only the first picture's width and height are sent. If any put fails, the
				// exception is printed and the partly filled data is still sent.
				JSONObject data = new JSONObject();
				try {	
					data.put("signPic",mMyUploadErrItemData.SignPic);
					data.put("signPicSizeWidth",mMyUploadErrItemData.SignPicSizeWidth);
					data.put("signPicSizeHeight",mMyUploadErrItemData.SignPicSizeHeight);				
					data.put("signVoice",mMyUploadErrItemData.SignVoice);
					data.put("signVoiceDuration",mMyUploadErrItemData.SignVoiceDuration);	
					data.put("info",mMyUploadErrItemData.Info);
					data.put("longitude",mMyUploadErrItemData.longitude);
					data.put("latitude",mMyUploadErrItemData.latitude);
					data.put("location",mMyUploadErrItemData.Location);
					data.put("baiduId",mMyUploadErrItemData.BaiduId);
					
					data.put("signPic2",mMyUploadErrItemData.SignPic2);
					data.put("signPic3",mMyUploadErrItemData.SignPic3);
					data.put("signPic4",mMyUploadErrItemData.SignPic4);
					data.put("signPic5",mMyUploadErrItemData.SignPic5);
					data.put("signPic6",mMyUploadErrItemData.SignPic6);
					data.put("signPic7",mMyUploadErrItemData.SignPic7);
					data.put("signPic8",mMyUploadErrItemData.SignPic8);
					data.put("signPic9",mMyUploadErrItemData.SignPic9);			
					
					data.put("signVideo",mMyUploadErrItemData.SignVideo);
					
					// The city from the constructor, when given, overwrites the stored one before sending.
					if(mStrBaiduCity != null){
						mMyUploadErrItemData.City = mStrBaiduCity;
					}
					data.put("city",mMyUploadErrItemData.City);
					
				} catch (Exception e) {
					e.printStackTrace();
				}		
				// userId and shopId are left out when empty; data is never null here, so it is
				// always included.
				Map<String, Object> map = new HashMap<String, Object>();
				if(!MyString.isEmptyStr(mMyUploadErrItemData.UserId)){
					map.put("userId", mMyUploadErrItemData.UserId);
				}
				if(!MyString.isEmptyStr(mMyUploadErrItemData.ShopId)){
					map.put("shopId", mMyUploadErrItemData.ShopId);
				}		
				if(data != null){
					map.put("data", data.toString());
				}		
				return map;
			}

			@Override
			public void myResult(String result) {
				boolean isOk = false;
				String id = "";
				// A missing code counts as -1. An empty reply or bad JSON leaves isOk false and id
				// empty.
				if(!MyString.isEmptyStr(result)){
					try {
						JSONObject jsonObject = new JSONObject(result);					
						int code = -1;
						if(jsonObject.has("code")){
							code = jsonObject.getInt("code");
						}
						switch (code) {
						case 0://成功								
							// Code 0 means success: the id is read from data when present, and the
							// stored record is deleted so it is not resent.
							isOk = true;						
							if(jsonObject.has("data")){
								JSONObject data = jsonObject.getJSONObject("data");
								id = data.getLong("id") +"";
							}		
							//清楚列表里面的记录
							refreshDB(mItemId,true);	
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}	
				}
				if(isOk){
					MyLog.w(this, "新鲜事————发送服务器  成功");						
				}else{
					MyLog.w(this, "新鲜事————发送服务器 失败");
				}
				Intent mIntent = new Intent(MyBaseBroadcastReceiver.ACTION_SEND_NEWS);
				mIntent.putExtra("Id",id);
				
				// State follows id, not isOk: a code-0 reply without a data field sets state -1,
				// as does every failure. The broadcast is sent either way, with Id empty when none
				// came back.
				mMyUploadErrItemData.setId(id);
				if(MyString.isEmptyStr(id)){
					mMyUploadErrItemData.setState(-1);
				}else{
					mMyUploadErrItemData.setState(1);
				}
				mIntent.putExtra("ItemId",mItemId);
				mIntent.putExtra("ItemData",mMyUploadErrItemData.getJsonObject().toString());
				MyAppLication.getInstance().sendBroadcast(mIntent);	
			}
			
		}.execute("");	
	}
	
}
