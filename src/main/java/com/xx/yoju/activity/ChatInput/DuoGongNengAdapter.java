/*
 * Builds the cells of a grid of chat input actions: each cell gets an icon and a label chosen by
 * its position (0 to 5), and a click on a cell calls the abstract method for that position, so a
 * subclass supplies both the cell count and the click behaviour. Buttons at positions 0 and 1 can
 * be recorded in the shared static map views while the static flag isPutView is true; creating any
 * new adapter empties that map.
 */
package com.xx.yoju.activity.ChatInput;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xx.yoju.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 多功能
 */

@SuppressLint("UseSparseArrays")
public abstract class DuoGongNengAdapter extends BaseAdapter
{
    /**
     * Built once in the constructor from the passing Context and reused for every cell.
     */
    private LayoutInflater layoutInflater = null;
    /**
     * Static, so one map is shared by all instances; keys are cell positions and values are the
     * Button of that cell, and only positions 0 and 1 are ever stored.
     */
    public static Map<Integer, View> views = new HashMap<Integer, View>();
    public static boolean isPutView = false;// items是否被放入views

    /**
     * Clearing views here drops buttons recorded by any earlier adapter instance.
     */
    public DuoGongNengAdapter(Context mContext)
    {
        layoutInflater = LayoutInflater.from(mContext);
        views.clear();
    }

    @Override
    public int getCount()
    {
        // The subclass decides how many cells exist; positions above 5 get no icon, label or click
        // action.
        return getcounts();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Holder pattern: a fresh row is inflated and its Button and TextView are cached in the
        // tag, while a recycled convertView reuses the cached lookups.
        Holder holder = null;
        if (convertView == null)
        {
            holder = new Holder();
            convertView = (LinearLayout) layoutInflater.inflate(R.layout.gridview_item_chat_duo_gong_neng, null);
            holder.button = (Button) convertView.findViewById(R.id.gridview_item_chat_duo_gong_neng_button);
            holder.textView = (TextView) convertView.findViewById(R.id.gridview_item_chat_duo_gong_neng_text);
            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }
        switch (position)
        {
            case 0://图片
                
                // Once key 0 is in views, later calls for position 0 skip both recording and the
                // icon and label setup, leaving the cell as it already looks.
                if(views.containsKey(0)==false)
                {
                    if (DuoGongNengAdapter.isPutView)
                    {
                        views.put(position, holder.button);
                    }
                    holder.button.setBackgroundResource(R.drawable.icon_pic);
                    holder.textView.setText("图片");
                }
                
                break;

            case 1://拍照
                
                // Unlike position 0, this put runs on every call while isPutView is true,
                // replacing the stored button each time.
                if (DuoGongNengAdapter.isPutView)
                {
                    views.put(position, holder.button);
                }
                holder.button.setBackgroundResource(R.drawable.icon_takepic);
                holder.textView.setText("拍照");
                
                break;

            case 2://位置
                
                holder.button.setBackgroundResource(R.drawable.icon_position);
                holder.textView.setText("位置共享");
                
                break;

            case 3://送礼物
                
                holder.button.setBackgroundResource(R.drawable.icon_gift);
                holder.textView.setText("送礼物");
                
                break;

            case 4://拍小视频
                
                holder.button.setBackgroundResource(R.drawable.send_video_ic);
                holder.textView.setText("小视频");
                
                break;

            case 5:// 敬请期待
                
                holder.button.setBackgroundResource(R.drawable.icon_lookforward);
                holder.textView.setText("敬请期待");
                
                break;

            default:
                break;
        }

        // The listener is set again on each call, so a recycled row dispatches by the position it
        // currently shows rather than by the one it was first built for.
        onClick(convertView, position);
        return convertView;
    }

    class Holder
    {
        Button button;
        TextView textView;
    }

    /**
     * 点击事件
     */
    private void onClick(View linear, final int position)
    {
        // The listener goes on the whole row view, not the button.
        linear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Position is fixed when the listener is created; for example, clicking the cell
                // at position 3 calls clickGift, and any position above 5 does nothing.
                switch (position)
                {

                    case 0:
                        clickPic();
                        break;
                    case 1:
                        clickTakePic();
                        break;
                    case 2:
                        clickLocation();
                        break;
                    case 3:
                        clickGift();
                        break;
                    case 4:
                        clickVideoRecorder();
                        break;
                    case 5:
                        clickLookForWard();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    protected abstract int getcounts();

    protected abstract void clickGift();

    protected abstract void clickLocation();

    protected abstract void clickPic();

    protected abstract void clickTakePic();

    protected abstract void clickVideoRecorder();

    protected abstract void clickLookForWard();

}
