/*
 * App component whose startup hook sets up the SkinManager singleton; init only delegates to the
 * base class.
 */
package rhino.novel.biz_reader.component;

import android.content.Context;

import app.main.core.common.component.BaseComponent;
import app.io.zip.ProcessUtils;
import skin.SkinManager;

public class ReaderComponent extends BaseComponent {

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public void onApplicationCreate(Context application) {
        super.onApplicationCreate(application);
        // Other processes skip this, so SkinManager is never initialized in them.
        if (ProcessUtils.isMainProcess(application)) {
            SkinManager.getInstance().init(application);
        }
    }
}
