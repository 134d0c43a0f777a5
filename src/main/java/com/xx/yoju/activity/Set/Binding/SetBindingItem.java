/*
 * Builds the five rows of the binding screen and decides, from locally stored user info, whether a
 * tap should bind or unbind. statr must be called once: it finds the views, runs refresh, then
 * attaches the listeners, which read the info that refresh loaded. refresh reloads that info from
 * the database and redraws every row, counting how many of QQ, phone, WeChat and Weibo are bound.
 * The listeners pass 1 (bind) or -1 (unbind) to the abstract hooks that the screen implements. A
 * social account can be unbound only while at least two bindings are counted.
 */
package com.xx.yoju.activity.Set.Binding;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeIvTvTvIvWhite;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyString;

/**
 * 账户绑定
 * 
 */
public abstract class SetBindingItem {

	protected Context mContext = null;
	protected MyBaseActivity mActivity = null;
	protected ItemMyIncludeIvTvTvIvWhite mIncludeLeyou = null;
	protected ItemMyIncludeIvTvTvIvWhite mIncludeWeiBo = null;
	protected ItemMyIncludeIvTvTvIvWhite mIncludeQQ = null;
	protected ItemMyIncludeIvTvTvIvWhite mIncludeWeiXin = null;
    protected ItemMyIncludeIvTvTvIvWhite mIncludePhone = null;
	/**
	 * This is a private copy, separate from the activity's, and is replaced on each refresh; the
	 * click listeners read whichever copy is current.
	 */
	private MyUserDbInfo myUserDbInfo = null;

	/**
	 * Ranges from 0 to 4. It is recomputed on every refresh and gates unbinding in the listeners.
	 */
	private int mIntBindCount = 0;

	public SetBindingItem(Context mContext, MyBaseActivity mActivity) {
		super();
		this.mContext = mContext;
		this.mActivity = mActivity;
	}

	/**
	 * Views must exist before refresh formats them, and listeners must be attached after refresh
	 * so that myUserDbInfo is non-null when a tap arrives.
	 */
	public void statr() {
		myFindView();// 找寻视图
		refresh();// 刷新

		myOnClivk();// 点击事件监听
	}

	/**
	 * 刷新
	 */
	public void refresh() {
		// A fresh object is loaded on each refresh, so a binding saved locally since the last
		// refresh is picked up.
		myUserDbInfo = new MyUserDbInfo(mContext);
		myUserDbInfo.myGetUserInfoLast();// 本地的用户最新信息

		myFormatView();
	}

	/**
	 * 找寻视图
	 */
	private void myFindView() {
		// 约聚账号
		mIncludeLeyou = new ItemMyIncludeIvTvTvIvWhite(mActivity, R.id.activity_setbinding_include_leyou);
		// The account-id row gets its own colour and label and shows the user id set in
		// myFormatView.
		mIncludeLeyou.myFindView();
		// 格式化
		mIncludeLeyou.mTv1.setTextColor(Color.parseColor("#dd3f26"));
		mIncludeLeyou.mTv2.setTextColor(Color.parseColor("#dd3f26"));

		mIncludeLeyou.mTv1.setText("约聚号");

		// 手机绑定
		mIncludePhone = new ItemMyIncludeIvTvTvIvWhite(mActivity, R.id.activity_setbinding_include_phone);
		mIncludePhone.myFindView();
		// 格式化
		mIncludePhone.mTv1.setTextColor(Color.parseColor("#000000"));
		mIncludePhone.mTv2.setTextColor(Color.parseColor("#969696"));
		mIncludePhone.mTv2.setTextSize(14.0F);// 字体大小14

		mIncludePhone.mTv1.setText("手机");

		// 微博
		mIncludeWeiBo = new ItemMyIncludeIvTvTvIvWhite(mActivity, R.id.activity_setbinding_include_weibo);
		mIncludeWeiBo.myFindView();
		// 格式化
		mIncludeWeiBo.mTv1.setTextColor(Color.parseColor("#000000"));
		mIncludeWeiBo.mTv2.setTextColor(Color.parseColor("#969696"));
		mIncludeWeiBo.mTv2.setTextSize(14.0F);// 字体大小14
		mIncludeWeiBo.mTv1.setText("微博");

		// 微信
		mIncludeWeiXin = new ItemMyIncludeIvTvTvIvWhite(mActivity, R.id.activity_setbinding_include_weixin);
		mIncludeWeiXin.myFindView();
		// 格式化
		mIncludeWeiXin.mTv1.setTextColor(Color.parseColor("#000000"));
		mIncludeWeiXin.mTv2.setTextColor(Color.parseColor("#969696"));
		mIncludeWeiXin.mTv2.setTextSize(14.0F);// 字体大小14
		mIncludeWeiXin.mTv1.setText("微信");

		// QQ
		mIncludeQQ = new ItemMyIncludeIvTvTvIvWhite(mActivity, R.id.activity_setbinding_include_qq);
		mIncludeQQ.myFindView();
		// 格式化
		mIncludeQQ.mTv1.setTextColor(Color.parseColor("#000000"));
		mIncludeQQ.mTv2.setTextColor(Color.parseColor("#969696"));
		mIncludeQQ.mTv2.setTextSize(14.0F);// 字体大小14
		mIncludeQQ.mTv1.setText("QQ");

	}

