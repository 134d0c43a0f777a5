/*
 * Reads the bundled emoji asset as UTF-8 text and returns each line, in file order, as one list
 * entry.
 */
package com.xx.yoju.utils.Chat.Emoji;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取表情
 * 
 */
public class MyGetEmojiUtils {

	/**
	 * 获取表情
	 * 
	 * @param context
	 * @return 表情列表，读取失败时为 null
	 */
	public static List<String> getEmojiFile(Context context) {
		// An IOException, including one for a missing asset, is logged and null is returned
		// instead of a partial list, so callers must check for null.
		try {
			List<String> list = new ArrayList<String>();
			InputStream in = context.getResources().getAssets()
					.open("biaoqing/emoji");
			BufferedReader br = new BufferedReader(new InputStreamReader(in,
					"UTF-8"));
			String str = null;
			while ((str = br.readLine()) != null) {
				list.add(str);
			}
			return list;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
