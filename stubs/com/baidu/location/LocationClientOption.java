// Stand-in for Baidu's location options: the stand-in reports one fix per start, so the options change nothing.
package com.baidu.location;

public class LocationClientOption {

	public void setOpenGps(boolean isOpen) {
	}

	public void setCoorType(String coorType) {
	}

	public void setAddrType(String addrType) {
	}

	public void setScanSpan(int ms) {
	}

	public void setServiceName(String name) {
	}

	public void setPriority(int priority) {
	}

	public void setPoiNumber(int number) {
	}

	public void disableCache(boolean isDisable) {
	}
}
