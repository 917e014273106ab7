/*
 * Video player widget that inflates its own layout around a player view and manages cover images,
 * a loading spinner, a status overlay for network errors and mobile-data prompts, and a control
 * overlay with play, mute and a progress bar. Clicks go through onClick to startPlay, pausePlay,
 * mute and toggleOperation and are reported to an optional MediaClickListener. startPlay checks
 * connectivity and the auto-play preference before starting playback and recording start times;
 * pausePlay adds the elapsed time to a running total. While the control overlay is shown, a
 * countdown timer refreshes progress once a second. Detaching the player view, or a reported loss
 * of visibility, pauses playback.
 */
package com.selbevia.midunovel.common.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selbevia.midunovel.common.utils.NetworkUtils;
import com.selbevia.midunovel.common.utils.ScreenUtils;
import com.selbevia.midunovel.player.R;
import com.cydarex.media.player.QkmPlayerView;

import app.visibility.VisibilityOwner;
import app.util.PreferenceHelper;
import app.util.TimeUtils;

import io.reactivex.disposables.CompositeDisposable;

public class MiMediaPlayerView extends FrameLayout implements View.OnClickListener,
        View.OnAttachStateChangeListener {

    /**
     * onStatusOperateClick receives "0" for the retry label and "1" for any other label on the
     * status button.
     */
    public interface MediaClickListener {
        public void onPlayVideoClick();

        public void onStatusOperateClick(String type);

        public void onFeedBackClick();

        public void onPlayerOperationClick();
    }

    //错误的图片遮罩
    public ImageView errorCoverView;
    //播放器
    public QkmPlayerView player;
    //横向播放封面
    public ImageView videoCoverHorizontal;
    //竖着播放封面
    public ImageView videoCoverVertical;
    //播放器操作布局
    public ConstraintLayout playerOperationLayout;
    //播放器状态布局
    public ConstraintLayout playerStatusLayout;
    //播放按钮
    public ImageView playButton;
    //播放
    public ImageView playVideoButton;
    //静音按钮
    public ImageView muteButton;
    //加载按钮
    public ImageView loadingView;
    //加载的反馈
    public TextView feedBackText;
    //播放器状态的描述
    public TextView statusDesText;
    //播放器状态操作按钮
    public TextView statusOperateText;
    ///播放器进度的描述
    public TextView durationText;
    ///播放器总体时间描述
    public TextView totalTimeText;
    public SeekBar progressSeekBar;
    public Animation loadingAnimation; //加载动画
    public MediaClickListener mediaClickListener;
    /**
     * Current mute state; the mute button uses it to choose the opposite action.
     */
    public boolean isMuted;
    /**
     * When false, the play button and control overlay ignore taps and the countdown timer is
     * neither started nor cancelled.
     */
    public boolean isOpenOperation = true;  //是否开启操作
    /**
     * Gates progress refreshes from the countdown; starting to drag the seek bar sets it to false.
     */
    public boolean isProgressUpdating = true;
    public VisibilityOwner mediaVisibleHelper;
    /**
     * Wall-clock time of the latest start, used by pausePlay to measure the played span;
     * resetPlayer clears it and firstPlayTime.
     */
    public long lastPlayStartTime = 0;
    /**
     * Set only on the first start after construction or reset.
     */
    public long firstPlayTime = 0;
    /**
     * Accumulated played milliseconds; resetPlayer does not clear it.
     */
    public long totalPlayedTime = 0;
    /**
     * Set by the status overlay button so the next startPlay skips the mobile-data check; cleared
     * by resetPlayer.
     */
    public boolean isUserOperated;
    public CountDownTimer countDownTimer = null;
    /**
     * Makes startPlay show the loading spinner only on the first start after construction or
     * reset.
     */
    public boolean isFirstLoad = true;
    public boolean isTracking;//是否手动拖动进度条

    public String videoUrl;
    public String extraInfo;

    public MiMediaPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiMediaPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new CompositeDisposable();
        initLayout();
    }

    /**
     * @Note 初始化布局
     */
    public final void initLayout() {
        LayoutInflater inflate = LayoutInflater.from(getContext());
        // Inflating with this view as root attaches the layout directly, and the views must be
        // found before initListeners wires them.
        View layout = inflate.inflate(R.layout.player_view_video_player, this);
        initViews(layout);
        initListeners();
    }

    /**
     * @Note 初始化视图
     */
    public final void initViews(View ret) {
        player = ret.findViewById(R.id.player_view);
        videoCoverVertical = ret.findViewById(R.id.iv_video_cover_vertical);
        videoCoverHorizontal = ret.findViewById(R.id.iv_video_cover_horizontal);
        playerOperationLayout = ret.findViewById(R.id.cl_player_operation);
        videoControllerLayout = ret.findViewById(R.id.cl_video_controller);
        playButton = ret.findViewById(R.id.iv_play);
        playerStatusLayout = ret.findViewById(R.id.cl_player_status);
        loadingView = ret.findViewById(R.id.iv_loading);
        feedBackText = ret.findViewById(R.id.tv_feed_back);
        statusDesText = ret.findViewById(R.id.tv_status_des);
        statusOperateText = ret.findViewById(R.id.tv_status_operate);
        durationText = ret.findViewById(R.id.tv_duration);
        progressSeekBar = ret.findViewById(R.id.sb_progress);
        playVideoButton = ret.findViewById(R.id.iv_play_video);
        totalTimeText = ret.findViewById(R.id.tv_video_total_time);
        muteButton = ret.findViewById(R.id.iv_mute);
        errorCoverView = ret.findViewById(R.id.iv_video__error_cover);
        muteButton.setOnClickListener(this);
        // Registered on the inner player view, so its detachment pauses and resets playback.
        player.addOnAttachStateChangeListener(this);
        playerOperationLayout.getLayoutParams();
    }

    /**
     * @param isPlaying 是否展示加载
     * @Note 展示加载
     */
    public final void showLoading(boolean isPlaying) {
        if (isPlaying) {
            loadingView.setVisibility(View.VISIBLE);
            feedBackText.setVisibility(View.VISIBLE);
            // The animation is created only while it is still null and started on each show.
            if (loadingAnimation == null) {
                loadingAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                loadingAnimation.setDuration(600);
                loadingAnimation.setRepeatCount(Animation.INFINITE);
                loadingAnimation.setInterpolator(new LinearInterpolator());
            }
            // Restarted on every show so the spinner turns again after clearAnimation; each
            // near-full turn around the centre takes 600 ms and repeats without end.
            loadingView.startAnimation(loadingAnimation);
        } else {
            loadingView.setVisibility(View.GONE);
            feedBackText.setVisibility(View.GONE);
            loadingView.clearAnimation();
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // pausePlay runs first, so the played span is counted while the player still reports
        // playing.
        pausePlay();
        resetPlayer();
    }

    /**
     * @Note 监听播放器的状态
     */
    public interface MediaPlayerListener {

    }

    public final void initListeners() {
        // Disabled for input, so the bar only shows progress fed in by updateProgress.
        progressSeekBar.setClickable(false);
        progressSeekBar.setFocusable(false);
        progressSeekBar.setEnabled(false);
        progressSeekBar.setSelected(false);
        playVideoButton.setOnClickListener(this);
        statusOperateText.setOnClickListener(this);
        playButton.setOnClickListener(this);
        videoCoverHorizontal.setOnClickListener(this);
        videoCoverVertical.setOnClickListener(this);
        playerOperationLayout.setOnClickListener(this);
        feedBackText.setOnClickListener(this);
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress is in whole seconds and is multiplied by 1000 so it can be
                    // formatted as milliseconds next to the duration.
                    durationText.setText(TimeUtils.formatDuration(progress * 1000) + "/" + TimeUtils.formatDuration(player.QkmGetDuration()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops countdown refreshes so they do not overwrite the dragged position.
                isTracking = true;
                isProgressUpdating = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_play_video) {  //播放视频
            if (mediaClickListener != null) {
                mediaClickListener.onPlayVideoClick();
            }
            // Here the listener is told before playback starts, while the play button tells it
            // afterwards.
            startPlay();
        } else if (id == R.id.tv_status_operate) {
            isUserOperated = true;
            // The label decides the report: the retry label set by showNetworkError reports "0";
            // any other label, such as the mobile-data prompt, stores the auto-play preference and
            // reports "1".
            String text = statusOperateText.getText().toString();
            if (mediaClickListener != null) {
                if (TextUtils.equals(text, "点击重试")) {
                    mediaClickListener.onStatusOperateClick("0");
                } else {
                    PreferenceHelper.getInstance().putBoolean("CONFIG_AUTO_PLAY", true);
                    mediaClickListener.onStatusOperateClick("1");
                }
            }
            // Runs even without a listener; isUserOperated makes it skip the mobile-data check.
            startPlay();
        } else if (id == R.id.iv_play) {  //播放或暂停视频

            // Ignored while operations are disabled; otherwise toggles between pause and start
            // based on the player's state.
            if (!isOpenOperation) {
                return;
            }
            if (player.QkmIsPlaying()) {
                pausePlay();
            } else {
                startPlay();  //播放视频
                if (mediaClickListener != null) {
                    mediaClickListener.onPlayVideoClick();
                }
            }
        } else if (id == R.id.iv_video_cover_vertical || id == R.id.iv_video_cover_horizontal) {
            toggleOperation();
        } else if (id == R.id.cl_player_operation) { //显示与隐藏播放器操作
            toggleOperation();
        } else if (id == R.id.tv_feed_back) {
            if (mediaClickListener != null) {
                // Playback is paused only when a listener is set to handle the feedback.
                pausePlay();
                mediaClickListener.onFeedBackClick();
            }
        } else if (id == R.id.iv_mute) {
            if (isMuted) {
                muteButton.setBackgroundResource(R.drawable.player_un_mute);
                unmute();
            } else {
                muteButton.setBackgroundResource(R.drawable.player_mute);
                mute();
            }
        }
    }

    /**
     * @Note 显示或者隐藏操作布局控件
     */
    public final void toggleOperation() {
        // The listener is told about every tap, even when operations are disabled and the overlay
        // stays as it is.
        if (mediaClickListener != null) {
            mediaClickListener.onPlayerOperationClick();
        }
        if (!isOpenOperation) {
            return;
        }
        // Only GONE counts as hidden, so an overlay left INVISIBLE is hidden rather than shown.
        showOperation(playerOperationLayout.getVisibility() == View.GONE);
    }

    /**
     * @param isVisible 显示或者隐藏
     * @Note 显示或者隐藏操作控件
     */
    public final void showOperation(boolean isVisible) {
        // Showing restarts the progress countdown; hiding, or any call while operations are
        // disabled, sets the overlay to GONE and calls cancelCountDownTimer.
        if (isVisible && isOpenOperation) {
            playerOperationLayout.setVisibility(View.VISIBLE);
            startCountDown();
        } else {
            playerOperationLayout.setVisibility(View.GONE);
            cancelCountDownTimer();
        }
    }

    /**
     * @param listener 停留时长回调
     * @Note 视频停留时长
     */
    public void setStayThisPageTimeListener(StayThisPageTimeListener listener) {

    }

    /**
     * @param paddingBottom 距离底部的高度
     * @Note 播放器控件操作布局距离底部的高度
     */
    public void setPlayerViewPaddingBottom(int paddingBottom) {
        if (playerOperationLayout != null) {
            // The value is taken in dp and converted to pixels; the other paddings are set to 0.
            playerOperationLayout.setPadding(0, 0, 0, ScreenUtils.dpToPx(getContext(), paddingBottom));
        }
    }

    /**
     * @Note 开始播放视频
     */
    public void startPlay() {
        // Without any network, the error overlay is shown and playback state is left unchanged.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            showNetworkError();
            return;
        }
        // 仅在非WIFI自动播放时使用设置的附加信息
        String playExtraInfo = "PlayerView";
        // On a non-Wi-Fi network without a user tap, the stored auto-play preference decides
        // between playing with extraInfo as the player's extra info and showing a prompt whose
        // button comes back through onClick.
        if (!NetworkUtils.isWifiActive(getContext()) && !isUserOperated) {
            boolean autoPlay = PreferenceHelper.getInstance().getBoolean("CONFIG_AUTO_PLAY", false);
            if (autoPlay) {
                playerStatusLayout.setVisibility(View.GONE);
                errorCoverView.setVisibility(View.GONE);
                playExtraInfo = extraInfo;
            } else {
                playerStatusLayout.setVisibility(View.VISIBLE);
                errorCoverView.setVisibility(View.VISIBLE);
                statusDesText.setText("您当前处于非WIFI网络，播放将使用流量");
                statusOperateText.setText("继续播放");
                return;
            }
        } else {
            errorCoverView.setVisibility(View.GONE);
            playerStatusLayout.setVisibility(View.GONE);
        }
        // This check follows the overlay updates, so with a null player or an empty url the
        // overlays are already changed but nothing is played or timed.
        if (player == null || TextUtils.isEmpty(videoUrl)) {
            return;
        }
        // Each start records its time for pausePlay; firstPlayTime keeps the first until
        // resetPlayer clears it.
        long currentTimeMillis = System.currentTimeMillis();
        lastPlayStartTime = currentTimeMillis;
        if (firstPlayTime == 0) {
            firstPlayTime = currentTimeMillis;
        }
        videoControllerLayout.setVisibility(View.GONE);
        if (isFirstLoad) {
            showLoading(true);
            isFirstLoad = false;
        }
        videoCoverHorizontal.setVisibility(GONE);
        videoCoverVertical.setVisibility(GONE);
        totalTimeText.setVisibility(View.GONE);
        // The player is reconnected, given the extra info, preloaded with the url and then
        // started, in this order.
        player.QkmReconnect();
        player.QkmSetExtraInfo(playExtraInfo);
        player.QkmPreload(videoUrl, 0, 0);
        player.QkmStart();
        playButton.setImageResource(R.drawable.player_icon_video_pause);
    }

    /**
     * Shown by pausePlay and hidden by startPlay.
     */
    public ConstraintLayout videoControllerLayout;

    /**
     * @param listener 监听
     * @Note 监听播放器操作
     */
    public void setMediaPlayerListener(MediaPlayerListener listener) {


    }

    public void unmute() {
        if (player != null) {
            // The volume, the mute flag and the button image are changed only when a player
            // exists.
            player.QkmUnMute();
            player.QkmSetVolume(1.0f);
            isMuted = false;
            muteButton.setBackgroundResource(R.drawable.player_un_mute);
        }
    }

    public void mute() {
        if (player != null) {
            player.QkmMute();
            player.QkmSetVolume(0f);
            isMuted = true;
            muteButton.setBackgroundResource(R.drawable.player_mute);
        }
    }


    public void setVolume(float value) {
        player.QkmSetVolume(value);
    }

    /**
     * @param visible 可见
     * @Note 显示或者隐藏总时长
     */
    public void setTimeTextVisible(boolean visible) {
        if (visible) {
            totalTimeText.setVisibility(VISIBLE);
        } else {
            totalTimeText.setVisibility(GONE);
        }
    }

    /**
     * @param isAutoPlay 是否自动播放
     * @Note 设置自动播放
     */
    public void setAutoPlay(boolean isAutoPlay) {
    }


    public void pausePlay() {
        // Does nothing unless playing, so repeated pauses do not count time twice; e.g. a start at
        // 10000 ms and a pause at 25000 ms add 15000 ms to totalPlayedTime.
        if (player != null && player.QkmIsPlaying()) {
            videoControllerLayout.setVisibility(View.VISIBLE);
            showLoading(false);
            player.QkmPause();
            totalPlayedTime += System.currentTimeMillis() - lastPlayStartTime;
            playButton.setImageResource(R.drawable.player_icon_video_play);
        }
    }

    public final void showNetworkError() {
        errorCoverView.setVisibility(View.VISIBLE);
        playerStatusLayout.setVisibility(View.VISIBLE);
        statusDesText.setText("视频加载失败，请稍后重试");
        statusOperateText.setText("点击重试");
        statusDesText.setVisibility(VISIBLE);
        statusOperateText.setVisibility(VISIBLE);
    }

    /**
     * @param listener 设置播放器的监听
     * @Note 设置播放的点击事件
     */
    public void setMediaOnClickListener(MediaClickListener listener) {
        this.mediaClickListener = listener;
    }

    public void setMediaVisibleHelperOwener(VisibilityOwner mediaVisibleHelper) {
        this.mediaVisibleHelper = mediaVisibleHelper;
        if (mediaVisibleHelper != null) {
            // Each call adds a listener that pauses playback whenever the tracker reports the
            // owner as hidden.
            mediaVisibleHelper.getVisibilityTracker().addListener(visible -> {
                if (!visible) {
                    pausePlay();
                }
            });
        }
    }

    public void setVisibleHelperOwner(VisibilityOwner mediaVisibleHelper) {
        // Stores the owner without registering a pause listener.
        this.mediaVisibleHelper = mediaVisibleHelper;
    }

    /**
     * @Note 倒计时
     */
    public final void startCountDown() {
        if (isOpenOperation) {
            if (countDownTimer != null) {
                // Any running timer is cancelled first so only one drives updates.
                cancelCountDownTimer();
            }
            // The timer lasts the current media duration and ticks every 1000 ms; with a duration
            // of 0 it finishes at once and no ticks run.
            countDownTimer = new CountDownTimer(player.QkmGetDuration(), 1000) {
                @Override
                public void onTick(long l) {
                    // Ticks skip the refresh while paused or after the user starts dragging the
                    // seek bar.
                    if (player.QkmIsPlaying() && isProgressUpdating) {
                        updateProgress();
                    }
                }

                @Override
                public void onFinish() {
                    cancelCountDownTimer();
                }
            };
            countDownTimer.start();
        }
    }


    public final void updateProgress() {
        // The seek bar works in whole seconds: a 95500 ms duration and a 42300 ms position give a
        // max of 95 and a progress of 42.
        progressSeekBar.setMax((int) player.QkmGetDuration() / 1000);
        progressSeekBar.setProgress((int) player.QkmGetCurrentPos() / 1000);
        durationText.setText(TimeUtils.formatDuration(player.QkmGetCurrentPos()) + "/" +
                TimeUtils.formatDuration(player.QkmGetDuration()));
    }

    public final void cancelCountDownTimer() {
        // Only acts while operations are enabled.
        if (countDownTimer != null && isOpenOperation) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * @param isOpenOperation 开启播放器状态操作
     * @Note 是否开启播放器操作
     */
    public void setOpenOperation(boolean isOpenOperation) {
        // Only stored; overlays already on screen keep their current state.
        this.isOpenOperation = isOpenOperation;
    }

    public void resetPlayer() {
        // Pausing before the reset adds the last played span to totalPlayedTime.
        if (player.QkmIsPlaying()) {
            pausePlay();
        }
        totalTimeText.setVisibility(View.VISIBLE);
        playerOperationLayout.setVisibility(View.GONE);
        playerStatusLayout.setVisibility(View.GONE);
        errorCoverView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        feedBackText.setVisibility(View.GONE);
        // The player is reset after the overlays return to their idle state, and the start times
        // are cleared so the next start records fresh ones.
        player.QkmReset();
        lastPlayStartTime = 0;
        firstPlayTime = 0;
        cancelCountDownTimer();
        pausePlay();
        // Refreshes the seek bar and time text from the player after the reset.
        updateProgress();
        // Restores the first-start spinner and the mobile-data check for the next playback.
        isFirstLoad = true;
        isUserOperated = false;

    }
    /**
     * @Note 监听播放器停留时长
     */
    public interface StayThisPageTimeListener {


    }

}
