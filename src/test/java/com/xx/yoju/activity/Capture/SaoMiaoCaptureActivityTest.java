/*
 * Runs the venue QR scan end to end under Robolectric against a local AppServer. The test
 * registers and logs in a user, then opens ErWeiMaActivity from the LeYou tab and moves on to
 * SaoMiaoCaptureActivity. It feeds the capture activity's camera a synthetic NV21 frame that holds
 * a venue's QR code. The capture result is then handed back to ErWeiMaActivity, which must open
 * CircleSiteNewTabActivity for venue "2" and lead to a check-in row in the server's "scene" table.
 * One server is shared by the whole class, started before and stopped after all tests.
 */
package com.xx.yoju.activity.Capture;

import static com.xx.yoju.TestApp.click;
import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.tab;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.CircleSiteNew.CircleSiteNewTabActivity;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.utils.DataAll.MyDataAll;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.ThirdParty.ThirdPartyUtils;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** Scanning a venue's QR code opens that venue and checks the user in there. */
@RunWith(RobolectricTestRunner.class)
public class SaoMiaoCaptureActivityTest {

    /**
     * Width and height in pixels of both the encoded QR code and the camera preview. The preview
     * size is set to this value so the frame's byte layout matches the size the camera reports.
     */
    private static final int SIZE = 240;

    /**
     * Shared by every test in the class; assigned in startServer and stopped in stopServer.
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

    /** A camera preview frame (NV21: the luminance plane, then neutral colour) of the QR code of the text. */
    private static byte[] frame(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        // NV21 holds a full Y plane of SIZE*SIZE bytes followed by interleaved chroma at quarter
        // resolution, so the total is 1.5 × SIZE²; for 240 that is 57600 + 28800 = 86400 bytes.
        byte[] nv21 = new byte[SIZE * SIZE * 3 / 2];
        // 128 is the neutral chroma value, so the colour half stays grey; the luminance half is
        // overwritten by the loop below.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // Dark modules become luminance 0 and light ones 255, row by row, so pixel (x, y)
                // lands at y*SIZE + x; for example, (5, 2) lands at index 485.
                nv21[y * SIZE + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }

    @Test
    public void aFrameWithAVenuesCodeOpensThatVenue() throws Exception {
        String me = TestApp.register(sServer, "13900000301", "扫码", 0);
        TestApp.logIn("13900000301");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Blocks until MyDataAll's stored info at index 14 equals "5000", so the scan starts only
        // once that value is in place.
        waitFor("DataAll", () -> "5000".equals(new MyDataAll(RuntimeEnvironment.getApplication()).getInfo(14)));
        Activity leYou = tab(main, "MainTab_LeYou");
        click(leYou, R.id.include_mainleyou_title_item_iv_right);
        ErWeiMaActivity erWeiMa = next(main, ErWeiMaActivity.class);
        // The intent is peeked before next() takes the activity, so the same intent can carry the
        // capture's result back at the end.
        Intent scan = shadowOf(erWeiMa).peekNextStartedActivityForResult().intent;
        SaoMiaoCaptureActivity capture = next(erWeiMa, SaoMiaoCaptureActivity.class);

        SurfaceView preview = capture.findViewById(R.id.zxing_qr_code_no_bottom_scan_preview);
        SurfaceHolder holder = preview.getHolder();
        // Each registered callback's surfaceCreated is called by hand to stand for the surface
        // appearing; the isPreviewing assertion below shows this is what starts the camera.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // mCamera is private, so it is read by reflection; renaming that field breaks this test
        // with NoSuchFieldException.
        java.lang.reflect.Field field = SaoMiaoCaptureActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(SIZE, SIZE);
        camera.setParameters(parameters);
        assertTrue(shadowOf(camera).isPreviewing());

        // An all-zero frame comes first: it is uniformly dark and holds no code, so the activity
        // must keep scanning and take the next frame.
        shadowOf(camera).invokePreviewCallback(new byte[SIZE * SIZE * 3 / 2]);
        // The encoded text is the app's QR-code URL, then the shop marker, then venue id "2",
        // which must come back below as the venue's "id" extra.
        shadowOf(camera).invokePreviewCallback(frame(MyServletUrls.UrlMyQrCode + ThirdPartyUtils.SHARE_IS_SHOP + "2"));
        waitFor("the code read", capture::isFinishing);
        // The finished capture's result code and intent are delivered to ErWeiMaActivity by hand,
        // as the system would do on finish.
        shadowOf(erWeiMa).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        CircleSiteNewTabActivity venue = next(erWeiMa, CircleSiteNewTabActivity.class);
        assertEquals("2", venue.getIntent().getStringExtra("id"));
        tab(venue, "CircleSiteNewTab_Site");
        // Polled because the check-in request runs asynchronously after the Site tab is shown.
        waitFor("the check-in there", () -> sServer.store().table("scene").find("userId", me) != null);
        assertEquals("2", sServer.store().table("scene").find("userId", me).getString("shopId"));
    }
}
