package rhino.novel.biz_reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.component.ComponentLocator;
import novel.rhino.AppTestRunner;
import novel.rhino.service.reader.ReaderService;
import rhino.novel.biz_reader.ui.font.ReaderFontDownloadActivity;

/** J23: the font screen lists the server's fonts, downloads one to disk and chooses it. */
@RunWith(AppTestRunner.class)
public class FontDownloadTest {

    @Test
    public void aDownloadedFontEndsOnDiskAndIsChosen() {
        ReaderFontDownloadActivity screen = Robolectric.buildActivity(ReaderFontDownloadActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.m_recycler_view);
        ReaderTest.settle(() -> names(list).size() == 2);
        assertEquals(Arrays.asList("Plain Sans", "Plain Serif"), names(list));

        View row = list.getChildAt(1);
        TextView status = row.findViewById(R.id.tv_download_status);
        screen.setMobileConfirmed(true);
        status.performClick();
        File file = new File(screen.getFilesDir(), "download/fonts/Plain Serif");
        ReaderTest.settle(() -> file.isFile() && status.getText().toString().equals(screen.getString(R.string.refactor_use)), 200);
        assertTrue(file.length() > 0);

        status.performClick();
        ReaderService readerService = ComponentLocator.getInstance().getComponent(ReaderService.class);
        assertEquals(file.getAbsolutePath(), readerService.getReaderTheme());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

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
