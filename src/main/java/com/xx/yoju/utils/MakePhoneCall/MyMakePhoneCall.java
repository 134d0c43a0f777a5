/*
 * Shows a popup listing phone numbers and opens the dialer for whichever number the user picks.
 * The constructor builds one popup whose selection callback dials "tel:" plus the chosen text, and
 * whose show and dismiss callbacks keep mIsShowPop in step with the popup. Callers pass either a
 * ready list or one string of numbers, which is split on commas and spaces before display. Each
 * show call reuses that same popup.
 */
package com.xx.yoju.utils.MakePhoneCall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.xx.yoju.MyView.MyPop.MyPopSelectTextTwo;
import com.xx.yoju.utils.Log.MyLog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 拨打电话显示
 */

public abstract class MyMakePhoneCall
{
    private MyPopSelectTextTwo myPopSelectTextTwo = null;
    /**
     * Written only by the popup's show and dismiss callbacks.
     */
    private boolean mIsShowPop = false;

    public MyMakePhoneCall(Context context, Activity activity, View parentLayou)
    {
        if (!mIsShowPop)
        {
            myPopSelectTextTwo = new MyPopSelectTextTwo(context, activity, parentLayou)
            {
                @Override
                protected void selectItemContent(int position, String content)
                {
                    MyLog.d("打电话", "号码：" + content);
                    // ACTION_DIAL only fills in the dialer; the user still has to place the call.
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + content));
                    mContext.startActivity(intent);
                }

                @Override
                protected void onPopDismiss(boolean isShowPop)
                {
                    MyMakePhoneCall.this.mIsShowPop = isShowPop;
                }

                @Override
                protected void onPopShow(boolean isShowPop)
                {
                    MyMakePhoneCall.this.mIsShowPop = isShowPop;
                }
            };
        }
    }

    //设置外部是否可点
    public MyMakePhoneCall setcancelable(boolean cancelable)
    {
        if (myPopSelectTextTwo != null)
        {
            myPopSelectTextTwo.setcancelable(cancelable);
        }
        return this;
    }

    public void show(ArrayList<String> arrayListPhones)
    {
        showView(arrayListPhones);
    }

    public void show(String phones)
    {
        showView(getArrayListPhones(phones));
    }

    /**
     * 需要的手机号码放入list
     */
    private ArrayList<String> getArrayListPhones(String strPhoneS)
    {
        ArrayList<String> arrayList = new ArrayList<String>();
        if (strPhoneS.contains("，"))
        {
            strPhoneS = strPhoneS.replace("，", " ");
        }

        if (strPhoneS.contains(","))
        {
            strPhoneS = strPhoneS.replace(",", " ");
        }

        if (strPhoneS.contains(" "))
        {
            String[] ary3 = strPhoneS.split(" ");
            arrayList.addAll(Arrays.asList(ary3));
        }
        else
        {
            arrayList.add(strPhoneS);
        }
        return arrayList;
    }

    /**
     * Shows the fixed title and cancel label; if the popup was never built, nothing is shown.
     */
    private void showView(ArrayList<String> arrayListPhones)
    {
        if (myPopSelectTextTwo != null)
        {
            myPopSelectTextTwo.show("说明", arrayListPhones, "取消");
        }
    }
}
