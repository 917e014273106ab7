/*
 * Drives the font flow end to end through the reader. The settings dialog's font row starts the
 * font screen for a result, and that screen is built by hand from the captured intent. A row is
 * downloaded and then chosen, and the screen's result is fed back to the reader. The helpers names
 * and width read the attached list rows and measure a fixed string, so typefaces are compared by
 * the width they give rather than by identity. The reader service's font path and the content
 * manager's text style are read after each step.
 */
package rhino.novel.biz_reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.component.ComponentLocator;
import app.render.ContentManager;
import novel.rhino.AppTestRunner;
import novel.rhino.Screens;
import novel.rhino.service.reader.ReaderService;
import reader.settings.ReaderSettingDialog;
import rhino.novel.biz_reader.ui.ReaderActivity;
import rhino.novel.biz_reader.ui.font.ReaderFontDownloadActivity;

/**
 * The reader's settings sheet opens the font screen, which lists the server's fonts, downloads
 * one to disk and chooses it; the reader then lays its text in that typeface.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontDownloadTest {

    @Test
    public void aDownloadedFontEndsOnDiskAndInTheReader() {
        // The app's start recreates the open screens once its language is applied: let that pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A page must be laid out before the settings are opened, so the wait comes first.
        ReaderActivity reader = ReaderTest.open("fb2001").get();
        ReaderTest.waitForPage(reader);
        reader.viewModel.showSettings();
        ((ReaderSettingDialog) ShadowDialog.getLatestDialog()).fontLayout.performClick();
        // The font row starts the screen for a result, so the intent and its request code are
        // captured here and reused to build the screen and to deliver the result back.
        ShadowActivity.IntentForResult request = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(2021, request.requestCode);

        // Robolectric does not start the requested activity by itself, so the font screen is built
        // from the captured intent and taken to its resumed state by setup.
        ReaderFontDownloadActivity screen = Robolectric.buildActivity(ReaderFontDownloadActivity.class, request.intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.m_recycler_view);
        // The list fills asynchronously; names counts only attached rows with a name view, so the
        // wait ends once both fonts are bound.
        Screens.settle(() -> names(list).size() == 2);
        assertEquals(Arrays.asList("Plain Sans", "Plain Serif"), names(list));

        // Child 1 is the second attached row, Plain Serif, by the order asserted just above.
        View row = list.getChildAt(1);
        TextView status = row.findViewById(R.id.tv_download_status);
        screen.setMobileConfirmed(true);
        status.performClick();
        // The download is expected under the app's files directory, in a file named after the
        // font.
        File file = new File(screen.getFilesDir(), "download/fonts/Plain Serif");
        // The larger bound of 200 leaves time for the download; the status text switches to the
        // use label once the file is in place.
        Screens.settle(() -> file.isFile() && status.getText().toString().equals(screen.getString(R.string.refactor_use)), 200);
        assertTrue(file.length() > 0);

        // A second click on the same status view, now showing the use label, chooses the font and
        // finishes the screen with a result.
        status.performClick();
        ReaderService readerService = ComponentLocator.getInstance().getComponent(ReaderService.class);
        assertEquals(file.getAbsolutePath(), readerService.getFontPath());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Hands the font screen's result code and intent back to the reader, as the platform would
        // on return, which is when the reader applies the font.
        shadowOf(reader).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Typeface used = ContentManager.getInstance().getStyleConfig().getTextStyle().getTypeface();
        // Equal width to a typeface loaded from the downloaded file, and a different width from
        // the bundled Roboto asset, show that the text style really switched fonts.
        assertEquals(width(Typeface.createFromFile(file)), width(used), 0f);
        assertTrue(width(used) != width(Typeface.createFromAsset(reader.getAssets(), "fonts/Roboto-Regular-14.ttf")));
    }

    /**
     * Measures one fixed string at size 40, so two typefaces give directly comparable widths; a
     * null typeface leaves the paint on its default.
     */
    private static float width(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setTextSize(40);
        return paint.measureText("Plain Serif");
    }

    /**
     * Reads only the rows currently attached as children, not every adapter item; children without
     * a name view are skipped.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_font_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}
