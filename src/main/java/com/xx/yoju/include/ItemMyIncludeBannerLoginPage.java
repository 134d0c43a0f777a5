/*
 * Drives a login-page banner made of a ViewPager, a row of dot indicators under it, and five
 * clickable targets that all report to the subclass through onClickBtn. The constructor looks up
 * every view and then wires the listeners, so the layout passed in must contain each id used here.
 * Callers must call setAdapter before setAdapterData, because setAdapterData hands the list to the
 * stored adapter after building one dot per entry. Selecting a page restyles the dots and records
 * the page index in an AtomicInteger.
 */
package com.xx.yoju.include;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.listview.MyViewPagerAdapter;
import com.xx.yoju.utils.Log.MyLog;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 主页面广告位
 */
public abstract class ItemMyIncludeBannerLoginPage extends MyBaseItemMyInclude {

    /*
     * 控件
     */
    protected RelativeLayout mRlAll = null;
    protected RelativeLayout mRl = null;
    private ViewPager mViewPager = null;
    private LinearLayout mLl = null;

    private RelativeLayout mRelativeLayout0 = null;
    private RelativeLayout mRelativeLayout1 = null;
    private RelativeLayout mRelativeLayout2 = null;
    private Button mBtn0 = null;
    private Button mBtn1 = null;
    private Button mBtn2 = null;

    private Button mBtnLogin = null;
    private Button mBtnRegister = null;

