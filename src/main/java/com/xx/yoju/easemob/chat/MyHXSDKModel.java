/*
 * Configures the inherited SDK model: the SDK roster is turned off, debug mode follows
 * MyLog.isHxLogShow, and the process name comes from MyServletUrls.ProjectPageName.
 */
package com.xx.yoju.easemob.chat;

import android.content.Context;

import com.xx.yoju.easemob.applib.DefaultHXSDKModel;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Servlet.MyServletUrls;

public class MyHXSDKModel extends DefaultHXSDKModel {

	public MyHXSDKModel(Context ctx) {
		super(ctx);
	}

	@Override
	public boolean getUseHXRoster() {
		return false;
	}

	@Override
	public boolean isDebugMode() {
		return MyLog.isHxLogShow;
	}
	
	@Override
    public String getAppProcessName(){
        return MyServletUrls.ProjectPageName;
    }
}
