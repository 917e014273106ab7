/*
 * Holds the image URLs for one book cover and picks which one to show. getThumbnail chooses among
 * four thumbnail variants by Android version and by which are non-empty, and isValid reports
 * whether a usable thumbnail exists.
 */
package novel.rhino.service.book.bean;

import android.os.Build;
import android.text.TextUtils;

import com.selbevia.midunovel.common.api.beans.BaseBean;

public class CoverImageBean extends BaseBean {
    public String thumbnail;
    public String thumbnail_webp;
    public String thumbnail_2x;
    public String thumbnail_2x_webp;
    public String original;

    public String getOriginal() {
        return original;
    }

    /**
     * Below Android M, a non-empty 2x URL wins, its webp form first; otherwise webp beats plain.
     * For example, on API 22 with thumbnail_2x "a" and an empty thumbnail_2x_webp, the result is
     * "a".
     */
    public String getThumbnail() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (!TextUtils.isEmpty(thumbnail_2x)) {
                return TextUtils.isEmpty(thumbnail_2x_webp) ? thumbnail_2x : thumbnail_2x_webp;
            }
        }
        return TextUtils.isEmpty(thumbnail_webp) ? thumbnail : thumbnail_webp;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(thumbnail) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !TextUtils.isEmpty(thumbnail_2x));
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    /**
     * Writes the one URL into all four variants, so getThumbnail returns it on any Android
     * version.
     */
    public void setThumbnail(String thumbnail) {
        this.thumbnail = this.thumbnail_2x = this.thumbnail_webp = this.thumbnail_2x_webp = thumbnail;
    }

}
