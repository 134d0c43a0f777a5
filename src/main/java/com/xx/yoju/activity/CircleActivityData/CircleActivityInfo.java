package com.xx.yoju.activity.CircleActivityData;

import java.util.ArrayList;
import java.util.Map;

/**
 * Plain holder for one activity record. All fields are public, and text fields start as "" rather
 * than null.
 */
public class CircleActivityInfo
{
	public String id 						= "";
	public String name						= "";
	public String info						= "";
	public String pic						= "";
	public String address					= "";
	/**
	 * Both coordinates start at -1 until a value is assigned.
	 */
	public double longitude					= -1;
	public double latitude					= -1;
	public String beginTime					= "";
	public String endTime					= "";
	public int joinCnt						= 0;
	public int seeCnt						= 0;
	public String shopName					= "";
	public int isJoin						= 0;
	public int isDeleted					= 0;
	public int usersCnt						= 0;
	public ArrayList<Map<String,Object>> userList	= null;
	/*
	 * 	活动id
	 * 	id
	 * 	活动名称
	 * 	name				
	 * 	活动描述
	 * 	info				
	 * 	活动图片
	 * 	pic				
	 * 	举办地点
	 * 	address				
	 * 	经度
	 * 	longitude			
	 * 	维度
	 * 	latitude				
	 * 	开始时间 （Y-m-d H:i:s）
	 * 	beginTime			
	 * 	结束时间 （Y-m-d H:i:s）
	 * 	endTime				
	 * 	参与人数
	 * 	joinCnt				
	 * 	浏览数
	 * 	seeCnt				
	 * 	认证商家名称
	 * 	shopName				
	 * 	当前用户是否已参加
	 * 	isJoin				
	 * 	活动是否被删除（0：未删除，1：删除）
	 * 	isDeleted				
	 * 	现场用户数
	 * 	usersCnt				
	 * 	现场用户列表
	 * 	userList				
	 */
	
	public CircleActivityInfo()
	{
		// Replaces the null default with an empty list, so callers can add to userList straight
		// away.
		this.userList = new ArrayList<Map<String,Object>>();
	}
}
