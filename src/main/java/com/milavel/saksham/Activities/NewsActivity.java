/*
 * Fills a detail screen from three intent extras and loads the image with Picasso, showing the app
 * logo when no link is given or the download fails. The up arrow only finishes the activity,
 * returning to whatever started it.
 */
package com.milavel.saksham.Activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.milavel.saksham.R;

/**
 * One news item: the extras "imglink" (the app logo when empty), "newsheader" and "desc".
 */
public class NewsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        String imglink = getIntent().getStringExtra("imglink");
        ImageView image = findViewById(R.id.newsimage);
        // An empty or missing link skips the network request entirely.
        if (TextUtils.isEmpty(imglink))
            Picasso.get().load(R.drawable.applogo).into(image);
        else
            Picasso.get().load(imglink).error(R.drawable.applogo).into(image);
        ((TextView) findViewById(R.id.newsheader)).setText(getIntent().getStringExtra("newsheader"));
        ((TextView) findViewById(R.id.newsdesc)).setText(getIntent().getStringExtra("desc"));
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        // Returning true marks the up navigation as handled.
        return true;
    }
}
