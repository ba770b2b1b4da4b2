/*
 * Loads YouTube's embed page for the id in the "key" extra into a WebView, with autoplay requested
 * in the query string.
 */
package com.milavel.saksham.Activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.milavel.saksham.R;

/**
 * Plays the YouTube video whose id is the extra "key", in YouTube's embedded player page.
 */
public class YoutubePlayActivity extends AppCompatActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_play);
        WebView player = findViewById(R.id.player);
        // The embed player needs JavaScript, and lifting the gesture requirement lets autoplay
        // start without a tap.
        player.getSettings().setJavaScriptEnabled(true);
        player.getSettings().setMediaPlaybackRequiresUserGesture(false);
        player.setWebChromeClient(new WebChromeClient());
        player.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("key") + "?autoplay=1");
    }
}
