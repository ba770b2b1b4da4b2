/*
 * Plays a bundled raw video with media controls and finishes the activity on completion, skip or
 * close. The skip label stays hidden until the player is prepared, then counts down five seconds
 * before it becomes clickable. Touches outside the window are ignored, so the dialog cannot be
 * dismissed that way.
 */
package com.milavel.saksham.Activities;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.milavel.saksham.R;

/**
 * The intro video shown on the first visit, in a dialog window. It closes when the video ends,
 * on the close icon, or on skip, which is offered 5 s after the video starts.
 */
public class VideoIdalog extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bidatatutorial);
        setFinishOnTouchOutside(false);
        TextView skip = findViewById(R.id.skiptv);
        ImageView close = findViewById(R.id.closedialog);
        VideoView videoAd = findViewById(R.id.videoad);
        // Disabled as well as hidden, so its click listener cannot fire before the countdown ends.
        skip.setEnabled(false);
        skip.setVisibility(View.GONE);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoAd);
        videoAd.setMediaController(mediaController);
        // The android.resource URI addresses the raw resource by its id within this package.
        videoAd.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.samplevideo));
        videoAd.setOnPreparedListener(mp -> {
            skip.setVisibility(View.VISIBLE);
            new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates the remaining time, e.g. 4999 ms left shows "4
                    // sec".
                    skip.setText(String.format("skip video in %d sec", millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    skip.setText(R.string.skip_video);
                    // Enabling happens only here, after the full five seconds.
                    skip.setEnabled(true);
                }
            }.start();
        });
        videoAd.setOnCompletionListener(mp -> finish());
        skip.setOnClickListener(v -> finish());
        close.setOnClickListener(v -> finish());
        videoAd.requestFocus();
        videoAd.start();
    }
}
