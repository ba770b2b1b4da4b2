/*
 * Displays SubJobModel rows as an image loaded by Picasso and a title chosen by the saved
 * language. No click listener is set here, so the rows only display data.
 */
package com.milavel.saksham.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.milavel.saksham.Helpers.SharedPrefClass;
import com.milavel.saksham.Model.SubJobModel;
import com.milavel.saksham.R;

import java.util.ArrayList;

/**
 * The sub-jobs shown under an opened job: image and title in the app's language.
 */
public class subJobAdapter extends RecyclerView.Adapter<subJobAdapter.SubJobHolder> {
    ArrayList<SubJobModel> subJobs;
    Context context;

    public subJobAdapter(Context context, ArrayList<SubJobModel> subJobs) {
        this.context = context;
        this.subJobs = subJobs;
    }

    @NonNull
    @Override
    public SubJobHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubJobHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.subjobitem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SubJobHolder holder, int position) {
        SubJobModel subJob = subJobs.get(position);
        // fit with centerCrop scales the image to the view's measured size and crops the overflow
        // instead of keeping it at full size.
        Picasso.get().load(subJob.getImage()).centerCrop().fit().into(holder.image);
        // Uses exact equals, unlike the other adapters' equalsIgnoreCase, so a stored "HI" would
        // show the English title; the preference is read again on every bind.
        boolean hindi = new SharedPrefClass(context.getApplicationContext()).getLang().equals("hi");
        holder.title.setText(hindi ? subJob.getTitleHindi() : subJob.getTitleEnglish());
    }

    @Override
    public int getItemCount() {
        return subJobs.size();
    }

    public static class SubJobHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        public SubJobHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.subjobiv);
            title = itemView.findViewById(R.id.subjobname);
        }
    }
}
