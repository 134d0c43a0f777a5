/*
 * Splits taps on one view into single and double taps within a 300 ms window, running both
 * callbacks through a MyHandler. The first tap stores its time, posts the single-tap message at
 * once and schedules a reset 300 ms later; a second tap inside that window posts the double-tap
 * message, which also resets. A double tap thus calls onClickListener first and
 * onDoubleClickListener after.
 */
package com.xx.yoju.MyView.OnDoubleClick;

import android.os.Message;
import android.view.View;

import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.Log.MyLog;

public abstract class OnDoubleClick {

    private View mView = null;

    /**
     * 0 means no tap is pending; otherwise it holds the first tap's System.currentTimeMillis()
     * value.
     */
    private long firstTime = 0;

    private MyHandler myHandler = null;

    private final int onClickListener = 0;

    private final int onDoubleClickListener = 1;

    private final int onDoubleClickListener2 = 2;

    public OnDoubleClick(View view) {
        myHandler = new MyHandler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case onClickListener:
                        MyLog.d(this, "单击;");
                        onClickListener();
                        break;
                    case onDoubleClickListener:
                        MyLog.d(this, "双击;");
                        onDoubleClickListener();
                        firstTime = 0;
                        break;
                    case onDoubleClickListener2:
                        MyLog.d(this, "单击 清理;");
                        firstTime = 0;
                        break;
                }
            }
        };
        mView = view;
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (firstTime == 0) {
                    firstTime = System.currentTimeMillis();
                    myHandler.sendEmptyMessage(onClickListener);
                    myHandler.sendEmptyMessageDelayed(onDoubleClickListener2, 300);
                } else if (System.currentTimeMillis() - firstTime < 300) {
                    myHandler.sendEmptyMessage(onDoubleClickListener);
                }

            }
        });
    }

    public abstract void onClickListener();

    public abstract void onDoubleClickListener();
}
