/*
 * Makes a link span that is drawn blue and underlined and that, when tapped, routes its stored
 * string by substring: web addresses open the in-app web view, "tel" strings ask for confirmation
 * before opening the dialer, and "ip" or "mailto" strings go to the system through ACTION_VIEW.
 */
package com.xx.yoju.utils.Linkmovement;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.activity.WebView.MyWebViewActivity;

/**
 * TextView显示网址和电话 超链接
 */
public class MyURLSpan extends ClickableSpan
{
    private String mStrUrl = "";
    private Context mContext = null;

    /**
     * Package-private, so spans are created only from code in this package; the context is kept to
     * start activities and show the dialog on click.
     */
    MyURLSpan(Context context, String url)
    {
        super();
        mStrUrl = url;
        mContext = context;
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        // Overriding without calling super replaces the default link styling: the text is always
        // drawn in this fixed blue with an underline.
        ds.setColor(Color.rgb(0, 119, 255));
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget)
    {
        if (mStrUrl.contains("http://") || mStrUrl.contains("https://"))
        {
            Intent intent = new Intent(mContext, MyWebViewActivity.class);
            intent.putExtra("url", mStrUrl);
            intent.putExtra("name", "正在加载...");
            mContext.startActivity(intent);
        }
        else if (mStrUrl.contains("ip"))
        {
            Intent myEmailDial = new Intent(Intent.ACTION_VIEW, Uri.parse(mStrUrl));
            mContext.startActivity(myEmailDial);
        }
        else if (mStrUrl.contains("tel"))
        {
            // Dialing is not started directly; the anonymous dialog shows the number and starts
            // the dialer only from the positive button.
            new MyBuilderText(mContext)
            {
                @Override
                public ItemDataMyBuilderText setItemDataMyBuilderText()
                {
                    ItemDataMyBuilderText builderText = new ItemDataMyBuilderText();
                    builderText.myTitle = "提醒";
                    builderText.myMsg = "可能是一个电话号码，要拨打" + MyURLSpan.this.mStrUrl + "吗？";
                    builderText.myOk = "拨打";
                    builderText.myCancel = "取消";
                    return builderText;
                }
            }.setPositiveButton(new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user.
                    Intent myPhoneDial = new Intent(Intent.ACTION_DIAL, Uri.parse(MyURLSpan.this.mStrUrl));
                    MyURLSpan.this.mContext.startActivity(myPhoneDial);
                }
            }).setNegativeButton(null).setCancelable(true).create().show();
        }
        else if (mStrUrl.contains("mailto"))
        {
            Intent myEmailDial = new Intent(Intent.ACTION_VIEW, Uri.parse(mStrUrl));
            mContext.startActivity(myEmailDial);
        }
    }
}
