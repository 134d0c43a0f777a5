/*
 * Pairs a drawable resource id with the bracketed text code it replaces; both values are fixed by
 * the constructor because there are no setters.
 */
package com.xx.yoju.utils.Chat.Emoji;

/**
 * 一个表情：图片（drawable id）和它在文字里的写法，如“[笑]”。删除键的 id 为 R.drawable.btn_delete，写法为空。
 */
public class ChatEmoji {

	private int id;
	private String character;

	public ChatEmoji(int id, String character) {
		this.id = id;
		this.character = character;
	}

	public int getId() {
		return id;
	}

	public String getCharacter() {
		return character;
	}
}
