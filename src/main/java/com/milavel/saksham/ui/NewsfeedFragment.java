/*
 * Shows a scrollable list of news items read once from the Firebase Realtime Database node
 * "NewsfeedTable". After the layout is inflated, onViewCreated looks up the RecyclerView and then
 * starts the read, with a progress dialog showing until it ends. On success each child node
 * becomes a Newsfeed in the shared newsfeeds list, which is handed with the fragment's view to a
 * new Newsfeed_adapter; on failure a toast is shown instead. onResume makes the host's action bar
 * visible each time the screen returns.
 */
package com.milavel.saksham.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
import com.milavel.saksham.Model.Newsfeed;
import com.milavel.saksham.R;
import com.milavel.saksham.adapter.Newsfeed_adapter;

import java.util.ArrayList;

public class NewsfeedFragment extends BaseFragment {


    ArrayList<Newsfeed> newsfeeds=new ArrayList<>();
    RecyclerView rvnews;
    Newsfeed_adapter newsfeed_adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cast requires the host to be an AppCompatActivity; getSupportActionBar returns null
        // when the theme has no action bar, which is why the null check is needed.
        AppCompatActivity appCompatActivity = (AppCompatActivity)getActivity();
        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        if(actionBar != null) {
            actionBar.show();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.newsfeed_screen,container,false);


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // init has to run before the read starts, because the read's success callback uses rvnews.
        init(view);
        getnewsfeed(view);
    }

    private void init(View view){
        rvnews=view.findViewById(R.id.rvnewsfeed);
    }

    /**
     * The view is captured by both callbacks: it is passed on to the adapter and gives the toast
     * its context.
     */
    void getnewsfeed(View view)
    {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.fetchingdetails));
        // The dialog cannot be dismissed by the user; it closes when the data or the error arrives.
        progressDialog.setCancelable(false);
        progressDialog.show();
        FirebaseDatabase.getInstance()
                .getReference("NewsfeedTable")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // Once the screen is gone (e.g. its activity was recreated), so is the
                        // dialog's window.
                        if (!isAdded()) return;
                        progressDialog.dismiss();
                        newsfeeds.clear();
                        // A child that lacks one of the fields reads that field as null, and the
                        // null is passed on to Newsfeed; a stored value that is not a String fails
                        // the cast.
                        for(DataSnapshot d: snapshot.getChildren())
                        {
                           String img_url= (String) d.child("imageSource").getValue();
                            String hindititle= (String) d.child("hindititle").getValue();
                            String englishtitle= (String) d.child("englishtitle").getValue();
                            String hindidesc= (String) d.child("hindidesc").getValue();
                            String englishesc= (String) d.child("englishdesc").getValue();

                            // The constructor takes English title, English description, Hindi
                            // title, Hindi description and image URL, in that order, which differs
                            // from the order the fields are read above.
                            Newsfeed newsfeed=new Newsfeed(englishtitle,englishesc,hindititle,hindidesc,img_url);
                            // The list is a field, cleared above, so a view made again does not
                            // show the items twice.
                            newsfeeds.add(newsfeed);
                        }
                        // The layout manager and a new adapter are set on every successful read,
                        // replacing whatever the RecyclerView held before.
                        rvnews.setLayoutManager(new LinearLayoutManager(getActivity()));
                        newsfeed_adapter=new Newsfeed_adapter(getActivity(),newsfeeds,view);
                        rvnews.setAdapter(newsfeed_adapter);


                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        if (!isAdded()) return;
                        progressDialog.dismiss();
                        Toast.makeText(view.getContext(), R.string.erroroccoured, Toast.LENGTH_SHORT).show();
                    }
                });

    }

}
