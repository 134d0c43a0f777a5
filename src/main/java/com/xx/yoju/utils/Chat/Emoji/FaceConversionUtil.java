/*
 * Builds the emoji panel data and turns emoji codes in text into images. ParseData resolves each
 * table line to a drawable id, fills the code-to-id map and cuts the emojis into pages.
 * getExpressionString scans text with EMOJI_PATTERN and swaps each known code for an ImageSpan.
 * Both work on one lazily created instance, so the map outlives individual calls, and
 * getExpressionString parses the table itself while the map is empty.
 */
package com.xx.yoju.utils.Chat.Emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.xx.yoju.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：把表情表（assets/biaoqing/emoji，每行“图片名,[写法]”，图片名为 drawable 名，可带扩展名）
 * 分成表情面板的页，把文字里的“[x]”“[xy]”换成表情图片。
 */
public class FaceConversionUtil {

	/** 每页 20 个表情加一个删除键（7 列 3 行） */
	private static final int PAGE_SIZE = 20;
	/** 表情写法：方括号里 1 到 2 个字（输入框按 3 或 4 个字符整个删除） */
	private static final Pattern EMOJI_PATTERN = Pattern.compile("\\[[^\\[\\]]{1,2}\\]");

	/**
	 * Created on the first getInstace call; synchronizing that method keeps two threads from each
	 * making an instance.
	 */
	private static FaceConversionUtil mFaceConversionUtil = null;

	/** 分好页的表情 */
	public List<List<ChatEmoji>> emojiLists = new ArrayList<List<ChatEmoji>>();
	/** 写法 -> drawable id */
	private final Map<String, Integer> emojiMap = new HashMap<String, Integer>();

	private FaceConversionUtil() {
	}

	public static synchronized FaceConversionUtil getInstace() {
		if (mFaceConversionUtil == null) {
			mFaceConversionUtil = new FaceConversionUtil();
		}
		return mFaceConversionUtil;
	}

	/**
	 * 解析表情表，分页（每页末尾一个删除键）并记下每个写法的图片；找不到图片的行跳过。
	 */
	public List<List<ChatEmoji>> ParseData(List<String> lines, Context context) {
		List<ChatEmoji> emojis = new ArrayList<ChatEmoji>();
		// Clearing first makes a second parse replace the map rather than merge into it. When two
		// lines share a code, the later id wins in the map, but both emojis stay in the page list.
		emojiMap.clear();
		if (lines != null) {
			for (String line : lines) {
				// A line such as "smile.png,[ab]" splits into an image name and a code. Lines
				// without a comma are skipped, and anything after a second comma is ignored.
				String[] text = line.split(",");
				if (text.length < 2) {
					continue;
				}
				String fileName = text[0].trim();
				// Only the last extension is removed, so "a.b.png" becomes "a.b".
				if (fileName.contains(".")) {
					fileName = fileName.substring(0, fileName.lastIndexOf('.'));
				}
				// getIdentifier returns 0 when no drawable has that name, which is how unmatched
				// lines drop out.
				int resId = context.getResources().getIdentifier(fileName, "drawable", context.getPackageName());
				if (resId != 0) {
					String character = text[1].trim();
					emojiMap.put(character, resId);
					emojis.add(new ChatEmoji(resId, character));
				}
			}
		}
		emojiLists = new ArrayList<List<ChatEmoji>>();
		// Example: 45 emojis give pages of 20, 20 and 5, each followed by a delete key, so a full
		// page holds 21 cells. No emojis give no pages.
		for (int start = 0; start < emojis.size(); start += PAGE_SIZE) {
			List<ChatEmoji> page = new ArrayList<ChatEmoji>(emojis.subList(start, Math.min(start + PAGE_SIZE, emojis.size())));
			page.add(new ChatEmoji(R.drawable.btn_delete, ""));
			emojiLists.add(page);
		}
		return emojiLists;
	}

	/**
	 * 把 text 里认得的表情写法换成图片（与文字同高）；还没解析过表情表时先读 assets 里的表。
	 */
	public SpannableString getExpressionString(Context context, String text) {
		SpannableString spannableString = new SpannableString(text == null ? "" : text);
		// The map is also empty when the table yields no usable line, in which case the table is
		// read again on every call.
		if (emojiMap.isEmpty()) {
			ParseData(MyGetEmojiUtils.getEmojiFile(context), context);
		}
		// 20 dp converted to pixels; for example, density 2.0 gives 40 px.
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		Matcher matcher = EMOJI_PATTERN.matcher(spannableString);
		// Matches missing from the map stay plain text. The pattern forbids brackets inside, so in
		// "[[ab]" only "[ab]" matches.
		while (matcher.find()) {
			Integer resId = emojiMap.get(matcher.group());
			if (resId != null) {
				Drawable drawable = context.getResources().getDrawable(resId);
				drawable.setBounds(0, 0, size, size);
				spannableString.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannableString;
	}
}
