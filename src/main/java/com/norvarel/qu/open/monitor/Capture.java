/*
 * Judges how much content a view shows by drawing it into a small bitmap and counting the distinct
 * pixel colors. getViewBitmap draws the view at reduced scale. isWhitePage reads the pixels, and
 * countDistinctColors sorts them to count distinct values. Split times are logged through the
 * shared LOGGER. isWhitePage is the entry point because it creates LOGGER before getViewBitmap
 * writes to it.
 */
package com.norvarel.qu.open.monitor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TimingLogger;
import android.view.View;

import java.util.Arrays;

/**
 * 屏幕截图工具类, 统计截图中的颜色数量
 */
public class Capture {

    public static final String CAPTURE_TAG = "webcap";

    public static TimingLogger LOGGER;
    /**
     * Target pixel area for the scaled snapshot.
     */
    public static int DEFAULT_RESIZE_BITMAP_AREA = 12544;// 112*112  resize Bitmap 的面积阈值

    public static int isWhitePage(View view) {
        // A fresh logger is created on each call; getViewBitmap depends on it being set.
        LOGGER = new TimingLogger(CAPTURE_TAG, "start");
        Bitmap bitmap = getViewBitmap(view);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int totalPixelCount = width * height;
        int[] pixels = new int[totalPixelCount];

        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LOGGER.addSplit("get pixels");

        int colorCount = countDistinctColors(pixels);//颜色数量

        LOGGER.addSplit("countDistinctColors:" + colorCount);
        LOGGER.dumpToLog();
        return colorCount;
    }


    /**
     * Sorts the array in place, then counts value changes: [3,1,3,2] sorts to [1,2,3,3] and gives
     * 3. Arrays of length 0 or 1 return their length.
     */
    public static int countDistinctColors(int[] pixels) {
        if (pixels.length < 2) {
            return pixels.length;
        }
        Arrays.sort(pixels);
        int numColors = 1;
        int last = pixels[0];
        for (int i = 1; i < pixels.length; i++) {
            if (pixels[i] != last) {
                last = pixels[i];
                numColors++;
            }
        }
        return numColors;
    }

    public static Bitmap getViewBitmap(View view) {
        int width = view.getWidth();
        int height = view.getHeight();

        // 1. resize to prevent oom.
        double allocationByteCount = width * height;

        double scaleRatio = 1f;

        // Scales so the area nears the threshold: a 1000×2000 view gives
        // sqrt(12544/2000000)≈0.079, i.e. a 79×158 bitmap.
        if (allocationByteCount > DEFAULT_RESIZE_BITMAP_AREA) {
            scaleRatio = Math.sqrt(DEFAULT_RESIZE_BITMAP_AREA / allocationByteCount);
        }

        // Caps the ratio at 0.1: a 720×1280 view would get 0.117 and ends at 72×128, and a 100×100
        // view below the threshold ends at 10×10.
        scaleRatio = Math.min(scaleRatio, 0.1);
        LOGGER.addSplit("compute scaleRatio");

        int scaleWidth = (int) (width * scaleRatio);
        int scaleHeight = (int) (height * scaleRatio);

        // A view not yet laid out has a zero dimension, and Bitmap.createBitmap throws for one.
        Bitmap bitmap = Bitmap.createBitmap(scaleWidth, scaleHeight, Bitmap.Config.ARGB_8888);

        LOGGER.addSplit("bitmap create");
        Canvas canvas = new Canvas(bitmap);
        LOGGER.addSplit("canvas create");
        // The canvas scale matches the bitmap, so the whole view is drawn at reduced size.
        canvas.scale((float) scaleRatio, (float) scaleRatio);
        LOGGER.addSplit("canvas scale");
        view.draw(canvas);
        LOGGER.addSplit("canvas draw");
        return bitmap;
    }

}
