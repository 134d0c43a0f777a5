/*
 * Holds one task's fields as public values, with numbers starting at 0 and text starting as empty
 * strings.
 */
package com.xx.yoju.activity.PeopleDoTask;

public class MyTaskListData {
	public int taskId = 0;
	public int mAddCharm = 0;
	public int mAddPrice = 0 ;
	public int mCanSubmit = 0 ;
	public String mCharmRecordTitle = "" ;
	public String mCharmRecordInfo = "" ;
	public int mIsEveryday = 0 ;
	public String mPriceRecordTitle = "" ;
	public String mPriceRecordInfo = "" ;
	public String mSharePic = "" ;
	public String mShareTitle = "" ;
	public String mShareUrl = "" ;
}
