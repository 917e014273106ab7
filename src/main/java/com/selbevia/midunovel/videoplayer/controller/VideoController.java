/*
 * Draws a video player's overlay and drives a MediaPlayerControl from it. The control is attached
 * through setMediaControl, which also registers this view as its MediaInterceptor. initViews
 * inflates a full- or small-screen layout, chosen by the activity's requested orientation, then
 * binds every view and wires taps to play, seek, mute, retry and continue actions. Player
 * callbacks (onDataSet, onStart, onProgressTime, onPause, onResume, onStop, onError, onBuffering)
 * switch overlays using shared state: prepared, autoPlay, seeking and the auto-hide timer. Every
 * progress tick checks the network first and pauses behind a no-network or mobile-data overlay
 * when needed.
 */
package com.selbevia.midunovel.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selbevia.midunovel.common.utils.NetworkUtils;
import com.selbevia.midunovel.player.R;
import com.selbevia.midunovel.videoplayer.core.BaseVideoController;
import com.selbevia.midunovel.videoplayer.model.VideoInfoModel;

import app.lib.component.image.loader.ImageLoader;
import app.io.zip.SpStore;
import app.toast.ToastUtils;
import app.util.Logger;
import app.util.PreferenceHelper;
import app.player.listener.ViewClickListener;
import app.player.control.MediaInterceptor;
import app.player.control.MediaPlayerControl;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 简单的视频播放控制器
 */
public class VideoController extends BaseVideoController implements View.OnClickListener, MediaInterceptor {

    /**
     * These fields are rebound on every initViews call, so after onBuffering they point at the
     * newly inflated layout; fullScreenBack, btnFullscreen and controlHierarchy are null-checked
     * before some uses.
     */
    public TextView timeCurrent;
    public ImageView btnFullscreen;
    public SeekBar progressBar;
    public ImageButton playButton;
    public ImageView ivCenterPlay;
    public ImageView btnMute;
    public ProgressBar loadingProgress;
    public TextView tvFeedBack;
    public FrameLayout topBar;
    public TextView videoTitle;
    public LinearLayout bottomBar;
    public ImageView fullScreenBack;
    public ViewGroup controlHierarchy;
    public ImageView imgCover;
    public ProgressBar bottomProgress;
    public View subTrafficTips;
    public TextView tvTips;
    public Button btnContinue;

    public View noNetworkLayout;
    public View errorLayout;
    public Button btnContinueError;
    public TextView tvErrorStateTips;//错误提示

    public AudioManager audioManager;
    /**
     * Set true by onPrepared and onStart, and false by onDataSet and onError; it gates
     * tap-to-toggle in onClick and chooses resume or release when the no-network overlay is
     * tapped.
     */
    public boolean prepared;
    /**
     * Read from the "CONFIG_AUTO_PLAY" preference on each initViews and set true by the
     * traffic-tips continue button; while false, progress ticks off Wi-Fi show the traffic tips
     * instead of progress.
     */
    public boolean autoPlay;
    public VideoInfoModel videoInfo;
    public String coverUrl;
    public ViewGroup attachView;
    public ViewClickListener playCompleteListener;
    public MediaClickListener mediaClickListener;
    /**
     * Duration cast to int in onStart.
     */
    public int totalDuration;//总时长
    /**
     * The pending 4-second auto-hide scheduled by showControls; cancelTimer disposes it and sets
     * it to null.
     */
    public Disposable timerDisposable = null;
    /**
     * True from the start to the end of a seek-bar drag, so onProgressTime stops moving the thumb
     * under the user's finger.
     */
    public boolean seeking;

