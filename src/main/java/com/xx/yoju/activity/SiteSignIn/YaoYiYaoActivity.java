/*
 * Runs a shake-to-win lottery screen. A device shake, or a tap on the central image, vibrates the
 * phone and sends the shop id and user id in a lottery request. The JSON reply is mapped to one of
 * three message codes, which go through myHandler. Its handleMessage switches between the shake
 * layout with a status line and the prize layout with the gift code and its expiry. The gift code
 * kept from a win feeds the QR button, which draws it into an enlarged image that a further tap
 * hides. The shake listener exists only between onResume and onPause: onPause discards it and
 * onResume builds a new one.
 */
package com.xx.yoju.activity.SiteSignIn;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.LotteryAtPost;
import com.xx.yoju.R;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.ErWeiMa.MyQRCode;
import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyAppTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc : 摇一摇Activity
 */
public class YaoYiYaoActivity extends MyBaseActivity {

    private RelativeLayout mYaoyiyaoLayout = null;                  //摇一摇的布局
    private ImageView mImageView = null;                            //摇一摇图片
    private TextView mTvText = null;                                //提示文字
    private RelativeLayout mResultLayout = null;                    //摇中后的布局
    private ImageButton mErWeiMaButton = null;                      //二维码
    private TextView mTvGiftNum = null;                             //礼物编号
    private TextView mTvGiftTime = null;                            //礼物有效期
    private ImageView mIvBigPic = null;                              //放大二维码

    /**
     * Created by myInitShakeListener and set to null in onPause, so any code that reads it while
     * the screen is paused sees null.
     */
    private ShakeListener mShakeListener = null;                    //摇动监听
    /**
     * Obtained in myFormatView; both the shake callback and the image tap use it, so it must be
     * set before either can fire.
     */
    private Vibrator mVibrator = null;                              //震动实例化

