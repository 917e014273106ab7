/*
 * Encrypts report data and wraps it for sending. The text goes through the secure component, is
 * Base64-encoded without line wraps and is placed under a "qdata" key in a JSON object. The
 * component is built once, either by initSecure or lazily by encryptString from the
 * ReportComponent context, and is shared through the Holder singleton. The enabled flag gates
 * addHeaders and encodeData, while encodeParams encrypts whatever the flag says.
 */
package app.report.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.inno.innosecure.InnoSecureMain;

import app.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import rhino.novel.innovel.wattpad.ebooks.fiction.middle.report.component.ReportComponent;

public class ReportEncryptor {
    /**
     * It is volatile so that the unlocked null check in encryptString sees a component that
     * another thread has built.
     */
    public volatile InnoSecureMain secureMain;
    public boolean enabled = true;

    /**
     * The static instance is created when Holder is first loaded, which the first getInstance call
     * triggers.
     */
    public static class Holder {
        public static ReportEncryptor instance = new ReportEncryptor();

        public static ReportEncryptor getInstance() {
            return instance;
        }
    }

    public ReportEncryptor() {
    }

    public static ReportEncryptor getInstance() {
        return Holder.getInstance();
    }

    public synchronized void initSecure(Context context) {
        // The null check runs under the lock, so concurrent calls build the component once and
        // later calls keep the first one.
        if (secureMain == null) {
            String text = "iVBORw0KGgoAAAANSUhEUgAAAAoAAAAKCAIAAAACUFjqAAABbklEQVR4AQAfAOD/AFk/nUlQLcBaPDTjrzrh/JRBZ5f8QzoxFaUxKETCZgAfAOD/ANqEAy2dSa/i4WwuHAR9K+OxgMrNAIA/nUniLcBaKwAfAOD/ALLjrzpR/JRBhsn8QzpuFaUxfwPCZtr1Ay2dQAri4QAfAOD/AGxaHAR9CPaxgMrNAOlMezhTdPCuEYB2fJQ4CuF9qQAfAOD/AA7JkpKG4/IK+aCB2kf2prHX0atHzu3hgka8JEOzAgAfAOD/AGSZSc1iPRB1XcDg7CPe5HNwN2NLjxBq8Zy5biEhMgAfAOD/ADRzhos2A0udrRsgEMWPloUW38P3ui+tpkDxyFOuDQAfAOD/ALaj58QU+xYh14o8AvcPM2/8TyTCtSSVc+kAbleafAAfAOD/AMwGH7vJX5GB0bH3kppzYHfkF3fouI4sHOK7NY9KswEfAOD/AIVqw8qWgdvzp5DyKQ6ECl5lZAlsWn+qvuihNPf+WOVDlKdyeLteAAAAAElFTkSuQmCC";
            secureMain = new InnoSecureMain(context,
                    "report",
                    text,
                    "");
        }
    }


    public String encodeParams(Map<String, String> data) {
        if (data != null && !data.isEmpty()) {
            String json = JsonUtils.toJson(data);
            String encryptString = encryptString(json, true);
            Map<String, String> map = new HashMap<>();
            map.put("qdata", encryptString);
            return JsonUtils.toJson(map);
        }
        return "";
    }

    public final String encryptString(String text, boolean urlEncoding) {
        if (secureMain == null) {
            // initSecure locks the same object, and Java locks are reentrant, so calling it inside
            // this block does not deadlock.
            synchronized (this) {
                if (ReportComponent.get() != null && ReportComponent.get().getContext() != null) {
                    initSecure(ReportComponent.get().getContext());
                }
            }
        }
        // still null when no context is available
        if (secureMain == null) {
            return "";
        }
        // If the component returns null, toBase64 gives an empty string rather than throwing.
        byte[] encrypted = secureMain.innoSecureEncodeV2(text);
        return toBase64(encrypted, urlEncoding);
    }

    public final String toBase64(byte[] bytes, boolean urlEncoding) {
        if (bytes == null) {
            return "";
        }
        // NO_WRAP keeps the whole encoding on one line, so it can sit inside a JSON string value.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 1. add "QTT-Q":"1"
     * 2. add "QTT-P":"android"
     */
    public Map<String, String> addHeaders(Map<String, String> headers) {
        if (!enabled) {
            return headers;
        }
        // A supplied map is changed and returned as the same object, and only a null map gets a
        // new HashMap; when the flag is off, even a null map is returned as it is.
        Map<String, String> args = headers == null ? new HashMap<>() : headers;
        args.put("QTT-Q", "1");
        args.put("QTT-P", "android");
        return args;
    }

    public String encodeData(String data) {
        if (!enabled) {
            return data;
        }
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        // encrypt, then base64
        String encryptString = encryptString(data, true);
        Map<String, String> map = new HashMap<>();
        map.put("qdata", encryptString);
        return JsonUtils.toJson(map);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
