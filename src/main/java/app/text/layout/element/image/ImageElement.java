/*
 * A TextElement holding an image Uri with its width and height; the public fields are assigned
 * directly, since there are no setters.
 */
package app.text.layout.element.image;

import android.net.Uri;

import app.text.layout.element.TextElement;

public class ImageElement extends TextElement {

    public Uri uri;

    public int width;
    public int height;


    public Uri getUri() {
        return uri;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
