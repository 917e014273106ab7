/*
 * Toggles the reader menu on taps in the middle third of the screen width; the y coordinate is
 * ignored, and the width is read again on each tap.
 */
package reader.listener;

import android.content.Context;

import com.selbevia.midunovel.common.utils.ScreenUtils;

import app.reader.listener.ScrollListener;
import rhino.novel.biz_reader.ui.IReaderView;

public class TapZoneListener implements ScrollListener {
    public IReaderView readerView;
    public final Context context;

    public TapZoneListener(IReaderView readerView) {

        context = readerView.getHostContext();

        this.readerView = readerView;
    }

    @Override
    public void onTap(float x, float y) {
        // 只处理落在屏幕中间三分之一区域内的位置
        if (x > ScreenUtils.getScreenWidth(context) / 3.0f
                && x < (ScreenUtils.getScreenWidth(context) * 2) / 3.0f) {
            // Example: on a 1080-pixel-wide screen, taps with 360 < x < 720 toggle the menu; x of
            // exactly 360 does not.
            readerView.toggleMenu();
        }
    }
}
