package app.image.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * ClassName : ImageLoader
 * Description : 图片加载接口
 */
public interface ImageLoader {

    /**
     * 加载
     *
     * @param uri      uri
     * @param callback 加载结果
     */
    void load(Context context, Uri uri, LoadCallback<Drawable> callback);

}
