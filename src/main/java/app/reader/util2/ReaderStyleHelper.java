/*
 * Builds and updates the reader's text styles. applyReadConfig makes body, title and footer styles
 * from the page color pair, the font-size setting and the loaded typeface, passes them to the
 * reader view in a new StyleConfig, and keeps a separate header style in a static field.
 * refreshTypeface, applyColors and applyTextSize later change those objects in place: the styles
 * returned by the ContentManager's StyleConfig, plus the header. Only styles that are
 * MutableTextStyle instances are changed. loadTypeface uses the reader service's font path and
 * falls back to a bundled asset.
 */
package app.reader.util2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;

import com.selbevia.midunovel.common.utils.ScreenUtils;
import com.selbevia.refactor.midureader.ui.line.RangeStyle;
import com.selbevia.refactor.midureader.ui.paragraph.CursorStyle;
import com.selbevia.refactor.midureader.view.IReaderView;

import app.component.ComponentLocator;
import app.reader.presenter3.ReaderSettings;
import app.reader.style.IntPair;
import app.render.ContentManager;
import app.render.config.StyleConfig;
import app.text.layout.style.MutableTextStyle;
import app.text.layout.style.TextStyle;

import novel.rhino.service.reader.ReaderService;

/**
 * 样式配置相关类
 */
public class ReaderStyleHelper {

    /**
     * Set only by applyReadConfig and null until it runs; refreshTypeface checks for null, and the
     * instanceof tests in applyColors and applyTextSize also skip null.
     */
    public static TextStyle headerStyle;

    public static void applyReadConfig(Context context, IReaderView readerView, IntPair readerPageColor) {
        StyleConfig styleConfig = new StyleConfig();

        // The first value of the pair colors body, title and header text; the second colors only
        // the footer.
        final int textColor = readerPageColor.getFirst();
        final int bodyTextSize = ScreenUtils.sp2px(context, ReaderSettings.getInstance().getFontSize());//字体大小由SP转换为PX
        // Title size is body size plus the pixel value of 6dp; for example, a 48px body with 6dp
        // equal to 18px gives 66px.
        final int titleTextSize = bodyTextSize + ScreenUtils.dp2px(context, 6);
        // The line-spacing setting reaches only the header; body, title and footer use the fixed
        // scales 1.4, 1.3 and 1.5.
        final float lineSpacing = ReaderSettings.getInstance().getLineSpacing();
        Typeface typeface = loadTypeface(context);
        // loadTypeface already falls back to this same asset, so this branch acts only if it
        // returns null.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular-14.ttf");
        }

        //正文样式
        MutableTextStyle bodyTextStyle = new MutableTextStyle();
        bodyTextStyle.setTextColor(textColor);
        bodyTextStyle.setBold(false);
        bodyTextStyle.setTextSize(bodyTextSize);
        bodyTextStyle.setLineSpacingScale(1.4f);
        bodyTextStyle.setTypeface(typeface);
        styleConfig.setTextStyle(bodyTextStyle);
        //标题样式
        MutableTextStyle titleTextStyle = new MutableTextStyle();
        titleTextStyle.setTextColor(textColor);
        titleTextStyle.setBold(true);
        titleTextStyle.setTextSize(titleTextSize);
        titleTextStyle.setLineSpacingScale(1.3f);
        // The title starts with the default typeface, but refreshTypeface later gives it the
        // loaded one like the other styles.
        titleTextStyle.setTypeface(Typeface.DEFAULT);
        styleConfig.setTitleStyle(titleTextStyle);

        //页脚样式
        MutableTextStyle footerTextStyle = new MutableTextStyle();
        footerTextStyle.setTextColor(readerPageColor.getSecond());
        footerTextStyle.setBold(false);
        footerTextStyle.setTextSize(bodyTextSize);
        footerTextStyle.setLineSpacingScale(1.5f);
        footerTextStyle.setTypeface(typeface);
        styleConfig.setFooterStyle(footerTextStyle);

        //选区样式
        styleConfig.setRangeStyle(RangeStyle.Left);

        //屏幕显示最大行数
        styleConfig.setMaxLines(ScreenUtils.scaleValue(context, 18));

        //光标样式
        CursorStyle beginCursorStyle = new CursorStyle();
        beginCursorStyle.setDrawable(new ColorDrawable(Color.BLUE));
        beginCursorStyle.setWidth(ScreenUtils.dp2px(context, 2));
        beginCursorStyle.setCursorPosition(CursorStyle.CursorPosition.START);
        beginCursorStyle.setHeight(ScreenUtils.dp2px(context, 4));
        beginCursorStyle.setColor(Color.BLUE);
        CursorStyle endCursorStyle = new CursorStyle();
        endCursorStyle.setDrawable(new ColorDrawable(Color.BLUE));
        endCursorStyle.setWidth(ScreenUtils.dp2px(context, 2));
        endCursorStyle.setCursorPosition(CursorStyle.CursorPosition.END);
        endCursorStyle.setHeight(ScreenUtils.dp2px(context, 4));
        endCursorStyle.setColor(Color.BLUE);

