package sdk.base.core.common.ui.text.html;

import android.text.Html;
import android.text.Spanned;

/**
 * Turns an HTML fragment (a book's description) into styled text.
 */
public class HtmlTagSpanner {

    public Spanned fromHtml(String html, Html.ImageGetter imageGetter) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
    }
}
