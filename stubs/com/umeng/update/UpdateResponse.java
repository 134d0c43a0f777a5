// Stand-in for Umeng's update description (the stand-in never finds an update).
package com.umeng.update;

public class UpdateResponse {

	public String version;
	public String updateLog;
	/** bytes, as a number */
	public String target_size;
	public String origin;
	public String proto_ver;
	public String size;
	public String new_md5;
	public String patch_md5;
}
