/*
 * Reads the JobTable node once and shows each child as a JobModel in a vertical list through
 * JobAdapter, passing itself and 0 as the adapter's last two arguments. The read is single-shot,
 * so later changes to the node do not refresh the list until the view is created again. onResume
 * makes the action bar visible each time the fragment resumes.
 */
package com.milavel.saksham.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.milavel.saksham.Model.JobModel;
import com.milavel.saksham.R;
import com.milavel.saksham.adapter.JobAdapter;

import java.util.ArrayList;

/**
 * Every job of the "JobTable" node, opened from the home screen's jobs grid. Its label is
 * R.string.job, which keeps JobAdapter from navigating here again.
 */
public class JobsFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jobs_screen, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvjobs = view.findViewById(R.id.rvjobs);
        FirebaseDatabase.getInstance().getReference("JobTable").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<JobModel> jobs = new ArrayList<>();
                // Jobs are added in the order the snapshot yields its children.
                for (DataSnapshot job : snapshot.getChildren()) {
                    // Each cast assumes the field is a String, and a missing child yields null,
                    // which is passed on as is; the constructor takes the English title, the
                    // image, then the Hindi title.
                    jobs.add(new JobModel((String) job.child("titleEnglish").getValue(), (String) job.child("JobImage").getValue(), (String) job.child("titleHindi").getValue()));
                }
                // The layout manager is set only when data arrives, so the list shows nothing
                // before then.
                rvjobs.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvjobs.setAdapter(new JobAdapter(getActivity(), jobs, JobsFragment.this, 0));
            }

            // A failed or denied read is ignored, leaving the list empty.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes the host is an AppCompatActivity.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) actionBar.show();
    }
}
