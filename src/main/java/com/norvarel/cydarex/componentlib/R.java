package com.norvarel.cydarex.componentlib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
        /**
         * <p>Must be a color value, in the form of "#rgb", "#argb", "#rrggbb"
         * or "#aarrggbb".
         * <p>This may also be a reference to a resource (in the form
         * "@[package:]type:name") or theme attribute (in the form
         * "?[package:][type:]name") containing a value of this type.
         */
        public static final int border_color = 0x7f0400f6;
        /**
         * <p>Must be a dimension value, which is a floating point number appended
         * with a unit such as <code>"14.5sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         * <p>This may also be a reference to a resource (in the form
         * "@[package:]type:name") or theme attribute (in the form
         * "?[package:][type:]name") containing a value of this type.
         */
        public static final int border_width = 0x7f0400f7;
        public static final int errorResourceId = 0x7f040207;
        public static final int imageResourceId = 0x7f040272;
        public static final int isCrossFade = 0x7f040284;
        public static final int isGif = 0x7f040285;
        public static final int placeHolderResourceId = 0x7f0403da;
        /**
         * <p>Must be a color value, in the form of "#rgb", "#argb", "#rrggbb"
         * or "#aarrggbb".
         * <p>This may also be a reference to a resource (in the form
         * "@[package:]type:name") or theme attribute (in the form
         * "?[package:][type:]name") containing a value of this type.
         */
        public static final int progressbar_color = 0x7f0403f5;
        /**
         * <p>Must be a color value, in the form of "#rgb", "#argb", "#rrggbb"
         * or "#aarrggbb".
         * <p>This may also be a reference to a resource (in the form
         * "@[package:]type:name") or theme attribute (in the form
         * "?[package:][type:]name") containing a value of this type.
         */
        public static final int progressrim_color = 0x7f0403f6;
    }
    public static final class id {
        public static final int fragment_base_tip = 0x7f0a01c3;
        public static final int glide_tag_id = 0x7f0a01dc;
    }
    public static final class layout {
        public static final int fragment_base = 0x7f0d00a3;
    }
    public static final class mipmap {
        public static final int img_loading_default = 0x7f0f000c;
    }
    public static final class string {
        public static final int app_name = 0x7f120021;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a CircleImageView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #CircleImageView_border_color cydarex.jifen.com.library:border_color}</code></td><td>Must be a color value, in the form of "#rgb", "#argb", "#rrggbb"
         * or "#aarrggbb".</td></tr>
         * <tr><td><code>{@link #CircleImageView_border_width cydarex.jifen.com.library:border_width}</code></td><td>Must be a dimension value, which is a floating point number appended
         * with a unit such as <code>"14.5sp"</code>.</td></tr>
         * </table>
         * @see #CircleImageView_border_color
         * @see #CircleImageView_border_width
         */
        public static final int[] CircleImageView = {
            0x7f0400f6, 0x7f0400f7
        };
        /**
         * <p>This symbol is the offset where the {@link cydarex.jifen.com.library.R.attr#border_color}
         * attribute's value can be found in the {@link #CircleImageView} array.
         *
         * <p>Must be a color value, in the form of "#rgb", "#argb", "#rrggbb"
         * or "#aarrggbb".
         * <p>This may also be a reference to a resource (in the form
         * "@[package:]type:name") or theme attribute (in the form
         * "?[package:][type:]name") containing a value of this type.
         * @attr name cydarex.jifen.com.library:border_color
         */
        public static final int CircleImageView_border_color = 0;
        /**
         * <p>This symbol is the offset where the {@link cydarex.jifen.com.library.R.attr#border_width}
         * attribute's value can be found in the {@link #CircleImageView} array.
         *
         * <p>Must be a dimension value, which is a floating point number appended
         * with a unit such as <code>"14.5sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         * <p>This may also be a reference to a resource (in the form
         * "@[package:]type:name") or theme attribute (in the form
         * "?[package:][type:]name") containing a value of this type.
         * @attr name cydarex.jifen.com.library:border_width
         */
        public static final int CircleImageView_border_width = 1;
        /**
         * Attributes that can be used with a NetworkImageView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #NetworkImageView_errorResourceId cydarex.jifen.com.library:errorResourceId}</code></td><td></td></tr>
         * <tr><td><code>{@link #NetworkImageView_imageResourceId cydarex.jifen.com.library:imageResourceId}</code></td><td></td></tr>
         * <tr><td><code>{@link #NetworkImageView_isCircle cydarex.jifen.com.library:isCircle}</code></td><td></td></tr>
         * <tr><td><code>{@link #NetworkImageView_isCrossFade cydarex.jifen.com.library:isCrossFade}</code></td><td></td></tr>
         * <tr><td><code>{@link #NetworkImageView_isGif cydarex.jifen.com.library:isGif}</code></td><td></td></tr>
         * <tr><td><code>{@link #NetworkImageView_placeHolderResourceId cydarex.jifen.com.library:placeHolderResourceId}</code></td><td></td></tr>
         * <tr><td><code>{@link #NetworkImageView_showDefaultImage cydarex.jifen.com.library:showDefaultImage}</code></td><td></td></tr>
         * </table>
         * @see #NetworkImageView_errorResourceId
         * @see #NetworkImageView_imageResourceId
         * @see #NetworkImageView_isCircle
         * @see #NetworkImageView_isCrossFade
         * @see #NetworkImageView_isGif
         * @see #NetworkImageView_placeHolderResourceId
         * @see #NetworkImageView_showDefaultImage
         */
        public static final int[] NetworkImageView = {
            0x7f040207, 0x7f040272, 0x7f040283, 0x7f040284,
            0x7f040285, 0x7f0403da, 0x7f040429
        };
        /**
         * <p>This symbol is the offset where the {@link cydarex.jifen.com.library.R.attr#errorResourceId}
         * attribute's value can be found in the {@link #NetworkImageView} array.
         *
         * @attr name cydarex.jifen.com.library:errorResourceId
         */
        public static final int NetworkImageView_errorResourceId = 0;
        /**
         * <p>This symbol is the offset where the {@link cydarex.jifen.com.library.R.attr#imageResourceId}
         * attribute's value can be found in the {@link #NetworkImageView} array.
         *
         * @attr name cydarex.jifen.com.library:imageResourceId
         */
        public static final int NetworkImageView_imageResourceId = 1;
        /**
         * <p>This symbol is the offset where the {@link cydarex.jifen.com.library.R.attr#isCircle}
         * attribute's value can be found in the {@link #NetworkImageView} array.
         *
         * @attr name cydarex.jifen.com.library:isCircle
         */
        public static final int NetworkImageView_isCircle = 2;
        /**
         * <p>This symbol is the offset where the {@link cydarex.jifen.com.library.R.attr#isCrossFade}
         * attribute's value can be found in the {@link #NetworkImageView} array.
         *
         * @attr name cydarex.jifen.com.library:isCrossFade
         */
        public static final int NetworkImageView_isCrossFade = 3;
        /**
         * <p>This symbol is the offset where the {@link cydarex.jifen.com.library.R.attr#isGif}
         * attribute's value can be found in the {@link #NetworkImageView} array.
         *
         * @attr name cydarex.jifen.com.library:isGif
         */
        public static final int NetworkImageView_isGif = 4;
        /**
         * <p>This symbol is the offset where the {@link cydarex.jifen.com.library.R.attr#placeHolderResourceId}
         * attribute's value can be found in the {@link #NetworkImageView} array.
         *
         * @attr name cydarex.jifen.com.library:placeHolderResourceId
         */
        public static final int NetworkImageView_placeHolderResourceId = 5;
        /**
         * <p>This symbol is the offset where the {@link cydarex.jifen.com.library.R.attr#showDefaultImage}
         * attribute's value can be found in the {@link #NetworkImageView} array.
         *
         * @attr name cydarex.jifen.com.library:showDefaultImage
         */
        public static final int NetworkImageView_showDefaultImage = 6;
        /**
         * Attributes that can be used with a RoundProgressView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #RoundProgressView_progressbar_color cydarex.jifen.com.library:progressbar_color}</code></td><td>Must be a color value, in the form of "#rgb", "#argb", "#rrggbb"
         * or "#aarrggbb".</td></tr>
         * <tr><td><code>{@link #RoundProgressView_progressrim_color cydarex.jifen.com.library:progressrim_color}</code></td><td>Must be a color value, in the form of "#rgb", "#argb", "#rrggbb"
         * or "#aarrggbb".</td></tr>
         * </table>
         * @see #RoundProgressView_progressbar_color
         * @see #RoundProgressView_progressrim_color
         */
        public static final int[] RoundProgressView = {
            0x7f0403f5, 0x7f0403f6
        };
        /**
         * <p>This symbol is the offset where the {@link cydarex.jifen.com.library.R.attr#progressbar_color}
         * attribute's value can be found in the {@link #RoundProgressView} array.
         *
         * <p>Must be a color value, in the form of "#rgb", "#argb", "#rrggbb"
         * or "#aarrggbb".
         * <p>This may also be a reference to a resource (in the form
         * "@[package:]type:name") or theme attribute (in the form
         * "?[package:][type:]name") containing a value of this type.
         * @attr name cydarex.jifen.com.library:progressbar_color
         */
        public static final int RoundProgressView_progressbar_color = 0;
        /**
         * <p>This symbol is the offset where the {@link cydarex.jifen.com.library.R.attr#progressrim_color}
         * attribute's value can be found in the {@link #RoundProgressView} array.
         *
         * <p>Must be a color value, in the form of "#rgb", "#argb", "#rrggbb"
         * or "#aarrggbb".
         * <p>This may also be a reference to a resource (in the form
         * "@[package:]type:name") or theme attribute (in the form
         * "?[package:][type:]name") containing a value of this type.
         * @attr name cydarex.jifen.com.library:progressrim_color
         */
        public static final int RoundProgressView_progressrim_color = 1;
    };
}
