/*
 * A Robolectric test that starts a local AppServer and points both the upload address and the
 * image head at its /upyun path. It then runs UpLoadUtilImages over two entries for one temp file,
 * one with an empty Url and one that already has a Url. It pumps the main looper until complete is
 * called or about four seconds pass. It then checks that the first entry got a new .jpg path under
 * /aileyou/pic/, that the second kept its path, and that the bytes served at head + url +
 * image_smallIcon match the file.
 */
package com.upyun.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/** Pictures of a post go to the upload address, and the app shows them again at the head + the URL it got. */
@RunWith(RobolectricTestRunner.class)
public class UpLoadUtilImagesTest {

    private AppServer mServer;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server choose any free port, and url() then gives its real address.
        mServer = new AppServer().start(0);
        // as MyServletUrlAddress.setYuMing does with app.server (it waits for MyLog)
        UpYunStrings.UPYUN_UPLOAD_ADDRESS = UpYunStrings.UPYUN_IMAGE_ADDRESS_HEAD = mServer.url() + "/upyun";
    }

    @After
    public void stop() {
        mServer.stop();
    }

    @Test
    public void uploadedPicturesAreServedAtTheirUrlAndUploadedOnesAreKept() throws Exception {
        File file = File.createTempFile("pic", ".jpg");
        byte[] bytes = {1, 2, 3, 4, 5};
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        ArrayList<UpLoadUtilResult> list = new ArrayList<UpLoadUtilResult>();
        list.add(new UpLoadUtilResult(file.getPath(), ""));
        list.add(new UpLoadUtilResult(file.getPath(), "/aileyou/pic/earlier.jpg"));

        final ArrayList<ArrayList<UpLoadUtilResult>> done = new ArrayList<ArrayList<UpLoadUtilResult>>();
        // Nothing else is called, so the constructor alone starts the upload. The subclass only
        // records the list passed to complete.
        new UpLoadUtilImages(list, 4) {
            @Override
            protected void complete(ArrayList<UpLoadUtilResult> uploaded) {
                done.add(uploaded);
            }
        };
        // 400 × 10 ms caps the wait at about 4 s. idle() runs tasks posted to the main looper,
        // which are otherwise left pending under Robolectric.
        for (int i = 0; i < 400 && done.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, done.size());
        String url = done.get(0).get(0).Url;
        assertTrue(url, url.startsWith("/aileyou/pic/") && url.endsWith(".jpg"));
        // An entry that already had a Url keeps it unchanged.
        assertEquals("/aileyou/pic/earlier.jpg", done.get(0).get(1).Url);
        assertArrayEquals(bytes, read(UpYunStrings.UPYUN_IMAGE_ADDRESS_HEAD + url + UpYunStrings.image_smallIcon));
    }

    private static byte[] read(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads one byte at a time until read returns -1 at the end of the stream.
        for (int b; (b = in.read()) >= 0; ) {
            out.write(b);
        }
        in.close();
        return out.toByteArray();
    }
}
