/*
 * Holds one file's local Path and its remote Url, and uploads it at most once, filling Url in
 * place.
 */
package com.upyun.api;

/**
 * 一个上传文件：本地路径与上传后的地址（还没上传时为空）
 */
public class UpLoadUtilResult {

	public String Path;
	public String Url;

	public UpLoadUtilResult(String path, String url) {
		Path = path;
		Url = url;
	}

	/**
	 * 需要上传时上传（后台线程），成功后写入 Url；没有文件或已有地址时不上传。
	 * 返回 false 只在上传失败时。upload.UploadUtilVideo 也用它，所以是 public。
	 */
	public boolean upLoad(String folder, String prefix) {
		// && binds first, so a non-empty Url, or a null or empty Path, means there is nothing to
		// send, and that counts as success.
		if (Url != null && Url.length() > 0 || Path == null || Path.length() == 0) {
			return true;
		}
		String url = UpYunStrings.upLoadFile(Path, UpYunStrings.getSavePath(folder, prefix, Path));
		if (url == null) {
			return false;
		}
		Url = url;
		return true;
	}
}
