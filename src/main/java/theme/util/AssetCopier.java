/*
 * Copies one asset to a file path in 1 KB chunks.
 */
package theme.util;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetCopier {

    public static void copyAsset(Context context, String src, String dst) {
        InputStream is = null;
        FileOutputStream os = null;
        try {
            is = context.getAssets().open(src);

            os = new FileOutputStream(dst);
            byte[] bs = new byte[1024];
            int n;
            while ((n = is.read(bs)) != -1) {
                os.write(bs, 0, n);
            }
            os.flush();
        } catch (IOException e) {
            // Failures are printed and swallowed, so the caller cannot tell a failed copy from a
            // finished one, and a partial file may remain.
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failing close on one stream still lets
            // the other close.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
