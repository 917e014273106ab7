/*
 * Top-level helpers for dp-to-px conversion, safe string-resource lookup, color parsing and alpha
 * replacement, all using app-wide singletons instead of a passed Context.
 */
package app.color

import android.graphics.Color
import app.io.zip.ScreenUtils2
import com.norvarel.framework.core.common.App

/** dp → px（Float） */
fun dpToPxFloat(dp: Int): Float = ScreenUtils2.dpToPxDefault(dp.toFloat()).toFloat()

/** dp → px（Int） */
fun dpToPx(dp: Int): Int = ScreenUtils2.dpToPxDefault(dp.toFloat())

/** 安全获取字符串资源，获取失败时返回资源 ID 的字符串形式 */
fun resIdToString(resId: Int): String = try {
    App.getApplication().getString(resId)
} catch (e: Exception) {
    // Any failure, such as an unknown ID, returns the number as text, so 42 gives "42".
    resId.toString()
}

/** Color.parseColor 扩展函数 */
fun String.parseColor(): Int = Color.parseColor(this)

/** 把颜色的不透明度设为 alpha（0..1） */
fun applyAlpha(color: Int, alpha: Float): Int = (color and 0x00FFFFFF) or ((alpha * 255).toInt() shl 24)
