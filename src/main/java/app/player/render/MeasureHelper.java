/*
 * Computes a measured size for a video frame from the parent's measure specs, the video size, its
 * rotation and a scale mode. Callers set size, rotation and mode through the setters, call
 * measure, then read the result through the getters. A 90 or 270 degree rotation swaps the two
 * specs before any sizing, so the computed width is bounded by the parent's height spec. Until
 * both video dimensions are positive, the result is View.getDefaultSize of each spec.
 */
package app.player.render;

import android.view.View;

import app.util.Logger;

import java.lang.ref.WeakReference;

public final class MeasureHelper {

    public int videoWidth;
    public int videoHeight;
    /**
     * Degrees; only 90 and 270 have an effect, swapping the specs and turning the fixed 16:9 and
     * 4:3 ratios into 9:16 and 3:4.
     */
    public int videoRotation;
    // 0: fit, 1: crop, 3: pass the specs through, 4: fit 16:9, 5: fit 4:3, others: fit, no larger than the video
    public int scaleMode = 0;
    public int measuredWidth;
    public int measuredHeight;

    public MeasureHelper(View containerView) {
        new WeakReference<>(containerView);
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        int realWidthMeasureSpec;
        int realHeightMeasureSpec;
        if (videoRotation == 90 || videoRotation == 270) {
            // should swap
            realWidthMeasureSpec = heightMeasureSpec;
            realHeightMeasureSpec = widthMeasureSpec;
        } else {
            realWidthMeasureSpec = widthMeasureSpec;
            realHeightMeasureSpec = heightMeasureSpec;
        }
        // Fallback size: the video dimension under UNSPECIFIED, otherwise the spec size; it is
        // kept when the video size is unknown or no branch below overrides it.
        int width = View.getDefaultSize(videoWidth, realWidthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, realHeightMeasureSpec);
        if (scaleMode != 3) {
            if (videoWidth > 0 && videoHeight > 0) {
                int widthSpecMode = View.MeasureSpec.getMode(realWidthMeasureSpec);
                int widthSpecSize = View.MeasureSpec.getSize(realWidthMeasureSpec);
                int heightSpecMode = View.MeasureSpec.getMode(realHeightMeasureSpec);
                int heightSpecSize = View.MeasureSpec.getSize(realHeightMeasureSpec);
                if (widthSpecMode == View.MeasureSpec.AT_MOST && heightSpecMode == View.MeasureSpec.AT_MOST) {
                    float specAspectRatio = (float) widthSpecSize / (float) heightSpecSize;
                    float displayAspectRatio;
                    switch (scaleMode) {
                        case 4:
                            displayAspectRatio = (videoRotation == 90 || videoRotation == 270)
                                    ? 9.0f / 16.0f : 16.0f / 9.0f;
                            break;
                        case 5:
                            displayAspectRatio = (videoRotation == 90 || videoRotation == 270)
                                    ? 3.0f / 4.0f : 4.0f / 3.0f;
                            break;
                        default:
                            displayAspectRatio = (float) videoWidth / (float) videoHeight;
                            break;
                    }
                    // Example: video 1280x720 (ratio 1.78) in AT_MOST 1080x1920 (ratio 0.56) makes
                    // shouldBeWider true.
                    boolean shouldBeWider = displayAspectRatio > specAspectRatio;
                    switch (scaleMode) {
                        case 0:
                        case 4:
                        case 5:
                            // Fit: the side that would overflow is fixed, so 1280x720 in 1080x1920
                            // becomes 1080x607 and stays inside both bounds.
                            if (shouldBeWider) {
                                // too wide, fix width
                                width = widthSpecSize;
                                height = (int) ((float) width / displayAspectRatio);
                            } else {
                                // too high, fix height
                                height = heightSpecSize;
                                width = (int) ((float) height * displayAspectRatio);
                            }
                            break;
                        case 1:
                            // Crop: the other side is fixed so the frame covers both bounds; the
                            // same example becomes 3413x1920, wider than the spec.
                            if (shouldBeWider) {
                                // not high enough, fix height
                                height = heightSpecSize;
                                width = (int) ((float) height * displayAspectRatio);
                            } else {
                                // not wide enough, fix width
                                width = widthSpecSize;
                                height = (int) ((float) width / displayAspectRatio);
                            }
                            break;
                        default:
                            // Any other mode fits like mode 0 but never grows past the video: the
                            // width here is min(1280, 1080) = 1080, and a video narrower than the
                            // bound keeps its own width.
                            if (shouldBeWider) {
                                // too wide, width limited by the video width
                                width = Math.min(videoWidth, widthSpecSize);
                                height = (int) ((float) width / displayAspectRatio);
                            } else {
                                // too high, height limited by the video height
                                height = Math.min(videoHeight, heightSpecSize);
                                width = (int) ((float) height * displayAspectRatio);
                            }
                    }
                } else if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                    // both exact: shrink one side to keep the video aspect ratio
                    if (videoWidth * heightSpecSize < widthSpecSize * videoHeight) {
                        // The cross-multiplied comparison above keeps the aspect ratio without
                        // division; video 1920x1080 in exact 1080x1080 gives 1920*1080 >
                        // 1080*1080, so height shrinks to 1080*1080/1920 = 607, while equal ratios
                        // keep both spec sizes.
                        width = videoWidth * heightSpecSize / videoHeight;
                    } else if (videoWidth * heightSpecSize > widthSpecSize * videoHeight) {
                        height = videoHeight * widthSpecSize / videoWidth;
                    }
                } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                    // only a fixed width
                    width = widthSpecSize;
                    // Height follows the ratio, e.g. video 1920x1080 at exact width 1080 gives
                    // 607; it is capped only under an AT_MOST height spec, with the width left as
                    // is.
                    height = videoHeight * widthSpecSize / videoWidth;
                    if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                        // fixed width, Height should not exceed maximum value
                        height = heightSpecSize;
                    }
                } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                    // only a fixed height
                    height = heightSpecSize;
                    // Mirror of the fixed-width case: width follows the ratio and is capped only
                    // under an AT_MOST width spec.
                    width = videoWidth * heightSpecSize / videoHeight;
                    if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                        width = widthSpecSize;
                    }
                } else {
                    // neither width nor height is exact
                    width = videoWidth;
                    height = videoHeight;
                    // Reached only when at least one spec is UNSPECIFIED, since both AT_MOST was
                    // handled first; the height cap runs before the width cap, so video 1920x1080
                    // with height AT_MOST 540 and width UNSPECIFIED becomes 960x540.
                    if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                        // Height is limited, reset width to maintain aspect ratio
                        width = videoWidth * heightSpecSize / videoHeight;
                        height = heightSpecSize;
                    }
                    if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                        // Width is limited, reset height to maintain aspect ratio
                        width = widthSpecSize;
                        height = videoHeight * widthSpecSize / videoWidth;
                    }
                }
            }
        } else {
            // the measure specs are taken over unchanged
            width = realWidthMeasureSpec;
            height = realHeightMeasureSpec;
        }
        // Results are only stored; callers read them through the getters after this call.
        measuredWidth = width;
        measuredHeight = height;
        Logger.log("@", "mMeasuredWidth->" + measuredWidth + " mMeasuredHeight->" + measuredHeight);
    }

    // Set 'videoWidth' and 'videoHeight'
    public void setVideoSize(int width, int height) {
        // Setters only store values; none of them triggers measuring, so measure must run again
        // after size, rotation or mode changes.
        videoWidth = width;
        videoHeight = height;
    }

    public void setVideoRotation(int videoRotationDegree) {
        videoRotation = videoRotationDegree;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public void setScaleMode(int scaleType) {
        scaleMode = scaleType;
    }
}
