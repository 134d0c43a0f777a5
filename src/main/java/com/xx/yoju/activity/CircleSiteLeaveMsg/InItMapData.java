/*
 * Builds the per-row data maps for the leave-message attachment list. Each call returns a new map
 * with the same seven keys, with voice and picture fields empty or false, differing only in IsPic
 * and IsAddPic: these are true for the add-photo row and false for the recording row.
 */
package com.xx.yoju.activity.CircleSiteLeaveMsg;

import java.util.HashMap;
import java.util.Map;

public class InItMapData {

	/**
	 * 录音按钮的数据
	 * @return
	 */
	public static Map<String,Object> myInItYuYin(){
		Map<String,Object> mapYuYin = new HashMap<String, Object>();
		//添加页面的类型
		mapYuYin.put("IsPic", false);	
		//语音
		mapYuYin.put("HasVocie", false);
		mapYuYin.put("PlayVocie", false);	
		mapYuYin.put("VociePath", "");
		mapYuYin.put("VoiceDuration", "");
		//图片
		mapYuYin.put("IsAddPic", false);
		mapYuYin.put("PicPath", "");
		return mapYuYin;
	}
	
	/**
	 * 附加图片添加按钮的数据
	 * @return
	 */
	public static Map<String,Object> myAddListAddPhoto(){
		Map<String,Object> mapAddPic = new HashMap<String, Object>();
		//添加页面的类型
		mapAddPic.put("IsPic", true);
		//语音
		mapAddPic.put("HasVocie", false);
		mapAddPic.put("PlayVocie", false);	
		mapAddPic.put("VociePath", "");
		mapAddPic.put("VoiceDuration", "");
		//图片
		mapAddPic.put("IsAddPic", true);
		mapAddPic.put("PicPath", "");
		return mapAddPic;
	}
}
