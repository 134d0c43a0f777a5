// Stand-in for Baidu's engine listener: the stand-in engine reports no network or key errors.
package com.baidu.mapapi;

public interface MKGeneralListener {

	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
