/*
 * Stand-in for the YouTube Android Player API's YouTubeBaseActivity (the API is not served by any
 * package registry). The base activity of screens that hold a YouTubePlayerView.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
