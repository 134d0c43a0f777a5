/*
 * Shows fixed error dialogs built from MyBuilderText: one about location access and one about
 * network access. Each has a positive button that runs an optional callback. The two methods have
 * the same shape and differ only in message text. Each shows a dialog only while the static
 * myBuilderText is null.
 */
package com.xx.yoju.utils.ErrUtisl;

import android.content.Context;
import android.content.DialogInterface;

import com.xx.yoju.MyView.Dialog.MyBuilderText;

public class MyErrDialogUtils {

    public static void errLocation(Context context, final MyErrCallBack callBack) {
        if (myBuilderText == null) {
            new MyBuilderText(context) {
                @Override
                public ItemDataMyBuilderText setItemDataMyBuilderText() {
                    ItemDataMyBuilderText itemData = new ItemDataMyBuilderText();
                    itemData.myTitle = "";
                    itemData.myMsg = "无法定位，请允许约聚访问你的定位功能。";
                    itemData.myOk = "";
                    return itemData;
                }
            }.setPositiveButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A null callback is allowed; the button then runs nothing from the caller.
                    if (callBack != null) {
                        callBack.callBack();
                    }
                }
            }).setNegativeButton(null).create().show();
        }
    }

    public static void errNetWork(Context context, final MyErrCallBack callBack) {
        if (myBuilderText == null) {
            new MyBuilderText(context) {
                @Override
                public ItemDataMyBuilderText setItemDataMyBuilderText() {
                    ItemDataMyBuilderText itemData = new ItemDataMyBuilderText();
                    itemData.myTitle = "";
                    itemData.myMsg = "网络无法访问，请允许约聚访问你的网络。";
                    itemData.myOk = "";
                    return itemData;
                }
            }.setPositiveButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callBack != null) {
                        callBack.callBack();
                    }
                }
            }).setNegativeButton(null).create().show();
        }
    }

    private static MyBuilderText myBuilderText = null;

    /**
     * Implemented by callers to run code after the positive button is tapped.
     */
    public interface MyErrCallBack {
        void callBack();
    }
}
