/*
 * Shows JobModel categories in a RecyclerView; each row has a logo loaded through Picasso and a
 * title in the stored language. What a tap does depends on the constructor. With a Fragment, the
 * adapter navigates to the jobs destination; otherwise the row expands or collapses a nested
 * sub-job list backed by subJobAdapter. The limit field picks the row layout, and each model's
 * isOpened flag carries the expansion state across rebinding.
 */
package com.milavel.saksham.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.milavel.saksham.Helpers.SharedPrefClass;
import com.milavel.saksham.Model.JobModel;
import com.milavel.saksham.Model.SubJobModel;
import com.milavel.saksham.R;

import java.util.ArrayList;

public class JobAdapter extends RecyclerView.Adapter<JobAdapter.JobHolder> {
    ArrayList<JobModel> jobModelArrayList;
    Context context;
    /**
     * Zero selects the vertical row layout and any other value selects the other layout. It is
     * read only in onCreateViewHolder.
     */
    int limit = 0;
    /**
     * Set only by the Fragment constructor. When it is null, taps toggle sub-job lists instead of
     * navigating.
     */
    NavController navController;

    public JobAdapter(Context context, ArrayList<JobModel> jobModelArrayList) {
        this.context = context;
        this.jobModelArrayList = jobModelArrayList;
    }

    public JobAdapter(Context context, ArrayList<JobModel> jobModelArrayList, int limit) {
        this.context = context;
        this.jobModelArrayList = jobModelArrayList;
        this.limit = limit;
    }

    public JobAdapter(Context context, ArrayList<JobModel> jobModelArrayList, Fragment fragment, int limit) {
        this.context = context;
        this.jobModelArrayList = jobModelArrayList;
        this.limit = limit;
        // The fragment must already have its view, because findNavController looks up the
        // controller from that view.
        if (fragment != null)
            navController = Navigation.findNavController(fragment.getView()
            );
    }


    @Override
    public JobHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // limit is read only when a holder is created, so changing it later affects only holders
        // created afterwards.
        if (limit == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jobitemvertical, parent, false);
            return new JobHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jobitem, parent, false);
        return new JobHolder(view);

    }

    @Override
    public long getItemId(int position) {

        // Returns the model's hashCode. JobModel does not override hashCode, so this is the
        // object's identity hash, tied to the instance rather than to its content.
        return jobModelArrayList.get(position).hashCode();

    }

    @Override
    public void onBindViewHolder(final JobHolder holder, final int position) {
        final JobModel jobModel = jobModelArrayList.get(position);
        // centerCrop with fit scales the image to the ImageView's measured size and crops what
        // overflows.
        Picasso.get().load(jobModel.getImage()).centerCrop().fit().into(holder.ivjoblogo);

        // The comparison is case-sensitive, and an empty Hindi title gets no fallback.
        if (new SharedPrefClass(context.getApplicationContext()).getLang().equals("hi")) {
            holder.job_title.setText(jobModel.getTitleHindi());

        } else {
            holder.job_title.setText(jobModel.getTitleEnglish());

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (navController != null) {
                    // Skips navigating when the current destination's label already equals the job
                    // string, so a tap while on the jobs screen does not push that screen again.
                    if (!navController.getCurrentDestination().getLabel().toString().equals(context.getString(R.string.job)))
                        navController.navigate(R.id.navigate_jobs);
                } else {
                    // A closed job opens only when it has at least one sub-job. With null or empty
                    // sub-jobs the tap does nothing.
                    if (!jobModel.isOpened()) {
                        if (jobModel.getJobModelArrayList() != null && jobModel.getJobModelArrayList().size() > 0) {
                            holder.rvsublist.setVisibility(View.VISIBLE);
                            jobModel.setOpened(true);
                            holder.selecter.setSelected(true);
                            holder.div.setVisibility(View.VISIBLE);
                        }


                    } else {
                        // Closing needs no such check and resets the list, the arrow and the
                        // divider together.
                        jobModel.setOpened(false);
                        holder.rvsublist.setVisibility(View.GONE);
                        holder.selecter.setSelected(false);
                        holder.div.setVisibility(View.GONE);
                    }
                }

            }
        });

        ArrayList<SubJobModel> subJobs = jobModel.getJobModelArrayList();
        // A new LayoutManager and subJobAdapter are set on every bind, so a recycled row always
        // shows this job's sub-jobs.
        if (subJobs != null && subJobs.size() > 0) {
            holder.selecter.setVisibility(View.VISIBLE);
            holder.rvsublist.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            holder.rvsublist.setAdapter(new subJobAdapter(context, subJobs));
        } else
        {
            holder.selecter.setVisibility(View.GONE);
        }
        // A recycled holder may show another job's state, so this job's opened state is shown.
        holder.rvsublist.setVisibility(jobModel.isOpened() ? View.VISIBLE : View.GONE);
        holder.selecter.setSelected(jobModel.isOpened());
        holder.div.setVisibility(jobModel.isOpened() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return jobModelArrayList.size();
    }

    /**
     * Does not notify the RecyclerView, so rows already created keep their layout.
     */
    public void setlimit(int limit) {
        this.limit = limit;
    }

    public class JobHolder extends RecyclerView.ViewHolder {
        ImageView ivjoblogo;
        TextView job_title;
        RecyclerView rvsublist;
        ImageView selecter;
        View div;

        public JobHolder(View itemview) {
            super(itemview);
            ivjoblogo = itemview.findViewById(R.id.jobiv);
            job_title = itemview.findViewById(R.id.jobname);
            rvsublist = itemview.findViewById(R.id.demojobs);
            selecter = itemview.findViewById(R.id.selecter);
            div = itemview.findViewById(R.id.div);

        }
    }
}
