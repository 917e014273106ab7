// Stand-in for the closed QKM player SDK: the player's listener interfaces and aspect-ratio modes
// that the app's player code uses.
package com.cydarex.media.player.utils;

import com.cydarex.media.player.QkmPlayData;

public interface IQkmPlayer {

    enum AspectRatio {
        AR_ASPECT_FIT_PARENT, AR_ASPECT_FILL_PARENT, AR_ASPECT_WRAP_CONTENT
    }

    interface OnInfoListener {
        void onPrepared();

        void onRenderStart();

        void onInfo(int code);

        void onBufferingStart(int percent);

        void onBufferingUpdate(int percent);

        void onBufferingEnd(int percent);

        void onSeekStart(int seekPosition);

        void onSeekLoadComplete(int seekPosition);

        void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);

        void onCompletion(boolean isLooping, int loopCount);

        void onReplay(boolean isTransferPageReplay);

        void onReportPlayData(QkmPlayData playData);
    }

    interface OnErrorListener {
        void onError(int errCode);
    }
}
