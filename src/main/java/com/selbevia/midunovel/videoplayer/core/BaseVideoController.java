/*
 * Abstract FrameLayout base for video control overlays that receives playback events through the
 * PlaybackListener callbacks. Every callback is empty here, so a subclass overrides only the
 * events it reacts to. The player control is handed in through setMediaControl and kept in a
 * public field for subclasses to drive the player from user actions. Nothing else in this class
 * assigns that field.
 */
package com.selbevia.midunovel.videoplayer.core;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.player.control.MediaPlayerControl;
import app.player.control.PlaybackListener;

/**
 * 视频控制器基类
 */
public abstract class BaseVideoController extends FrameLayout implements PlaybackListener {

    /**
     * Stays null until setMediaControl is called, so subclass code that reads it before then sees
     * null.
     */
    public MediaPlayerControl mediaControl;

    public BaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Subclasses build their child views here; neither constructor calls it, so whoever creates
     * the controller must call it after construction.
     */
    public abstract void initView();

    public void setMediaControl(MediaPlayerControl mediaControl) {
        this.mediaControl = mediaControl;
    }

    /**
     * 开始播放
     */
    @Override
    public void onStart() {

    }

    /**
     * 播放暂停
     */
    @Override
    public void onPause() {

    }

    /**
     * 播放恢复
     */
    @Override
    public void onResume() {

    }

    /**
     * 播放错误
     */
    @Override
    public void onError(int what, String msg) {

    }

    /**
     * 播放完成
     */
    @Override
    public void onComplete() {

    }

    /**
     * 播放进度
     *
     * @param position 当前进度位置
     * @param duration 媒体总进度
     */
    @Override
    public void onProgressTime(long position, long duration) {

    }

    /**
     * 资源释放
     */
    @Override
    public void onRelease() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onBuffering(boolean isBuffering) {

    }

    @Override
    public void onBufferUpdate(int buffered) {

    }

    @Override
    public void onSizeChanged(int width, int viewHeight) {

    }

    @Override
    public void onReady() {

    }

    @Override
    public void onDataSet(Uri playUri) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onReplay(boolean resetPosition) {

    }

    @Override
    public void onPlayStateChanged(int playState) {

    }

}