    public VideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Taken from the application context before initViews runs, so the mute icon and mute
        // button can read the volume.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        initViews(context);
    }

    /**
     * Fetches the audio service again if the field was cleared.
     */
    private AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    /**
     * Returns 0 when no manager exists or the call throws, and initViews then shows the muted
     * icon.
     */
    private int getStreamVolume() {
        try {
            return getAudioManager() != null ? getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Host callbacks; onContinueClick receives "1" from the traffic-tips continue button and "0"
     * from the error retry button.
     */
    public interface MediaClickListener {
        void onPlayStarted();

        void onFeedbackClick();

        void onContinueClick(String value);
    }

    @Override
    public boolean interceptUri(Uri uri) {
        // When offline, showNoNetwork shows the overlay and pauses, but the result is always
        // false, so the uri is never blocked here.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            showNoNetwork();
        }
        return false;
    }

    @Override
    public boolean interceptError(int errCode) {
        return false;
    }

    /**
     * Does nothing before the views are bound, and swallows any failure from the resource load so
     * an icon change cannot crash playback.
     */
    private void setIvCenterPlayResource(int resId) {
        if (ivCenterPlay == null) {
            return;
        }
        try {
            ivCenterPlay.setImageResource(resId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void setIvSmallPlayResusource(int resId) {
        if (playButton == null) {
            return;
        }
        try {
            playButton.setBackgroundResource(resId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void cancelTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    @Override
    public void initView() {
        initViews(getContext());
    }

    /**
     * Called from the constructor and again by onBuffering after removeAllViews, so every view
     * reference and listener is rebound to the new layout.
     */
    public final void initViews(Context context) {
        autoPlay = PreferenceHelper.getInstance().getBoolean("CONFIG_AUTO_PLAY", false);

        // The layout follows isFullScreen, which casts the context to Activity, so the controller
        // must be created with an Activity context.
        LayoutInflater.from(context).inflate(isFullScreen() ? R.layout.player_video_full_screen_layout : R.layout.player_video_small_screen_layout, this);

        controlHierarchy = (ViewGroup) findViewById(R.id.control_hierarchy);
        topBar = (FrameLayout) findViewById(R.id.fl_video_controller_top);
        fullScreenBack = (ImageView) findViewById(R.id.full_screen_back);
        videoTitle = (TextView) findViewById(R.id.video_title);

        ivCenterPlay = (ImageView) findViewById(R.id.iv_center_play);
        bottomBar = (LinearLayout) findViewById(R.id.rl_video_controller_bottom);
        playButton = (ImageButton) findViewById(R.id.play);
        progressBar = (SeekBar) findViewById(R.id.media_controller_progress);
        timeCurrent = (TextView) findViewById(R.id.time_current);
        btnMute = (ImageView) findViewById(R.id.btn_mute);
        btnFullscreen = (ImageView) findViewById(R.id.fullscreen);
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        tvFeedBack = (TextView) findViewById(R.id.tv_feed_back);
        subTrafficTips = (View) findViewById(R.id.sub_traffic_tips);
        imgCover = (ImageView) findViewById(R.id.img_cover);
        // The traffic-tips and error-tips children are looked up inside their parent overlays, not
        // across the whole layout.
        tvTips = subTrafficTips.findViewById(R.id.tv_tips);
        btnContinue = subTrafficTips.findViewById(R.id.btn_continuance);
        noNetworkLayout = findViewById(R.id.video_no_network_layout);
        errorLayout = findViewById(R.id.video_error_layout);
        btnContinueError = errorLayout.findViewById(R.id.btn_continuance_error);
        tvErrorStateTips = noNetworkLayout.findViewById(R.id.tv_error_state_tips);
        bottomProgress = findViewById(R.id.play_bottom_progress);
        setVideoData(videoInfo);

        // Releases the player, saves auto-play as true and sets autoPlay so later ticks on mobile
        // data no longer show the tips; nothing happens when no player is attached.
        btnContinue.setOnClickListener(v -> {
            if (mediaControl != null) {
                mediaControl.release();
                PreferenceHelper.getInstance().putBoolean("CONFIG_AUTO_PLAY", true);
                if (mediaClickListener != null) {
                    mediaClickListener.onContinueClick("1");
                }
                autoPlay = true;
                subTrafficTips.setVisibility(View.GONE);
            }
        });

        // Notifies the host first, then releases the player and hides the error overlay.
        btnContinueError.setOnClickListener(v -> {
            if (mediaControl != null) {
                if (mediaClickListener != null) {
                    mediaClickListener.onContinueClick("0");
                }
                mediaControl.release();
                errorLayout.setVisibility(View.GONE);
            }
        });

        // With the network back, a prepared player resumes and the overlay hides; an unprepared
        // one is released and the overlay stays. Offline, only a toast is shown.
        noNetworkLayout.setOnClickListener(v -> {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                if (mediaControl != null) {
                    if (prepared) {
                        mediaControl.start();
                        noNetworkLayout.setVisibility(View.GONE);
                    } else {
                        mediaControl.release();
                    }
                }
            } else {
                ToastUtils.showText("当前没有网络");
            }

        });

        tvFeedBack.setOnClickListener(v -> {
            mediaControl.pause();
            if (mediaClickListener != null) {
                mediaClickListener.onFeedbackClick();
            }
        });

        // Taps on the controller itself go to onClick, which toggles between full controls and the
        // mini progress bar.
        setOnClickListener(this);

        ivCenterPlay.setOnClickListener(v -> togglePlay());
        playButton.setOnClickListener(v -> togglePlay());
        setIvCenterPlayResource(R.drawable.player_selector_video_play_pause_center);

        if (fullScreenBack != null) {
            fullScreenBack.setOnClickListener(v -> {
                if (mediaControl != null) {
                    mediaControl.stopPlayback();
                }
            });
        }

        if (btnFullscreen != null) {
            btnFullscreen.setOnClickListener(v -> {
                if (mediaControl != null) {
                    mediaControl.stopPlayback();
                }
            });
        }

        progressBar.setOnSeekBarChangeListener(seekBarListener);

        // After a re-inflate with a player attached, this redraws progress (only once prepared)
        // and sets both play icons to match the playing state.
        if (mediaControl != null) {
            if (prepared) {
                onProgressTime(mediaControl.getCurrentPosition(), mediaControl.getDuration());
            }
            setIvCenterPlayResource(mediaControl.isPlaying() ? R.drawable.player_selector_video_play_pause_center : R.drawable.player_selector_video_center_preview_play);
            setIvSmallPlayResusource(mediaControl.isPlaying() ? R.drawable.player_icon_video_pause : R.drawable.player_icon_video_play);
        }
        btnMute.setImageResource(getStreamVolume() == 0 ? R.drawable.player_icon_video_sound_mute : R.drawable.player_icon_video_sound_open);
        // In the zero-volume branch the ternary always picks max / 2, so unmuting sets half the
        // maximum (a maximum of 15 gives 7). The mute key stores 2 for sound on and 1 for muted,
        // the same values setMute writes.
        btnMute.setOnClickListener(v -> {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (currentVolume == 0) {
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume > 0 ? currentVolume : max / 2, 0);
                btnMute.setImageResource(R.drawable.player_icon_video_sound_open);
                SpStore.putIntValue(getContext(), "key_player_optimize_mute", 2);
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                btnMute.setImageResource(R.drawable.player_icon_video_sound_mute);
                SpStore.putIntValue(getContext(), "key_player_optimize_mute", 1);
            }
        });
    }

    /**
     * When playing, it pauses. Otherwise, if isInPlaybackState is true it reloads the current uri;
     * if not, it calls start and fires onPlayStarted. Both of these paths then hide the cover and
     * center controls.
     */
    public final void togglePlay() {
        if (mediaControl == null) {
            return;
        }
        if (mediaControl.isPlaying()) {
            mediaControl.pause();
        } else {
            if (mediaControl.isInPlaybackState()) {
                mediaControl.setVideoUri(mediaControl.getPlayUri());
            } else {
                mediaControl.start();
                if (mediaClickListener != null) {
                    mediaClickListener.onPlayStarted();
                }
            }
            hideCenterControls();
        }
    }

    public final void hideCenterControls() {
        imgCover.setVisibility(View.GONE);
        controlHierarchy.setVisibility(View.GONE);
        ivCenterPlay.setVisibility(View.GONE);
    }

    /**
     * This collapsed state is what the showControls timer switches to after 4 seconds.
     */
    public final void showMiniProgress() {
        if (controlHierarchy != null) {
            controlHierarchy.setVisibility(GONE);
        }
        ivCenterPlay.setVisibility(GONE);
        bottomProgress.setVisibility(VISIBLE);
    }

    /**
     * True only for landscape and reverse-landscape requested orientations; a null context gives
     * false.
     */
    public boolean isFullScreen() {
        return getContext() != null && (((Activity) getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || ((Activity) getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    /**
     * 显示网络错误布局
     */
    public final void showNoNetwork() {
        // Expects mediaControl to be set.
        noNetworkLayout.setVisibility(View.VISIBLE);
        mediaControl.pause();
    }

    /**
     * 点击切换控制层的显示
     */
    @Override
    public void onClick(View v) {
        // Taps are ignored until the player is prepared; a hidden control layer is shown, and a
        // visible one collapses to the mini progress bar.
        if (controlHierarchy == null || !prepared) {
            return;
        }
        if (controlHierarchy.getVisibility() == GONE) {
            showControls();
        } else {
            showMiniProgress();
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        prepared = true;
    }

    /**
     * coverUrl is replaced only when the model has a non-empty cover, so otherwise the previous
     * URL (initially null) is loaded; loader exceptions are ignored.
     */
    public final void loadCover() {
        if (videoInfo == null) return;
        if (videoInfo.getCover() != null && videoInfo.getCover().length() != 0) {
            coverUrl = videoInfo.getCover();
            if (coverUrl == null) coverUrl = "";
        }
        try {
            ImageLoader.with(getContext())
                    .setKey(coverUrl)
                    .into(imgCover);
            imgCover.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            //防止陌生异常
        }

    }

    /**
     * Cancels any earlier timer first so only one auto-hide is pending, then schedules
     * showMiniProgress on the main thread after 4 seconds; expects mediaControl to be set.
     */
    public void showControls() {
        cancelTimer();
        controlHierarchy.setVisibility(View.VISIBLE);
        ivCenterPlay.setVisibility(View.VISIBLE);

        setIvCenterPlayResource(mediaControl.isPlaying() ? R.drawable.player_selector_video_play_pause_center : R.drawable.player_selector_video_center_preview_play);
        setIvSmallPlayResusource(mediaControl.isPlaying() ? R.drawable.player_icon_video_pause : R.drawable.player_icon_video_play);
        bottomProgress.setVisibility(GONE);
        timerDisposable = Observable.timer(4, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> showMiniProgress());
    }

    /**
     * Progress is a percentage from 0 to 100, the scale that onProgressTime writes.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mediaControl == null) {
                return;
            }
            if (progress >= totalDuration) {
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops auto-hide during the drag and marks seeking so progress ticks leave the thumb
            // alone.
            cancelTimer();
            seeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            ivCenterPlay.setVisibility(View.VISIBLE);
            seeking = false;
            if (mediaControl != null) {
                // The percentage is turned back into milliseconds; progress 25 on a 200000 ms
                // video gives 50000 ms. Because the duration is a long, the product is computed as
                // a long.
                long mediaPos = seekBar.getProgress() * mediaControl.getDuration() / 100;
                // If isInPlaybackState is true, the uri is reloaded at the target position.
                // Otherwise the player is started unless the thumb is at 100, then seeks.
                if (mediaControl.isInPlaybackState()) {
                    mediaControl.setVideoUriAt(mediaControl.getPlayUri(), mediaPos);
                } else {
                    if (seekBar.getProgress() < 100) {
                        mediaControl.start();
                    }
                    mediaControl.seekTo(mediaPos);
                }
                imgCover.setVisibility(View.GONE);
            }
            // Shows the controls with a fresh auto-hide timer, then sets the pause icons through
            // onResume.
            showControls();
            onResume();
        }
    };

    /**
     * 显示网络非wifi流量提示布局
     */
    public final void showTrafficTips() {
        // Expects mediaControl to be set; the player stays paused until the continue button
        // releases it.
        subTrafficTips.setVisibility(View.VISIBLE);
        mediaControl.pause();
    }

    public void setAttachView(ViewGroup attachView) {
        this.attachView = attachView;
    }

    public void setFullscreenBtnVisible(int visibility) {
        btnFullscreen.setVisibility(visibility);
    }

    @Override
    public void setMediaControl(MediaPlayerControl mediaControl) {
        // The cover is loaded only once the views exist, and the controller registers itself so
        // interceptUri is consulted for each uri.
        super.setMediaControl(mediaControl);
        if (imgCover != null) {
            loadCover();
        }
        mediaControl.setMediaIntercept(this);
    }

    public void setMediaOnClickListener(MediaClickListener mediaClickListener) {
        this.mediaClickListener = mediaClickListener;
    }

    public void setMute(boolean mute) {
        // Does nothing if no manager was obtained. Unmuting keeps a non-zero volume and otherwise
        // sets half the maximum.
        if (audioManager != null) {
            if (mute) {
                getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                btnMute.setImageResource(R.drawable.player_icon_video_sound_mute);
                SpStore.putIntValue(getContext(), "key_player_optimize_mute", 1);
            } else {
                int currentVolume = getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
                int max = getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume > 0 ? currentVolume : max / 2, 0);
                btnMute.setImageResource(R.drawable.player_icon_video_sound_open);
                SpStore.putIntValue(getContext(), "key_player_optimize_mute", 2);
            }
        }
    }

    public void setMuteBtnVisible(int visibility) {
        btnMute.setVisibility(visibility);
    }

    public void setPlayCompleteListener(ViewClickListener playComplete) {
        this.playCompleteListener = playComplete;
    }

    public void setVideoData(VideoInfoModel videoData) {
        this.videoInfo = videoData;
    }

    @Override
    public void onStart() {
        if (mediaControl != null) {
            // Records the duration and draws the first progress before marking the player
            // prepared, then hides the loading, feedback and cover views.
            totalDuration = (int) mediaControl.getDuration();
            onProgressTime(mediaControl.getCurrentPosition(), mediaControl.getDuration());
        }
        prepared = true;
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.GONE);
            tvFeedBack.setVisibility(View.GONE);
            imgCover.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgressTime(long pos, long duration) {
        // Both network checks run before any drawing, and each returns early; offline wins over
        // the mobile-data check.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            showNoNetwork();
            return;
        }

        if (!NetworkUtils.isWifiActive(getContext()) && !autoPlay) {
            showTrafficTips();
            return;
        }
        if (timeCurrent != null) {
            timeCurrent.setText(String.format("%s/%s", formatTime((int) pos), formatTime(duration)));
        }

        // A duration of zero or less leaves both bars untouched and avoids dividing by zero. The
        // percentage is 100 * pos / duration, so 30000 of 120000 ms gives 25.
        if(duration>0) {
            long value = 100 * pos / duration;
            // The seek bar skips updates during a drag and also shows the buffer percentage as
            // secondary progress; the bottom bar always updates.
            if (!seeking && progressBar != null) {
                progressBar.setProgress((int)value);
                progressBar.setSecondaryProgress(mediaControl.getBufferPercentage());
            }
            if (bottomProgress != null) {
                bottomProgress.setProgress((int)value);
            }
        }

    }

    @Override
    public void onPause() {
        // Switches both buttons to play icons.
        setIvCenterPlayResource(R.drawable.player_selector_video_center_preview_play);
        setIvSmallPlayResusource(R.drawable.player_icon_video_play);
        loadingProgress.setVisibility(View.GONE);
        tvFeedBack.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        // Switches both buttons to pause icons.
        setIvCenterPlayResource(R.drawable.player_selector_video_play_pause_center);
        setIvSmallPlayResusource(R.drawable.player_icon_video_pause);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Shows the cover and play icons, then passes pos equal to duration so the bars reach 100
        // (the network checks may show an overlay instead). The complete listener fires only when
        // both it and attachView are set.
        loadCover();
        onPause();
        onProgressTime(mediaControl.getDuration(), mediaControl.getDuration());
        if (playCompleteListener != null) {
            if (attachView != null) {
                playCompleteListener.onViewClicked(attachView);
            }
        }
    }

    @Override
    public void onError(int errCode, String msg) {
        // Shows the error overlay and clears prepared, so taps stop toggling controls until
        // onStart or onPrepared sets it again.
        Logger.log("player_debug", "errCode-->" + errCode);
        loadingProgress.setVisibility(View.GONE);
        tvFeedBack.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        prepared = false;
        if (mediaControl != null) {
            mediaControl.pause();
        }
    }

    /**
     * 按全屏或小屏重新加载布局
     */
    @Override
    public void onBuffering(boolean isFullScreen) {
        // Visibility is read before removeAllViews, because the rebuild resets it. The new layout
        // follows the activity orientation; the isFullScreen argument only chooses between
        // starting playback and showing the cover.
        boolean isVisible = controlHierarchy.getVisibility() == View.VISIBLE;
        removeAllViews();
        initViews(getContext());
        if (isVisible) {
            showControls();
        }


        // In full screen the player starts and the close icon is set. In small screen, only when
        // isInPlaybackState is true, the reduction icon is set and the last coverUrl is shown
        // again.
        if (isFullScreen) {
            if (mediaControl != null) {
                mediaControl.start();
                if (btnFullscreen != null) {
                    btnFullscreen.setBackgroundResource(R.drawable.player_icon_video_close_fullpage);
                }
            }
        } else {
            if (mediaControl != null) {
                if (mediaControl.isInPlaybackState()) {
                    if (btnFullscreen != null) {
                        btnFullscreen.setBackgroundResource(R.drawable.player_icon_video_fullpage_reduction);
                    }
                    try {
                        ImageLoader.with(getContext())
                                .setKey(coverUrl)
                                .into(imgCover);
                        imgCover.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        //防止陌生异常
                    }

                }
            }
        }


    }

    @Override
    public void onDataSet(Uri uri) {
        // A new source clears prepared and shows loading until onStart hides it.
        prepared = false;
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.VISIBLE);
            tvFeedBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Splits whole seconds into h:mm:ss or mm:ss; 3725000 ms gives 1:02:05 and 65000 ms gives
     * 01:05. Digits follow the default locale.
     */
    public final String formatTime(long millis) {
        long time = millis / 1000;
        long seconds = time % 60;
        long minutes = (time / 60) % 60;
        long hours = time / 3600;
        StringBuilder stringBuilder = new StringBuilder();
        Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
        stringBuilder.setLength(0);

        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString().trim();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString().trim();
        }
    }

    @Override
    public ViewGroup getContainer() {
        // Always null.
        return null;
    }

    @Override
    public void onRelease() {
    }
}
