/*
 * Chooses one of three server profiles by an integer and writes its addresses into MyServletUrls,
 * whose declared defaults equal the last profile here until setYuMing runs; a non-empty app.server
 * system property then replaces the request address and both UpYun addresses.
 */
package com.xx.yoju.utils.Servlet;

import com.upyun.api.UpYunStrings;
import com.xx.yoju.utils.Log.MyLog;

/**
 * Description: 网络地址
 */
public class MyServletUrlAddress {

    /**
     * 设置服务器地址
     */
    public void setYuMing(int index) {
        // -1 picks the intranet profile, 0 the test profile, and any other value, such as 1 or -2,
        // the production one.
        switch (index) {
            case -1:
                setIntranet();
                break;
            case 0:
                setNetwork();
                break;
            default:
                setStandby();
                break;
        }
        // 设置了 app.server（系统属性）时，用它替换服务器地址和上传地址
        String server = System.getProperty("app.server", "");
        // The empty default means no override; a value S sets UrlAddress to S and both UpYun
        // fields to S + "/upyun", while the chat addresses and UrlMyQrCode keep the profile's
        // values.
        if (server.length() > 0) {
            MyServletUrls.UrlAddress = server;
            UpYunStrings.UPYUN_UPLOAD_ADDRESS = UpYunStrings.UPYUN_IMAGE_ADDRESS_HEAD = server + "/upyun";
        }
    }

    private void setIntranet() {
        MyLog.d(this, "【内网】");
        MyServletUrls.UrlAddress = "http://192.168.0.18:8080/war-aileju-app";
        MyServletUrls.OpenFireChat = "@192.168.0.18";
        MyServletUrls.OpenFireAddress = "192.168.0.18";
        MyServletUrls.UrlMyQrCode = "http://stest.app.example";
    }

    private void setNetwork() {
        MyLog.d(this, "【外网测试】");
        MyServletUrls.UrlAddress = "http://mobiletest.app.example";
        MyServletUrls.OpenFireChat = "@openfiretest.app.example";
        MyServletUrls.OpenFireAddress = "openfiretest.app.example";
        MyServletUrls.UrlMyQrCode = "http://stest.app.example";
    }

    private void setStandby() {
        MyLog.d(this, "【正式】");
        MyServletUrls.UrlAddress = "https://mobile.app.example";
        MyServletUrls.OpenFireChat = "@openfire.app.example";
        MyServletUrls.OpenFireAddress = "openfire.app.example";
        MyServletUrls.UrlMyQrCode = "http://s.app.example";
    }
}
