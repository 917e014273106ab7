/*
 * Loads an image by URL inside RxJavaUtils.runInBackground, picks its dominant color with Palette,
 * and derives a dark or white text color from that color's brightness. The pair is then handed to
 * the caller's callback through an Observable subscribed on the Android main thread. No exception
 * is caught here, so if loading or analysis throws, onColor is never called.
 */
package app.color

import android.content.Context
import android.graphics.Color
import androidx.palette.graphics.Palette
import app.lib.component.image.loader.ImageLoader
import app.util2.ToastUtils
import com.norvarel.framework.core.common.App
import com.selbevia.midunovel.common.utils.RxJavaUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 颜色提取工具 — 从图片 URL 中异步提取主色调。
 */
object ColorExtractor {

    /**
     * 异步提取图片主色调，并根据亮度选择对比文字色（深灰或白色）。
     *
     * @param imageUrl  图片地址
     * @param onColor   回调：(主色调, 对比色)
     */
    fun loadDominantColor(
        imageUrl: String,
        onColor: (dominantColor: Int, contrastColor: Int) -> Unit
    ) {
        RxJavaUtils.runInBackground {
            // 下载 bitmap
            val request = ImageLoader.with(App.getApplication())
            request.grayscale()
            request.setKey(imageUrl)
            val downloadBitmap = request.decodeBitmap()

            // Palette 分析
            val palette = Palette.from(downloadBitmap).generate()
            // getDominantSwatch is null when Palette finds no swatch, so the color falls back to
            // Color.GRAY.
            val dominant = palette.getDominantSwatch()?.rgb
                ?: Color.GRAY

            // 根据图片亮度选择文字色：暗底白字，亮底深色字（亮度 > 185 为亮色）
            val textColor = if (Color.red(dominant) * 0.299 +
                    Color.green(dominant) * 0.587 +
                    Color.blue(dominant) * 0.114 > 185) {
                "#303741".parseColor()   // 深色文字
            } else {
                // Brightness is 0.299R + 0.587G + 0.114B. The gray fallback has 136 in each
                // channel, giving 136, which is not above 185, so the text is white. Pure white
                // gives 255, so the text is dark.
                Color.WHITE             // 白色文字
            }

            // Observable.just emits when it is subscribed, and subscription is scheduled on the
            // main thread, so onColor runs there.
            Observable
                .just(arrayOf(dominant, textColor))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onColor(it[0], it[1])
                }
        }
    }

    /**
     * Because this extension is declared inside the object, it can be called only where
     * ColorExtractor's scope is in effect. A null context falls back to the application.
     */
    fun String.showToast(context: Context? = null, isLong: Boolean = false) {
        ToastUtils.showToastLength(context ?: App.getApplication(), this, isLong)
    }
}
