/*
 * Checks that the personal tab's QR code button and the standalone QR code screen both draw a QR
 * image whose decoded text is the logged-in user's link. One test server is started for the whole
 * class before the tests and stopped after them. The test registers and logs in a user on that
 * server, builds the expected link from the servlet URL and the returned id, and then reads each
 * image back through ZXing with qrText to compare it.
 */
package com.xx.yoju.activity.MainTabPersonal;

import static com.xx.yoju.TestApp.click;
import static com.xx.yoju.TestApp.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.activity.MyQrCode.MyQrCodeActivity;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** My QR code. */
@RunWith(RobolectricTestRunner.class)
public class MainTabPersonalActivityTest {

    /**
     * Shared by every test of the class: it is set in startServer before any test runs and stopped
     * in stopServer after the last one, so a test must not stop it itself.
     */
    private static AppServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = TestApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /** The text of the QR code that an image view shows. */
    private static String qrText(ImageView view) throws Exception {
        // Assumes the view holds a BitmapDrawable; any other drawable type makes the cast fail and
        // the test errors out.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Holds one ARGB int per pixel, so a 200x200 image gives 40000 entries; the stride passed
        // below equals the width, which lays the rows end to end as RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white before QRCodeReader decodes; decode
        // throws if it finds no QR code, which fails the test instead of returning null.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void myQrCodeEncodesMyUserLink() throws Exception {
        String id = TestApp.register(sServer, "13100000001", "二维码", 1);
        TestApp.logIn("13100000001");
        // The expected text is the servlet's QR URL with t=20 and the registered id appended; an
        // id of 7 gives UrlMyQrCode + "/?t=20&i=7".
        String link = MyServletUrls.UrlMyQrCode + "/?t=20&i=" + id;

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Activity personal = tab(main, "MainTab_Personal");
        click(personal, R.id.activity_mainpersonal_btn_personal_qrcode);
        // The button shows its code in a popup window, not a new activity, so the image is looked
        // up in the latest popup's content view.
        ImageView popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_layout_qrcode_item_iv_myqrcode);
        assertEquals(link, qrText(popup));

        // This screen is built directly, with no navigation, and must encode the same link as the
        // popup.
        MyQrCodeActivity screen = Robolectric.buildActivity(MyQrCodeActivity.class).setup().get();
        assertEquals(link, qrText(screen.findViewById(R.id.activity_myqrcode_iv_qrcode)));
    }
}
