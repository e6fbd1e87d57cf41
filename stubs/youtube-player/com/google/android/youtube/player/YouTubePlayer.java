/*
 * Stand-in for the YouTube Android Player API's YouTubePlayer: the player interface, its listener
 * types and enums. The stand-in player behind it is YouTubePlayerView.Player.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void setPlayerStyle(PlayerStyle style);

    /**
     * Only this two-argument loadVideo is declared, while the real interface also has
     * loadVideo(String), cueVideo with a start time, and playlist calls.
     */
    void loadVideo(String videoId, int timeMillis);

    void cueVideo(String videoId);

    void play();

    void pause();

    void release();

    void seekToMillis(int millis);

    int getCurrentTimeMillis();

    int getDurationMillis();

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setFullscreenControlFlags(int flags);

    void setOnFullscreenListener(OnFullscreenListener listener);

    enum PlayerStyle {
        DEFAULT,
        MINIMAL,
        CHROMELESS
    }

    /**
     * The real ErrorReason has many more values than these three.
     */
    enum ErrorReason {
        NOT_PLAYABLE,
        NETWORK_ERROR,
        UNKNOWN
    }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }
}
