/*
 * Robolectric tests for the shared HTTP client and the download tasks built on it. Each test
 * starts a MockWebServer and rebuilds Request.client through Request.init. The tests check the
 * headers the client adds and that a cached answer is served with no active network. They also
 * check that bodies pass through whole and that a preview zip is unpacked with its waiting entry
 * removed. Finally, they check that downloads write their body and then run their callbacks, or
 * throw on an error status.
 */
package com.lib.request;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.widget.ImageView;
import app.icons.*;
import java.io.*;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.zip.*;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class RequestClientTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Started in setUp and shut down in tearDown, so each test gets its own port and request
     * queue.
     */
    MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The static client is cleared before init, so the client is built against this test's
        // application.
        Request.client = null;
        Request.init(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String get(String path) throws Exception {
        // Runs a blocking call through the shared client so its interceptors apply, and returns
        // the body as text.
        return Request.client.newCall(new okhttp3.Request.Builder().url(server.url(path)).build()).execute().body().string();
    }

    @Test
    public void headersTextAndOfflineCache() throws Exception {
        server.enqueue(new MockResponse().setHeader("Content-Type", "text/plain").setBody("plain list"));
        assertEquals("plain list", get("/list"));
        var r = server.takeRequest();
        assertEquals("android", r.getHeader("platform"));
        assertEquals(Build.MODEL, r.getHeader("device_model"));
        // With no active network the second fetch is served from the cache; a request count of 1
        // shows the server was not asked again.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("plain list", get("/list"));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void archiveBodyIsPassedWhole() throws Exception {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody("0123456789rest"));
        // A ".arar" path with an octet-stream type still returns all 14 bytes, with none cut off.
        assertEquals("0123456789rest", get("/t.arar"));
    }

    @Test
    public void previewZipIsUnpackedAndWaitersDone() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Builds a zip with a single two-byte entry at p/a.png.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("p/a.png"));
            zip.write(new byte[]{1, 2});
        }
        server.enqueue(new MockResponse().setBody(new Buffer().write(bytes.toByteArray())));
        String url = server.url("/p.zip").toString();
        File zipFile = new File(app.getCacheDir(), "prev/p.zip");
        var waiting = new ArrayList<WeakReference<ImageView>>();
        waiting.add(new WeakReference<>(new ImageView(app)));
        // An ImageView is registered as waiting for this URL; the task must remove the URL's entry
        // once it is done.
        Request.previewViews.put(url, waiting);
        new PreviewUpdateTask(app, zipFile, url).run();
        // Entries are unpacked next to the zip, so p/a.png ends up at cache/prev/p/a.png.
        assertTrue(new File(zipFile.getParentFile(), "p/a.png").exists());
        assertFalse(Request.previewViews.containsKey(url));
    }

    @Test(expected = IOException.class)
    public void failedDownloadThrows() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        // A 404 response must come out as an IOException.
        PrefUtils.downloadZip(server.url("/x.zip").toString(), app.getCacheDir() + "/x.zip");
    }

    @Test
    public void downloadBodyWrittenThenCallbacksRun() {
        File f = new File(app.getCacheDir(), "d/t.zip");
        boolean[] ran = {false};
        ArrayList<Runnable> done = new ArrayList<>();
        done.add(() -> ran[0] = true);
        // The body "abc" is three bytes, so the written file must be three bytes long; the
        // callback in the list runs after the write.
        new IconBuilderTask(f, retrofit2.Response.success(okhttp3.ResponseBody.create("abc", null)), done, "", 0).run();
        assertEquals(3, f.length());
        assertTrue(ran[0]);
    }
}
