/*
 * Wraps an InnoSecureMain engine. init must run before encrypt, because encrypt reads a lateinit
 * field and otherwise throws UninitializedPropertyAccessException. encrypt returns the engine's
 * bytes as single-line Base64, or the input unchanged when the engine returns null.
 */
package app.util2

import android.annotation.SuppressLint
import android.util.Base64
import com.inno.innosecure.InnoSecureMain
import com.norvarel.framework.core.common.App

/** 安全加密工具：基于 InnoSecure 加密引擎。 */
object SecureEncoder {

    var isEnabled: Boolean = true

    @SuppressLint("StaticFieldLeak")
    private lateinit var innoSecureMainApp: InnoSecureMain

    /**
     * 加密文本字符串。
     *
     * @param string 原始字符串
     * @return  加密后的 Base64 编码字符串；加密失败时返回原文
     */
    fun encrypt(string: String): String {
        val encoded = innoSecureMainApp.innoSecureEncodeV2(string)   // 返回字节数组
        return if (encoded != null) {
            Base64.encodeToString(encoded, Base64.NO_WRAP)
        } else {
            string
        }
    }

    fun init() {
        innoSecureMainApp = InnoSecureMain(App.getApplication(), "YOUR_APP_ID", "")
    }
}