        // The header style is built after the view gets its config and lives only in the static
        // field, not in styleConfig.
        readerView.setReadConfig(styleConfig);

        MutableTextStyle headerTextStyle = new MutableTextStyle();
        headerTextStyle.setTextColor(textColor);
        headerTextStyle.setBold(true);
        headerTextStyle.setTextSize(titleTextSize);
        headerTextStyle.setLineSpacingScale(lineSpacing);
        headerTextStyle.setTypeface(typeface);
        headerTextStyle.setSpacing((float) ScreenUtils.dp2px(context, 70));
        headerStyle = headerTextStyle;
    }

    public static void refreshTypeface(Context context) {
        // Styles are changed in place, so anything holding these objects sees the new typeface
        // without a new StyleConfig being set.
        TextStyle bodyTextStyle = ContentManager.getInstance().getStyleConfig().getTextStyle();
        TextStyle titleTextStyle = ContentManager.getInstance().getStyleConfig().getTitleStyle();
        Typeface typeface = loadTypeface(context);
        if (bodyTextStyle instanceof MutableTextStyle) {
            ((MutableTextStyle) bodyTextStyle).setTypeface(typeface);
        }
        TextStyle footerTextStyle = ContentManager.getInstance().getStyleConfig().getFooterStyle();
        if (footerTextStyle instanceof MutableTextStyle) {
            ((MutableTextStyle) footerTextStyle).setTypeface(typeface);
        }
        if (titleTextStyle instanceof MutableTextStyle) {
            ((MutableTextStyle) titleTextStyle).setTypeface(typeface);
        }
        // A non-null headerStyle is cast without a type check; applyReadConfig always stores a
        // MutableTextStyle there.
        if (headerStyle != null) {
            ((MutableTextStyle) headerStyle).setTypeface(typeface);
        }
    }

    public static void applyColors(IntPair readerPageColor) {
        int textColor = readerPageColor.getFirst();
        // Only colors change here; sizes and typefaces stay as they were.
        TextStyle bodyTextStyle = ContentManager.getInstance().getStyleConfig().getTextStyle();
        TextStyle titleTextStyle = ContentManager.getInstance().getStyleConfig().getTitleStyle();
        TextStyle footerTextStyle = ContentManager.getInstance().getStyleConfig().getFooterStyle();
        //正文颜色
        if (bodyTextStyle instanceof MutableTextStyle) {
            ((MutableTextStyle) bodyTextStyle).setTextColor(textColor);
        }
        //页脚颜色
        if (footerTextStyle instanceof MutableTextStyle) {
            ((MutableTextStyle) footerTextStyle).setTextColor(readerPageColor.getSecond());
        }
        //标题颜色
        if (titleTextStyle instanceof MutableTextStyle) {
            ((MutableTextStyle) titleTextStyle).setTextColor(textColor);
        }

        //标题颜色
        if (headerStyle instanceof MutableTextStyle) {
            ((MutableTextStyle) headerStyle).setTextColor(textColor);
        }
    }

    /**
     * textSize is set unchanged on body and footer, so it must be in pixels like applyReadConfig's
     * sizes. Title and header get textSize plus 6dp.
     */
    public static void applyTextSize(Context context, int textSize) {
        // Unlike applyReadConfig, the size is not read from settings or converted from sp, and
        // line spacing is left as it was.
        TextStyle bodyTextStyle = ContentManager.getInstance().getStyleConfig().getTextStyle();
        TextStyle titleTextStyle = ContentManager.getInstance().getStyleConfig().getTitleStyle();

        //正文大小

        if (bodyTextStyle instanceof MutableTextStyle) {
            ((MutableTextStyle) bodyTextStyle).setTextSize(textSize);
        }

        //页脚大小
        TextStyle footerTextStyle = ContentManager.getInstance().getStyleConfig().getFooterStyle();
        if (footerTextStyle instanceof MutableTextStyle) {
            ((MutableTextStyle) footerTextStyle).setTextSize(textSize);
        }

        //标题大小
        int titleTextSize = textSize + ScreenUtils.dp2px(context, 6);
        if (titleTextStyle instanceof MutableTextStyle) {
            ((MutableTextStyle) titleTextStyle).setTextSize(titleTextSize);
        }

        //标题大小
        if (headerStyle instanceof MutableTextStyle) {
            ((MutableTextStyle) headerStyle).setTextSize(titleTextSize);
        }
    }


    public static Typeface loadTypeface(Context context) {
        ReaderService readerService = ComponentLocator.getInstance().getComponent(ReaderService.class);
        String typefacePath = readerService.getFontPath();
        // A null or empty path means no custom font is set, so the bundled asset is used.
        if (TextUtils.isEmpty(typefacePath)) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular-14.ttf");
        }
        Typeface typeface;
        try {
            // Any Throwable while loading the file, such as from a missing or unreadable font,
            // also yields the bundled asset.
            typeface = Typeface.createFromFile(typefacePath);
        } catch (Throwable e) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular-14.ttf");
        }
        return typeface;
    }
}
