// Stand-in for Umeng's update-check listener, which the app implements.
package com.umeng.update;

public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse response);
}
