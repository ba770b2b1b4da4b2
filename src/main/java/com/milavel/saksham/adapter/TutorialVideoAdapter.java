/*
 * Binds VideoModel rows into Video_adapter's view holder and item layout, delegating thumbnail,
 * title and click handling to Video_adapter.bind. Unlike Video_adapter, it passes the stored code
 * straight through as the YouTube id, without parsing an address.
 */
package com.milavel.saksham.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milavel.saksham.Helpers.SharedPrefClass;
import com.milavel.saksham.Model.VideoModel;
import com.milavel.saksham.R;

import java.util.ArrayList;

/**
 * One tutorial category's videos: thumbnail and title in the app's language; a tap plays the
 * video.
 */
public class TutorialVideoAdapter extends RecyclerView.Adapter<Video_adapter.VideoHolder> {
    ArrayList<VideoModel> videos;
    Context context;

    public TutorialVideoAdapter(Context context, ArrayList<VideoModel> videos) {
        this.context = context;
        this.videos = videos;
    }

    @NonNull
    @Override
    public Video_adapter.VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Video_adapter.VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.videoitem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Video_adapter.VideoHolder holder, int position) {
        VideoModel video = videos.get(position);
        // The language is read from preferences on every bind, so a row picks up a change when it
        // is next rebound; any value other than "hi" in any case shows the English title.
        boolean hindi = new SharedPrefClass(context).getLang().equalsIgnoreCase("hi");
        Video_adapter.bind(context, holder, video.getCode(), hindi ? video.getHindititle() : video.getTitle());
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