    /*
     * 变量
     */
    private ArrayList<ImageView> mListPointView = new ArrayList<ImageView>();// 底部view集合
    /**
     * Index of the most recently selected page, written in onPageSelected; it starts at 0 to match
     * the first dot, which setPointView highlights by default.
     */
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);// 起始位置
    private MyViewPagerAdapter mViewPageAdapter = null;

    /*
     * 引用
     */
    private Context mContext = null;
    /**
     * Dot backgrounds: mDrOtherW for unselected dots and mDrPositionW for the current page, both
     * loaded in mInitView during construction.
     */
    private Drawable mDrOtherW = null;
    private Drawable mDrPositionW = null;
    private Activity mActivity = null;

    /*
     * 构造函数
     */
    public ItemMyIncludeBannerLoginPage(Context context, MyBaseActivity activity, int layouId)
    {
        // myFindView reads mView right after the base constructor returns, and mInitView must come
        // after myFindView because it attaches listeners to the views found there.
        super(activity, layouId);
        mActivity = activity;
        mContext = context;
        this.myFindView();
        mInitView();
    }

    /**
     * 查找控件
     * @see com.xx.yoju.include.MyBaseItemMyInclude#myFindView()
     */
    @Override
    public void myFindView()
    {
        MyLog.d(this, "mView = " + mView + ";");

        mRlAll = (RelativeLayout) mView.findViewById(R.id.include_banner_login_page_item_all);
        mRl = (RelativeLayout) mView.findViewById(R.id.include_banner_login_page_item_rl_layout);
        mViewPager = (ViewPager) mView.findViewById(R.id.include_banner_login_page_item_ViewPager);
        mLl = (LinearLayout) mView.findViewById(R.id.include_banner_login_page_item_ll_point);
        mRelativeLayout0 = (RelativeLayout) mView.findViewById(R.id.include_banner_login_page_item_rl_0);
        mRelativeLayout1 = (RelativeLayout) mView.findViewById(R.id.include_banner_login_page_item_rl_1);
        mRelativeLayout2 = (RelativeLayout) mView.findViewById(R.id.include_banner_login_page_item_rl_2);
        mBtn0 = (Button) mView.findViewById(R.id.include_banner_login_page_item_btn_0);
        mBtn1 = (Button) mView.findViewById(R.id.include_banner_login_page_item_btn_1);
        mBtn2 = (Button) mView.findViewById(R.id.include_banner_login_page_item_btn_2);
        mBtnLogin = (Button) mView.findViewById(R.id.include_banner_login_page_item_btn_login);
        mBtnRegister = (Button) mView.findViewById(R.id.include_banner_login_page_item_btn_register);
    }

    /**
     * 初始化view
     */
    private void mInitView()
    {
        // Both drawables must be loaded before setAdapterData builds dots, since each new dot gets
        // one of them as its background.
        mDrOtherW = mActivity.getResources().getDrawable(R.drawable.login_circle_white0);
        mDrPositionW = mActivity.getResources().getDrawable(R.drawable.login_circle_white1);

        // One shared listener maps each view id to a code for onClickBtn: btn_0, btn_1 and btn_2
        // give 0, 1 and 2, login gives 3 and register gives 4. Any id not listed in the switch
        // produces no call.
        View.OnClickListener myOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                switch (v.getId())
                {
                    case R.id.include_banner_login_page_item_btn_0:
                        onClickBtn(0);
                        break;
                    case R.id.include_banner_login_page_item_btn_1:
                        onClickBtn(1);
                        break;
                    case R.id.include_banner_login_page_item_btn_2:
                        onClickBtn(2);
                        break;
                    case R.id.include_banner_login_page_item_btn_login:
                        onClickBtn(3);
                        break;
                    case R.id.include_banner_login_page_item_btn_register:
                        onClickBtn(4);
                        break;
                }
            }
        };

        mRelativeLayout0.setOnClickListener(myOnClickListener);
        mRelativeLayout1.setOnClickListener(myOnClickListener);
        mRelativeLayout2.setOnClickListener(myOnClickListener);
        mBtn0.setOnClickListener(myOnClickListener);
        mBtn1.setOnClickListener(myOnClickListener);
        mBtn2.setOnClickListener(myOnClickListener);
        mBtnLogin.setOnClickListener(myOnClickListener);
        mBtnRegister.setOnClickListener(myOnClickListener);

        /*
         * 滚动条触发
         */
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageSelected(int position)
            {
                MyLog.d(this, "滚动状态改变:arg0 =" + position + ";");

                // The dot at position is set to the selected drawable and every other dot to the
                // unselected one; with 3 dots and position 2, dots 0 and 1 get mDrOtherW and dot 2
                // gets mDrPositionW. If no dots have been built, the loop body never runs.
                for (int i = 0; i < mListPointView.size(); i++)
                {
                    mListPointView.get(position).setBackgroundDrawable(mDrPositionW);
                    if (position != i)
                    {
                        mListPointView.get(i).setBackgroundDrawable(mDrOtherW);
                    }
                }
                mAtomicInteger.getAndSet(position);
            }

            // Scroll progress and scroll-state changes are ignored; only a settled page selection
            // updates the dots.
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {
            }

            public void onPageScrollStateChanged(int arg0)
            {
            }
        });
    }

    /**
     * 设置底部圆点view
     * @param residOther
     * 其他圆点
     * @param residPosition
     * 当前选中圆点
     */
    public void setPointView(int residOther, int residPosition)
    {

    }

    /**
     * 设置adapter
     * @param viewPageAdapter
     */
    public void setAdapter(MyViewPagerAdapter viewPageAdapter)
    {
        // The adapter is kept in a field so setAdapterData can pass data to it later, which is why
        // this must be called first.
        mViewPageAdapter = viewPageAdapter;
        mViewPager.setAdapter(mViewPageAdapter);
    }

    /**
     * 设置adapter的数据
     * @param list
     */
    public void setAdapterData(ArrayList<Map<String, Object>> list)
    {
        MyLog.d(this, "list = " + list + ";");

        // A null list is ignored entirely: no dots are added and the adapter keeps whatever data
        // it had. Otherwise the dots are built before the adapter receives the list.
        if (list != null)
        {
            setPointView(list.size());
            mViewPageAdapter.mySetList(list);
        }
    }

    /**
     * 添加view
     * @param length
     */
    private void setPointView(int length)
    {

        // Each call appends length new dots to both mListPointView and mLl, and the first dot of
        // the call is marked selected; for a 3-item list, dots 0, 1 and 2 are added with dot 0
        // highlighted.
        for (int i = 0; i < length; i++)
        {
            ImageView mImageView = getPointParamsView();
            if (i == 0)
            {
                // 默认选中第一张图片
                mImageView.setBackgroundDrawable(mDrPositionW);
            }
            else
            {
                mImageView.setBackgroundDrawable(mDrOtherW);
            }
            mListPointView.add(mImageView);
            mLl.addView(mImageView);
        }

    }

    /**
     * 设置LinearLayout添加点view的参数view
     * @return
     */
    private ImageView getPointParamsView()
    {
        ImageView imageView = new ImageView(mContext);
        // -2 is LayoutParams.WRAP_CONTENT for width and height, so each dot is sized by its
        // background; setMargins takes raw pixels, giving 6 px of spacing on every side.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.setMargins(6, 6, 6, 6);
        imageView.setLayoutParams(lp);
        return imageView;
    }

    /**
     * 监听
     * @param num
     */
    protected abstract void onClickBtn(int num);

}
