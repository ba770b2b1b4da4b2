/*
 * Lists Newsfeed items in a RecyclerView with the title and description in the stored language and
 * an image loaded through Picasso. Tapping a row opens NewsActivity with the image source and with
 * the title and description text currently shown in that row.
 */
package com.milavel.saksham.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.milavel.saksham.Activities.NewsActivity;
import com.milavel.saksham.Helpers.SharedPrefClass;
import com.milavel.saksham.Model.Newsfeed;
import com.milavel.saksham.R;

import java.util.ArrayList;

public class Newsfeed_adapter extends RecyclerView.Adapter<Newsfeed_adapter.NewsfeedHolder> {
    ArrayList<Newsfeed> arrayList;
    Context context;
    NavController navController;
    int limit;

    /**
     * The View must sit inside a navigation host, because findNavController looks up the
     * controller from it. Passing null leaves navController unset.
     */
    public Newsfeed_adapter(Context context, ArrayList<Newsfeed> arrayList, View fragment) {
        this.context = context;
        this.arrayList = arrayList;
        if (fragment != null)
            navController = Navigation.findNavController(fragment);
    }

    public Newsfeed_adapter(Context context, ArrayList<Newsfeed> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public NewsfeedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newfeed_item, parent, false);
        return new NewsfeedHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type. A holder is then never reused
        // for a different position, and each row gets its own inflated view.
        return position;
    }

    @Override
    public void onBindViewHolder(final NewsfeedHolder holder, final int position) {
        // Matches "hi" case-sensitively, so any other value, including a different case, shows
        // English. Empty Hindi text is shown as it is, with no fallback.
        if (new SharedPrefClass(context.getApplicationContext()).getLang().equals("hi")) {
            holder.newsfeedheader.setText(arrayList.get(position).getHindititle());
            holder.news.setText(arrayList.get(position).getHindidesc());
        } else {
            holder.newsfeedheader.setText(arrayList.get(position).getEnglishtitle());
            holder.news.setText(arrayList.get(position).getEnglishdesc());
        }
        // An empty image source shows the bundled app logo. The source must be non-null, because
        // equalsIgnoreCase is called on it.
        if (arrayList.get(position).getImageSource().equalsIgnoreCase(""))
            Picasso.get().load(R.drawable.applogo).into(holder.ivnews);
        else
            Picasso.get().load(arrayList.get(position).getImageSource()).into(holder.ivnews);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title and description are read back from the TextViews, so the activity gets
                // whichever language was bound. The image extra is the raw source and may be
                // empty.
                context.startActivity(new Intent(context, NewsActivity.class)
                        .putExtra("imglink", arrayList.get(position).getImageSource())
                        .putExtra("newsheader", holder.newsfeedheader.getText().toString())
                        .putExtra("desc", holder.news.getText().toString()));
            }
        });
    }

    public void setsize(int limit) {
        this.limit = limit;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class NewsfeedHolder extends RecyclerView.ViewHolder {
        TextView newsfeedheader, news;
        ImageView ivnews;

        public NewsfeedHolder(View itemview) {
            super(itemview);
            newsfeedheader = itemview.findViewById(R.id.newsfeedheader);
            news = itemview.findViewById(R.id.news);
            ivnews = itemview.findViewById(R.id.news_image);

        }
    }
}
