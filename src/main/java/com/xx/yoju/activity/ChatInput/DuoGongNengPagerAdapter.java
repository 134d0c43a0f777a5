/*
 * Shows a single page that holds a GridView of chat input actions and routes that grid's cell
 * count and clicks to abstract methods a subclass supplies. The constructor creates one grid
 * adapter that forwards each click method to the matching on* method; instantiateItem hands that
 * same adapter to every page it inflates.
 */
package com.xx.yoju.activity.ChatInput;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.xx.yoju.R;

/**
 * 多功能弹缩框
 */

public abstract class DuoGongNengPagerAdapter extends PagerAdapter
{
    private Context mContext = null;
    private LayoutInflater inflater = null;
    private DuoGongNengAdapter adapter = null;

    public DuoGongNengPagerAdapter(Context context)
    {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        // Creating the grid adapter here also empties the static views map in DuoGongNengAdapter.
        initAdapter();
    }

    private void initAdapter()
    {
        // Each override only forwards to this class's abstract counterpart, so a subclass of this
        // pager adapter defines all behaviour.
        adapter = new DuoGongNengAdapter(mContext)
        {
            @Override
            protected int getcounts()
            {
                return getCounts();
            }

            @Override
            protected void clickTakePic()
            {
                onClickTakePic();// 拍照
            }

            @Override
            protected void clickPic()
            {
                onClickPic();// 相册
            }

            @Override
            protected void clickLookForWard()
            {
                onClickLookForWard();// 敬请期待
            }

            @Override
            protected void clickLocation()
            {
                onClickLocation();// 位置
            }

            @Override
            protected void clickGift()
            {
                onClickGift();// 礼物
            }

            @Override
            protected void clickVideoRecorder()
            {
                onClickVideoRecorder();
            }
        };
    }

    @Override
    public int getCount()
    {
        // Always one page, so the whole grid lives on a single page.
        return 1;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1)
    {
        // instantiateItem returns the page view itself as its key, so the key and the view are
        // matched by equality.
        return arg0.equals(arg1);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View view = inflater.inflate(R.layout.viewpager_item_chat_duo_gong_neng, container, false);
        GridView gridView = (GridView) view.findViewById(R.id.viewpager_item_chat_duo_gong_neng_gv);
        // Colour 0 is fully transparent, so pressed or selected cells show no highlight.
        gridView.setSelector(new ColorDrawable(0));
        gridView.setAdapter(adapter);
        // The page is inserted at index 0 of the container and then returned as the key for
        // isViewFromObject and destroyItem.
        container.addView(view, 0);
        return view;
    }

    protected abstract int getCounts();

    protected abstract void onClickPic();

    protected abstract void onClickTakePic();

    protected abstract void onClickVideoRecorder();

    protected abstract void onClickLocation();

    protected abstract void onClickGift();

    protected abstract void onClickLookForWard();

}
