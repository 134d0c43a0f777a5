// Stand-in for Umeng's update-dialog listener, which the app implements (no dialog ever shows).
package com.umeng.update;

public interface UmengDialogButtonListener {

	void onClick(int status);
}
