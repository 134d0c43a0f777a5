/*
 * Fills a grid with one ImageView per ChatEmoji in the given list, showing each entry's drawable
 * id. The list is kept by reference, so changes to it show after the grid redraws.
 */
package com.xx.yoju.utils.Chat.Emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.xx.yoju.R;

import java.util.List;

/**
 * 表情面板一页的表格
 */
public class FaceAdapter extends BaseAdapter {

	private List<ChatEmoji> data = null;
	private LayoutInflater inflater = null;

	public FaceAdapter(Context context, List<ChatEmoji> list) {
		inflater = LayoutInflater.from(context);
		data = list;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so an id stays stable only while the list doesn't
		// change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled cell when the grid passes one and inflates only when none is
		// available. The image is set on every call, so a reused cell never keeps its old emoji.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_liao_tian_new_face, parent, false);
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.item_liao_tian_new_iv_face);
		iv.setImageResource(data.get(position).getId());
		return convertView;
	}
}
