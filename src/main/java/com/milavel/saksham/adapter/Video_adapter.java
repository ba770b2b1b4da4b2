/*
 * Lists YoutubeVideo rows, turning each stored address into an id with BaseFragment.getYouTubeId
 * and handing it to the static bind, which TutorialVideoAdapter also calls. VideoHolder and the
 * videoitem layout are shared the same way, so both adapters render the same kind of row.
 */
package com.milavel.saksham.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.milavel.saksham.Activities.YoutubePlayActivity;
import com.milavel.saksham.Model.YoutubeVideo;
import com.milavel.saksham.R;
import com.milavel.saksham.ui.BaseFragment;

import java.util.ArrayList;

/**
 * YouTube videos with their thumbnail and title; a tap plays the video. Codes are watch
 * addresses.
 */
public class Video_adapter extends RecyclerView.Adapter<Video_adapter.VideoHolder> {
    ArrayList<YoutubeVideo> videos;
    Context context;

    public Video_adapter(Context context, ArrayList<YoutubeVideo> videos) {
        this.context = context;
        this.videos = videos;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.videoitem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        YoutubeVideo video = videos.get(position);
        // A code matching none of the address forms is used as the id after trimming, so a bare id
        // works too.
        bind(context, holder, BaseFragment.getYouTubeId(video.getCode()), video.getTitle());
    }

    /** Shows a video's thumbnail and title and plays it on a tap. */
    static void bind(Context context, VideoHolder holder, String id, String title) {
        // The thumbnail URL is built from the id, so it only resolves when the extraction produced
        // a real id; fit() waits until the view is measured and then resizes to it.
        Picasso.get().load("https://img.youtube.com/vi/" + id + "/hqdefault.jpg").fit().centerCrop().into(holder.thumbnail);
        holder.title.setText(title);
        // The listener is set on every bind, replacing the one from the row's previous position,
        // so a recycled row plays its current video.
        holder.itemView.setOnClickListener(v ->
                context.startActivity(new Intent(context, YoutubePlayActivity.class).putExtra("key", id)));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Shared by both video adapters, so both layouts must provide the thumbnail and videoname
     * views.
     */
    public static class VideoHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title;

        public VideoHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            title = itemView.findViewById(R.id.videoname);
        }
    }
}
