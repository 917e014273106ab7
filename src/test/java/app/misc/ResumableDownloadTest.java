/*
 * Drives resumable downloads through HttpManager against the test server. In the first test the
 * server cuts the font after 100,000 bytes, and the test expects a failure result, no target file
 * and a break point at that length. It then downloads again and expects only the rest to be sent,
 * the full file written and the break point cleared. The second test turns the target folder into
 * a plain file and expects a failure result with no success.
 */
package app.misc;

import static novel.rhino.Screens.runMainLooperUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvarel.framework.http.model.ProgressUpdateEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import app.http.listener.DownloadProgressListener;
import app.http.result.Result;
import app.network.http.DownloadHelper;
import app.network2.HttpManager;
import novel.rhino.AppTestRunner;

/** Download helper: a resumable download cut by the server resumes where it stopped. */
@RunWith(AppTestRunner.class)
public class ResumableDownloadTest {

    /** Records how a download ended and the body length of each response. */
    static class Listener extends DownloadProgressListener {
        Result result;
        boolean done;
        long responseLength = -1;

        @Override
        public void onProgress(ProgressUpdateEvent event) {
            // Only the first event's total is kept, as the length of the response body.
            if (responseLength < 0) {
                responseLength = event.total;
            }
            super.onProgress(event);
        }

        @Override
        public void onResult(Result result) {
            this.result = result;
        }

        /**
         * onData marks success and onResult a failure report; the helper below waits for either.
         */
        @Override
        public void onData(Object data) {
            done = true;
        }
    }

    @Test
    public void aCutDownloadResumesFromTheServerWithTheRestOfTheFile() throws Exception {
        String url = AppTestRunner.server.baseUrl() + "/font/sans.ttf";
        byte[] font;
        try (InputStream in = new URL(url).openStream()) {
            font = in.readAllBytes();
        }
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "fonts/sans.ttf");
        // Deleting the temp file stops a partial file left by another run from being resumed.
        new File(DownloadHelper.getTempFilePath(url)).delete();

        AppTestRunner.server.store().cutNextFile(100_000);
        Listener first = download(url, target);
        assertNotNull("the cut is reported", first.result);
        assertFalse(target.exists());
        assertEquals(100_000, DownloadHelper.loadBreakPoint(url).readLength);

        Listener second = download(url, target);
        assertTrue(second.done);
        assertNull(second.result);
        // With a 300,000-byte font, the second response must be 200,000 bytes long.
        assertEquals("only the rest is sent", font.length - 100_000, second.responseLength);
        assertArrayEquals(font, Files.readAllBytes(target.toPath()));
        assertNull("the break point is cleared", DownloadHelper.loadBreakPoint(url));
    }

    @Test
    public void aDownloadThatCannotBeSavedIsReportedAsFailedOnly() throws Exception {
        String url = AppTestRunner.server.baseUrl() + "/font/sans.ttf";
        // A plain file named fonts takes the place of the target's folder, so the download cannot
        // be saved.
        File notAFolder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "fonts");
        notAFolder.getParentFile().mkdirs();
        assertTrue(notAFolder.createNewFile());
        new File(DownloadHelper.getTempFilePath(url)).delete();

        Listener listener = download(url, new File(notAFolder, "sans.ttf"));
        assertNotNull(listener.result);
        // done stays false, because the failure comes only through onResult.
        assertFalse(listener.done);
    }

    private static Listener download(String url, File target) {
        Listener listener = new Listener();
        new HttpManager.RequestBuilder(url).setResumable(true).setCallback(listener).download(target);
        // Runs the main looper in short steps until the listener has either outcome.
        runMainLooperUntil(() -> listener.done || listener.result != null, 50, Duration.ofMillis(100), Duration.ofMillis(50));
        return listener;
    }
}
