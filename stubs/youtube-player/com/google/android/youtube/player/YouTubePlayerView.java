/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerView. No video is fetched or drawn:
 * initialize() hands the listener a player that reports the video it is given as loaded and
 * playing, and counts the playing time on the main looper's clock.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Reports a new player to the listener once the caller has returned, as the real view does. */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        // developerKey is ignored and setup always succeeds, while the real view checks the key
        // and the YouTube service and can call onInitializationFailure.
        final Player player = new Player();
        handler.post(() -> listener.onInitializationSuccess(this, player, false));
    }

    /** A player that keeps the video id, the position and whether it plays. */
    private class Player implements YouTubePlayer {
        private String videoId;
        private int positionMillis;
        private long playingSince = -1;
        private boolean released;
        private PlayerStyle style = PlayerStyle.DEFAULT;
        private int fullscreenControlFlags;
        private PlaybackEventListener playbackEventListener;
        private PlayerStateChangeListener playerStateChangeListener;
        private OnFullscreenListener onFullscreenListener;

        private void checkNotReleased() {
            if (released) {
                throw new IllegalStateException("This YouTubePlayer has been released");
            }
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            checkNotReleased();
            this.style = style;
        }

        @Override
        public void loadVideo(final String videoId, int timeMillis) {
            checkNotReleased();
            this.videoId = videoId;
            positionMillis = Math.max(0, timeMillis);
            playingSince = -1;
            // Loading finishes on a later main-looper turn without any network, and this player
            // never sends onError, onAdStarted, onBuffering, onStopped or onVideoEnded, all of
            // which the real player can send.
            handler.post(() -> {
                if (released || !videoId.equals(this.videoId)) return;
                if (playerStateChangeListener != null) {
                    playerStateChangeListener.onLoading();
                    playerStateChangeListener.onLoaded(videoId);
                }
                startPlaying();
                if (playerStateChangeListener != null) {
                    playerStateChangeListener.onVideoStarted();
                }
            });
        }

        @Override
        public void cueVideo(final String videoId) {
            checkNotReleased();
            this.videoId = videoId;
            positionMillis = 0;
            playingSince = -1;
            handler.post(() -> {
                if (released || !videoId.equals(this.videoId)) return;
                if (playerStateChangeListener != null) {
                    playerStateChangeListener.onLoading();
                    playerStateChangeListener.onLoaded(videoId);
                }
            });
        }

        private void startPlaying() {
            if (playingSince >= 0) return;
            playingSince = SystemClock.uptimeMillis();
            if (playbackEventListener != null) {
                playbackEventListener.onPlaying();
            }
        }

        @Override
        public void play() {
            checkNotReleased();
            if (videoId != null) {
                startPlaying();
            }
        }

        @Override
        public void pause() {
            checkNotReleased();
            if (playingSince < 0) return;
            positionMillis = getCurrentTimeMillis();
            playingSince = -1;
            if (playbackEventListener != null) {
                playbackEventListener.onPaused();
            }
        }

        @Override
        public void release() {
            released = true;
            playingSince = -1;
        }

        @Override
        public void seekToMillis(int millis) {
            checkNotReleased();
            positionMillis = Math.max(0, millis);
            if (playingSince >= 0) {
                playingSince = SystemClock.uptimeMillis();
            }
            if (playbackEventListener != null) {
                playbackEventListener.onSeekTo(positionMillis);
            }
        }

        @Override
        public int getCurrentTimeMillis() {
            checkNotReleased();
            if (playingSince < 0) return positionMillis;
            // The position keeps growing with uptime and never stops at an end, since there is no
            // video length.
            return positionMillis + (int) (SystemClock.uptimeMillis() - playingSince);
        }

        /** The stand-in has no video data, so no length is known. */
        @Override
        public int getDurationMillis() {
            checkNotReleased();
            return 0;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            checkNotReleased();
            playbackEventListener = listener;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            checkNotReleased();
            playerStateChangeListener = listener;
        }

        @Override
        public void setFullscreenControlFlags(int flags) {
            checkNotReleased();
            // These flags, like the style and the fullscreen listener, are stored but never used,
            // so no fullscreen button or onFullscreen event ever appears.
            fullscreenControlFlags = flags;
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            checkNotReleased();
            onFullscreenListener = listener;
        }
    }
}
