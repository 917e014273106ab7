/*
 * Checks the image loader against the test server. A cover URL built from the first stored book's
 * hash id is loaded into an ImageView, whose drawable must show the colour the server sends. A
 * round-cornered load into a plain View must set that view's background. Both tests poll the main
 * looper until the target changes.
 */
package app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import javax.imageio.ImageIO;

import app.lib.component.image.loader.ImageLoader;
import com.norvarel.cydarex.ui.round.RoundCornersTransformation;
import novel.rhino.AppTestRunner;

/** Image loading: the image facade loads a server image into an ImageView through Glide. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFacadeTest {

    @Test
    public void loadsACoverFromTheServerIntoAnImageView() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the app's start-up work
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view);
        String cover = AppTestRunner.server.baseUrl() + "/img/cover/"
                + AppTestRunner.server.store().books().get(0).hashId() + ".png";

        ImageLoader.with(activity).setKey(cover).into(view);
        // Runs up to 40 rounds, each advancing the main looper 100 ms and sleeping 50 ms of real
        // time so the loader's background work can finish. The loop stops as soon as a drawable
        // appears.
        for (int i = 0; i < 40 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        Drawable drawable = view.getDrawable();
        assertNotNull(drawable);
        int served;
        // The same cover read straight from the server gives the expected colour at pixel (30,
        // 40).
        try (InputStream in = new URL(cover).openStream()) {
            served = ImageIO.read(in).getRGB(30, 40);
        }
        // The server's covers are one colour (the book's), which the ImageView now shows.
        Bitmap shown = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the drawable at its intrinsic size gives a bitmap whose centre pixel can be
        // compared, and hex strings make a failed comparison readable as ARGB.
        drawable.setBounds(0, 0, shown.getWidth(), shown.getHeight());
        drawable.draw(new Canvas(shown));
        assertEquals(Integer.toHexString(served), Integer.toHexString(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
    }

    /** A cover with round corners loads into a view that is no ImageView as its background. */
    @Test
    public void aRoundCorneredCoverLoadsIntoAPlainViewsBackground() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        String cover = AppTestRunner.server.baseUrl() + "/img/cover/"
                + AppTestRunner.server.store().books().get(0).hashId() + ".png";

        ImageLoader.with(activity).setKey(cover).setCornerType(RoundCornersTransformation.CornerType.ALL).into(view);
        for (int i = 0; i < 40 && view.getBackground() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Only the presence of a background is checked, not its colour or its corners.
        assertNotNull(view.getBackground());
    }
}