    private String mStrUserId = "";                        //用户id
    /**
     * Filled only by a winning reply; read by the prize label and by the QR button.
     */
    private String mStrGiftCode = "";                        //礼品码
    private String mStrGiftEndTime = "";                        //礼品码有效期
    /**
     * Message codes that myResult sends to myHandler; their values only need to differ from each
     * other.
     */
    private final int WINNING = 1000;                                //中奖
    private final int TIMEOUT = 1001;                                //超次数
    private final int LOSE = 1002;                                   //未中奖
    private String mStrShopId = "";                   //店铺id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yaoyiyao);
        // Views are found first because myFormatView uses them, and myFormatView obtains the
        // vibrator before myInitShakeListener registers a callback that calls it.
        myFindView();
        myInitData();
        myFormatView();
        myInitShakeListener();
    }

    @Override
    public void onClick(View v) {
        Bitmap bm = null;
        switch (v.getId()) {
            case R.id.activity_yaoyiyao_pic://中间图片
                // Same sequence as onShake: cancel any running vibration and restart the listener,
                // then vibrate and request a new draw.
                startAnim();
                mShakeListener.stop();
                mVibrator.cancel();
                mShakeListener.start();
                startVibrato();
                myGetData();
                break;
            case R.id.activity_yaoyiyao_imagebutton_erweima://二维码
                try {
                    // If encoding throws, bm stays null and the enlarged view is still shown, with
                    // no bitmap.
                    bm = MyQRCode.Create2DCode(mStrGiftCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mIvBigPic.setImageBitmap(bm);
                mIvBigPic.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_yaoyiyao_iv_big_pic:
                // Tapping the enlarged code closes it again.
                mIvBigPic.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void myFindView() {
        myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_yaoyiyao_inculde_title) {
            @Override
            public void myOnClickRight() {

            }

            @Override
            public void myOnClickLeft() {
                finish();
            }
        });
        mYaoyiyaoLayout = (RelativeLayout) findViewById(R.id.activity_yaoyiyao_rl_yao);
        mImageView = (ImageView) findViewById(R.id.activity_yaoyiyao_pic);
        mTvText = (TextView) findViewById(R.id.activity_yaoyiyao_text);
        mResultLayout = (RelativeLayout) findViewById(R.id.activity_yaoyiyao_rl_result);
        mErWeiMaButton = (ImageButton) findViewById(R.id.activity_yaoyiyao_imagebutton_erweima);
        mTvGiftNum = (TextView) findViewById(R.id.activity_yaoyiyao_tv_gift_num);
        mTvGiftTime = (TextView) findViewById(R.id.activity_yaoyiyao_tv_gift_time);
        mIvBigPic = (ImageView) findViewById(R.id.activity_yaoyiyao_iv_big_pic);
    }

    @Override
    protected void myOnClivk() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping and dropping the listener pauses shake detection; onResume creates a fresh one.
        if (mShakeListener != null) {
            mShakeListener.stop();
            mShakeListener = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate the listener already exists, so the null check in
        // myInitShakeListener keeps a second one from being built.
        myInitShakeListener();
    }

    @Override
    protected void myFormatView() {
        mTitleViewItem.mTvName.setText("摇一摇");
        mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
        mYaoyiyaoLayout.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the prize layout's space reserved while it is hidden.
        mResultLayout.setVisibility(View.INVISIBLE);
        mErWeiMaButton.setOnClickListener(this);
        mIvBigPic.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        mVibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
    }

    private void myInitShakeListener() {
        // Builds a listener only when none exists, so repeated calls don't stack listeners.
        if (mShakeListener == null) {
            mShakeListener = new ShakeListener(mContext);
            mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
                @Override
                public void onShake() {
                    // A shake that arrives after onPause has cleared the field is ignored.
                    if (mShakeListener != null) {
                        startAnim();
                        mShakeListener.stop();
                        mVibrator.cancel();
                        mShakeListener.start();
                        startVibrato();
                        myGetData();
                    }
                }
            });
        }
    }

    @Override
    protected void myInitData() {
        Intent intent = getIntent();
        // The shop id stays empty when the extra is absent.
        if (intent.hasExtra("INTENT_KEY_SHOPID")) {
            mStrShopId = intent.getStringExtra("INTENT_KEY_SHOPID");
        }
        // Prefers the id cached in the application; otherwise reads the last stored user from the
        // database and writes that id back into the cache.
        if (!MyString.isEmptyStr(MyAppLication.mStrUserID)) {
            mStrUserId = MyAppLication.mStrUserID;
        } else {
            MyUserDbInfo myUserDbInfo = new MyUserDbInfo(mContext);
            myUserDbInfo.myGetUserInfoLast();
            mStrUserId = myUserDbInfo.mStrUserId;
            MyAppLication.mStrUserID = mStrUserId;
            myUserDbInfo.myHuiShou();
        }
    }

    private void startAnim() {
    }

    //使手机震动
    private void startVibrato() {
        // Android pattern semantics: wait 500 ms, vibrate 200 ms, pause 500 ms, vibrate 200 ms;
        // repeat index -1 plays it once.
        mVibrator.vibrate(new long[]{500, 200, 500, 200}, -1);
    }

    @Override
    protected void myGetData() {
        new LotteryAtPost(mContext, false) {

            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> urlList = new ArrayList<String>();
                // The shop id is the only URL parameter; the user id goes in the request map
                // below.
                urlList.add(mStrShopId);
                return urlList;
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("userId", mStrUserId);
                return map;
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            public void myResult(String result) {
                // An empty reply sends no message, so the screen keeps its current state.
                if (!MyString.isEmptyStr(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A reply without "code" keeps -1 and falls to LOSE. For example,
                        // {"code":1107} gives TIMEOUT, {"code":0,"data":{...}} gives WINNING and
                        // {"code":5} gives LOSE.
                        int code = -1;
                        if (jsonObject.has("code")) {
                            code = jsonObject.getInt("code");
                        }
                        switch (code) {
                            case 0:
                                // A code of 0 with no data object throws here, and the catch below
                                // then sends no message.
                                JSONObject data = jsonObject.getJSONObject("data");
                                // Missing keys leave the values from an earlier win in place.
                                if (data.has("code")) {
                                    mStrGiftCode = data.getString("code");
                                }
                                if (data.has("useEndTime")) {
                                    mStrGiftEndTime = data.getString("useEndTime");
                                }
                                myHandler.sendEmptyMessage(WINNING);
                                break;
                            case 1107:
                                myHandler.sendEmptyMessage(TIMEOUT);
                                break;
                            default:
                                myHandler.sendEmptyMessage(LOSE);
                                break;
                        }
                    } catch (JSONException e) {
                        // Parse failures are only printed, and the views are not updated.
                        e.printStackTrace();
                    }
                }
            }
        }.execute("");
    }

    @Override
    protected void mySetData() {

    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            // Each branch sets the image background and toggles the two layouts so that exactly
            // one of them is visible.
            switch (msg.what) {
                case WINNING:
                    mImageView.setBackgroundResource(R.drawable.yaoyiyao_icon_unsel);
                    mTvText.setText("赶紧摇一摇，会有神秘奖品出现");
                    // "编号" plus four spaces is six characters, so offset 6 is the first character
                    // of the code. With code "A1B2" the text is 10 characters long and both spans
                    // cover 6 to 10.
                    SpannableStringBuilder str = new SpannableStringBuilder("编号    " + mStrGiftCode);
                    str.setSpan(new BackgroundColorSpan(0xFFFEFFFA), 6, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    str.setSpan(new ForegroundColorSpan(0xFFF18270), 6, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    mTvGiftNum.setText(str);
                    // The expiry string is passed to MyAppTime exactly as the server sent it.
                    mTvGiftTime.setText("有效期 " + MyAppTime.getPrizeTimeHHMMSS(mStrGiftEndTime, ""));
                    mYaoyiyaoLayout.setVisibility(View.INVISIBLE);
                    mResultLayout.setVisibility(View.VISIBLE);
                    break;
                case TIMEOUT:
                    mImageView.setBackgroundResource(R.drawable.yaoyiyao_icon_sel);
                    mTvText.setText("今天摇一摇的次数上限了哦\n明天再来试一试吧");
                    mYaoyiyaoLayout.setVisibility(View.VISIBLE);
                    mResultLayout.setVisibility(View.INVISIBLE);
                    break;
                case LOSE:
                    mImageView.setBackgroundResource(R.drawable.yaoyiyao_icon_sel);
                    mTvText.setText("很遗憾，未中奖\n再摇一次吧");
                    mYaoyiyaoLayout.setVisibility(View.VISIBLE);
                    mResultLayout.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };
}
