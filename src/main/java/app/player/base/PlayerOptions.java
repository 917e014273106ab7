/*
 * Holds playback settings that are built through the nested Builder. The builder creates an
 * instance filled with defaults, callers set its public fields, and build copies them into a fresh
 * instance, so later edits to the builder do not reach options already built.
 */
package app.player.base;

public class PlayerOptions {
    /**
     * Boxed Boolean, so it can hold null if a caller assigns null; the private constructor starts
     * it at false.
     */
    public Boolean fastStart;
    public boolean allowReplay;
    public int startPosition;

    public boolean debugLog;
    public boolean verboseLog;

    public boolean autoPlay;
    public boolean looping;
    public boolean mute;
    public boolean enableCache;
    public int version;

    public boolean enableHardwareDecode;
    public boolean enableSoftDecode;
    public boolean showSubtitle;
    public boolean p2pEnabled;
    public boolean forceAndroidPlayer;
    public VideoPlayer player;

    public int maxBufferDuration;
    public boolean keepScreenOn;

    public static class Builder {
        public PlayerOptions options;

        public Builder() {
            options = new PlayerOptions();
            // Hardware decoding is on and soft decoding off by default; the private constructor
            // sets the other non-zero defaults.
            options.enableHardwareDecode = true;
            options.enableSoftDecode = false;
        }

        public PlayerOptions build() {
            // The copy shares the same player reference rather than cloning the player.
            return new PlayerOptions(options);
        }
    }

    private PlayerOptions() {
        this.forceAndroidPlayer = false;
        this.fastStart = false;
        this.startPosition = 0;
        this.player = null;
        this.allowReplay = true;
        // Default buffer limit is 5 * 1000 = 5000.
        this.maxBufferDuration = 5 * 1000;
        this.keepScreenOn = true;
    }

    /**
     * Any new field must also be copied here, because this constructor skips the defaulting
     * constructor, so an uncopied field falls back to its Java zero, false or null.
     */
    private PlayerOptions(PlayerOptions options) {
        this.autoPlay = options.autoPlay;
        this.looping = options.looping;
        this.mute = options.mute;
        this.enableCache = options.enableCache;
        this.player = options.player;
        this.enableHardwareDecode = options.enableHardwareDecode;
        this.showSubtitle = options.showSubtitle;
        this.p2pEnabled = options.p2pEnabled;
        this.fastStart = options.fastStart;
        this.startPosition = options.startPosition;
        this.verboseLog = options.verboseLog;
        this.version = options.version;
        this.debugLog = options.debugLog;
        this.allowReplay = options.allowReplay;
        this.enableSoftDecode = options.enableSoftDecode;
        this.forceAndroidPlayer = options.forceAndroidPlayer;
        this.maxBufferDuration = options.maxBufferDuration;
        this.keepScreenOn = options.keepScreenOn;
    }
}