	/**
	 * 格式化控件
	 */
	private void myFormatView() {
		// Every service row is first reset to the unbound icon with its arrow visible, and then
		// each bound service overrides its row. This lets a later refresh turn a row back to
		// unbound after an unbind.
		mIncludeLeyou.mTv2.setText(myUserDbInfo.mStrUserId);// 设置约聚号

		// 约聚、微博、QQ、微信 设置背景
		mIncludeLeyou.mIv1.setBackgroundResource(R.drawable.icon_dada);
		mIncludeLeyou.mIv2.setVisibility(View.GONE);// 设置左箭头
		mIncludeWeiBo.mIv1.setBackgroundResource(R.drawable.icon_weibo_unsel);
		mIncludeQQ.mIv1.setBackgroundResource(R.drawable.icon_qq_unsel);
		mIncludeWeiXin.mIv1.setBackgroundResource(R.drawable.icon_weixin_unsel);
		mIncludePhone.mIv1.setBackgroundResource(R.drawable.phone_unbd);

		mIncludeWeiBo.mIv2.setVisibility(View.VISIBLE);// 设置左箭头
		mIncludeQQ.mIv2.setVisibility(View.VISIBLE);// 设置左箭头
		mIncludeWeiXin.mIv2.setVisibility(View.VISIBLE);// 设置左箭头
		mIncludePhone.mIv2.setVisibility(View.VISIBLE);// 设置左箭头

		// 绑定的计数器
		mIntBindCount = 0;
		if (!MyString.isEmptyStr(myUserDbInfo.mStrQqId)) {// qq
			++mIntBindCount;
			mIncludeQQ.mTv2.setText("已绑定");
			mIncludeQQ.mIv1.setBackgroundResource(R.drawable.icon_qq_sel);
		} else {
			mIncludeQQ.mTv2.setText("未绑定");
		}
		// A phone value of "-1" is treated the same as empty, both here and in the phone listener.
		if (!MyString.isEmptyStr(myUserDbInfo.mStrPhone) && !"-1".equals(myUserDbInfo.mStrPhone)) {// 手机
			++mIntBindCount;
			mIncludePhone.mTv2.setText("已绑定");
			mIncludePhone.mIv1.setBackgroundResource(R.drawable.phone_bd);
		} else {
			mIncludePhone.mTv2.setText("未绑定");
		}
		if (!MyString.isEmptyStr(myUserDbInfo.mStrWechatId)) {// 微信
			++mIntBindCount;
			mIncludeWeiXin.mTv2.setText("已绑定");
			mIncludeWeiXin.mIv1.setBackgroundResource(R.drawable.icon_weixin_sel);
		} else {
			mIncludeWeiXin.mTv2.setText("未绑定");
		}
		if (!MyString.isEmptyStr(myUserDbInfo.mStrWeiboId)) {// 微博
			++mIntBindCount;
			mIncludeWeiBo.mTv2.setText("已绑定");
			mIncludeWeiBo.mIv1.setBackgroundResource(R.drawable.icon_weibo_sel);
		} else {
			mIncludeWeiBo.mTv2.setText("未绑定");
		}
	}

	/**
	 * 点击事件监听
	 */
	protected void myOnClivk() {

		// 新浪微博绑定
		mIncludeWeiBo.mRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyLog.d(this,myUserDbInfo.mIntTypeLogin + " - mStrWeiboId = " + myUserDbInfo.mStrWeiboId);
				// When Weibo is bound and it is the only counted binding (count 1), the tap does
				// nothing. This keeps at least one login method; QQ and WeChat follow the same
				// rule.
				if (MyString.isEmptyStr(myUserDbInfo.mStrWeiboId)) {
					myOnClickSina(1);
				} else {
					// 至少保持两项绑定时才可解绑
					if (mIntBindCount >= 2) {
						myOnClickSina(-1);
					}
				}

			}
		});

		// 手机绑定
		mIncludePhone.mRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyLog.d(this,myUserDbInfo.mIntTypeLogin + " - mStrQqId = " + myUserDbInfo.mStrQqId);
				// The phone row calls its hook whether or not the count check passes. The -1 path
				// opens the phone-change screen rather than unbinding.
				if (MyString.isEmptyStr(myUserDbInfo.mStrPhone) || "-1".equals(myUserDbInfo.mStrPhone)) {
					myOnClickPhone(1);
				} else {
					myOnClickPhone(-1);
				}

			}
		});

		// QQ绑定
		mIncludeQQ.mRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyLog.d(this,myUserDbInfo.mIntTypeLogin + " - mStrQqId = " + myUserDbInfo.mStrQqId);
				if (MyString.isEmptyStr(myUserDbInfo.mStrQqId)) {
					myOnClickQQ(1);
				} else {
					if (mIntBindCount >= 2) {
						myOnClickQQ(-1);
					}
				}

			}
		});

		// 微信绑定
		mIncludeWeiXin.mRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyLog.d(this,myUserDbInfo.mIntTypeLogin + " - mStrWechatId = " + myUserDbInfo.mStrWechatId);
				if (MyString.isEmptyStr(myUserDbInfo.mStrWechatId)) {
					myOnClickWX(1);
				} else {
					if (mIntBindCount >= 2) {
						myOnClickWX(-1);
					}
				}

			}
		});

	}

    /**
     * The subclass receives 1 to start binding and -1 for an already-bound account. For the social
     * services, -1 arrives only when unbinding is allowed.
     */
    protected abstract void myOnClickPhone(int type);

	protected abstract void myOnClickSina(int type);

	protected abstract void myOnClickQQ(int type);

	protected abstract void myOnClickWX(int type);

}
