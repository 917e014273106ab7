/*
 * Static entry points that begin an image request chain by wrapping a Context or a Fragment in a
 * new ImageRequest.Builder.
 */
package app.lib.component.image.loader;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.lib.component.image.loader.request.ImageRequest;

public class ImageLoader {

    public static ImageRequest.Builder with(Context  context) {
        return new ImageRequest.Builder(context);
    }


    public static ImageRequest.Builder with(Fragment fragment) {
        return new ImageRequest.Builder(fragment);
    }
}
