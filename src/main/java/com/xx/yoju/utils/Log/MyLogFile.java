/*
 * Appends one line per call to a named text file in the location folder, creating the folder if it
 * is missing.
 */
package com.xx.yoju.utils.Log;

import com.xx.yoju.utils.SDCard.MySDCard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 把定位结果逐行追加到 MySDCard.FILE_LOCATION（地名位置文件夹）下的日志文件（只在 MyLog 打开时调用）。
 */
public class MyLogFile {

	/** 启动应用时的定位 */
	public static void saveFileStartAppLocation(String line) {
		mySaveLine("StartAppLocation.txt", line);
	}

	/** 临时（即时）定位 */
	public static void saveFileStartTempLocation(String line) {
		mySaveLine("StartTempLocation.txt", line);
	}

	private static void mySaveLine(String fileName, String line) {
		MySDCard.FILE_LOCATION.mkdirs();
		// Append mode keeps earlier lines; the fixed UTF-8 encoding writes non-ASCII text the same
		// way on every device.
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(MySDCard.FILE_LOCATION, fileName), true), "UTF-8")) {
			writer.write(line + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
