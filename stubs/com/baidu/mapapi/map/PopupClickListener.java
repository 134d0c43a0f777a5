// Stand-in for Baidu's popup click listener, kept by PopupOverlay.
package com.baidu.mapapi.map;

public interface PopupClickListener {

	void onClickedPopup(int index);
}
