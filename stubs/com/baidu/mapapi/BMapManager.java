// Stand-in for Baidu's map engine: init always succeeds, start and stop change nothing.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	public BMapManager(Context context) {
	}

	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}

	public void start() {
	}

	public void stop() {
	}

	public void destroy() {
	}
}
