/*
 * Shows video tutorials grouped by category, read from the VideoTutorial node of the Firebase
 * Realtime Database. Each start reads that node once to get its category keys. It then attaches
 * one live listener per category, which parses the videos, adds the category to the shared
 * tutorialModels list, moves the trending category to the front, removes repeats and rebuilds the
 * outer list's adapter. onStop detaches those listeners through the listeners map, and the next
 * onStart clears the list and reads everything again. TutorialAdapter shows each category's title
 * in the app's language and a horizontal list of its videos.
 */
package com.milavel.saksham.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.milavel.saksham.Helpers.SharedPrefClass;
import com.milavel.saksham.Model.TutorialModel;
import com.milavel.saksham.Model.VideoModel;
import com.milavel.saksham.R;
import com.milavel.saksham.adapter.TutorialVideoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TutorialFragment extends BaseFragment {
    RecyclerView rvtutorailmain;
    private ProgressDialog mProgressDialog;

    /**
     * Categories in display order. Only getCategoryVideos callbacks fill this list and each start
     * empties it, so all category listeners share it, and each new TutorialAdapter is handed this
     * same list rather than a copy.
     */
    ArrayList<TutorialModel> tutorialModels = new ArrayList<>();
    /** The category listeners getCategoryVideos added since the last stop, each with its location. */
    HashMap<ValueEventListener, DatabaseReference> listeners = new HashMap<>();
    /**
     * Set in onAttach; getStringArraylanguage reads resources through it.
     */
    Context mcontext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mcontext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tutorialfragment, container, false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start reloads everything; this pairs with onStop, which detaches the category
        // listeners this call adds.
        gettutorialvideo();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The next start adds them again, through gettutorialvideo.
        for (Map.Entry<ValueEventListener, DatabaseReference> listener : listeners.entrySet())
            listener.getValue().removeEventListener(listener.getKey());
        listeners.clear();
    }

    void init(View view) {
        rvtutorailmain = view.findViewById(R.id.rvtutorialmain);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = ((AppCompatActivity) getActivity())
                .getSupportActionBar();
        if (actionBar != null)
            actionBar.show();

    }

    /**
     * Empties the categories and shows a loading dialog. The single read of the key list closes
     * the dialog whether it succeeds or fails, and a failure also shows an error toast, but only
     * while the fragment is attached.
     */
    void gettutorialvideo() {
        tutorialModels.clear();
        // A new dialog each start; the field then refers to it for the callbacks below.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();
        // Only the child keys are read here, as category names; each category's videos are then
        // read by getCategoryVideos.
        FirebaseDatabase.getInstance().getReference("VideoTutorial")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // Once the screen is gone, its dialog's window is gone and no listener
                        // may be added for it.
                        if (!isAdded()) return;
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        // A missing or empty node leaves the list empty, and no adapter is set.
                        if (snapshot.exists()) {
                            for (DataSnapshot datasnapshot : snapshot.getChildren()) {
                                String title = datasnapshot.getKey();
                                TutorialModel tutorialModel = new TutorialModel();
                                tutorialModel.setTutorialname(title);
                                // The model is added to the list only inside getCategoryVideos's
                                // callback, so categories appear as each read completes.
                                getCategoryVideos(title, tutorialModel);
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        FragmentActivity activity = getActivity();
                        if (isAdded() && activity != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            Toast.makeText(activity, R.string.erroroccoured, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * Uses a persistent listener, kept until the fragment stops, so this callback runs again
     * whenever the category changes and re-adds the model each time; the set step below folds
     * repeats only as far as TutorialModel's equals and hashCode treat them as equal.
     */
    private void getCategoryVideos(String title, TutorialModel tutorialModel) {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("VideoTutorial").child(title);
        // The map key is the listener that addValueEventListener returns, so onStop can detach
        // exactly that listener from its own reference.
        listeners.put(reference
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {

                        // Every child's videos go into the one list of the category.
                        ArrayList<VideoModel> videoModelArrayList = new ArrayList<>();
                        // On every change a fresh list replaces the model's previous one, so
                        // videos from an earlier callback are not kept.
                        tutorialModel.setTutorialvideolist(videoModelArrayList);
                        for (DataSnapshot datasnapshot : snapshot.getChildren()) {
                            Gson gson = new Gson();
                            String json = gson.toJson(datasnapshot
                                    .getValue());
                            // Values stored as lists serialize to JSON starting with "["; any
                            // other shape adds no video.
                            String charact = String.valueOf(json.charAt(0));

                            // The catch sits inside the loop, so a parse failure ends only the
                            // current child and later children are still read.
                            try {
                                if (charact.equalsIgnoreCase("[")) {
                                    JSONArray jsonArray = new JSONArray(json);
                                    for (int p = 0; p < jsonArray.length(); p++) {
                                        // Null entries, as in a stored list with gaps, are
                                        // skipped, because getString gives the text null for them.
                                        if (!jsonArray.getString(p).equalsIgnoreCase("null")) {
                                            JSONObject videojsonobject = jsonArray.getJSONObject(p);
                                            VideoModel videoModel = new VideoModel();
                                            // A missing key throws, and the catch then skips
                                            // the rest of this child's videos.
                                            String url = videojsonobject.getString("Urlcode");
                                            // The stored code is whatever getYouTubeId returns for
                                            // the full Urlcode value.
                                            videoModel.setCode(getYouTubeId(url));
                                            videoModel.setTitle(videojsonobject.getString("title"));
                                            videoModel.setHindititle(videojsonobject.getString("hindiTitle"));
                                            videoModelArrayList.add(videoModel);
                                        }

                                    }
                                }
                            } catch (JSONException e) {
                            }
                        }
                        // The model is appended only after its video list is built.
                        tutorialModels.add(tutorialModel);
                        // The trending category, matched by its English or Hindi name, is put in
                        // front as well; its later copy is removed by the set below.
                        for (TutorialModel category : tutorialModels) {
                            if (category.getTutorialname()
                                    .equalsIgnoreCase("Trending videos") || category.getTutorialname().equalsIgnoreCase("मशहूर वीडियो")) {
                                // Inserting while iterating works only because break leaves the
                                // loop at once; another step of the for-each would throw
                                // ConcurrentModificationException.
                                tutorialModels.add(0, category);
                                break;
                            }
                        }
                        // LinkedHashSet keeps the first occurrence in list order, so the copy at
                        // index 0 survives. For example, with [Trending, A], a new B gives
                        // [Trending, A, B], the loop makes it [Trending, Trending, A, B], and the
                        // set leaves [Trending, A, B].
                        HashSet<TutorialModel> uniques = new LinkedHashSet<TutorialModel>(); // for unique elements
                        uniques.addAll(tutorialModels);
                        tutorialModels.clear();
                        tutorialModels.addAll(uniques);
                        Log.e("TAG", "onDataChange: " + tutorialModels.toString());
                        // A new adapter and layout manager are set on every category callback, so
                        // the whole outer list is rebound each time any category loads or changes.
                        TutorialAdapter tutorialAdapter = new TutorialAdapter(tutorialModels);
                        rvtutorailmain.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                        rvtutorailmain.setAdapter(tutorialAdapter);

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                }), reference);
    }

    /**
     * Returns the string array for nameResourceID in the given language code while leaving the
     * fragment's own language as it was. It saves the current locale, sets the requested one, and
     * builds a separate Resources from the app's assets and that configuration. It then reads the
     * array, puts the saved locale back and reapplies the configuration to the fragment's
     * resources.
     */
    public String[] getStringArraylanguage(int nameResourceID, String laguage) {
        String[] array;
        Resources resources = mcontext.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale savedLocale = configuration.locale;
        Configuration languageConfiguration = mcontext.getResources().getConfiguration();
        languageConfiguration.locale = new Locale(laguage);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Resources languageResources = new Resources(mcontext.getAssets(), displayMetrics, languageConfiguration);
        array = languageResources.getStringArray(nameResourceID);
        configuration.locale = savedLocale;
        resources.updateConfiguration(configuration, null);
        return array;
    }

    /**
     * Outer list with one row per category; each row holds its own horizontal video list.
     */
    public class TutorialAdapter extends RecyclerView.Adapter<TutorialAdapter.TutorialHolder> {

        ArrayList<TutorialModel> categories;
        String[] hindititle, titleenglish;

        /**
         * Reads the tutorialskills array once in Hindi and once in English. onBindViewHolder
         * matches the two arrays index for index.
         */
        public TutorialAdapter(ArrayList<TutorialModel> categories) {
            this.categories = categories;
            hindititle = getStringArraylanguage(
                    R.array.tutorialskills, "hi");
            titleenglish = getStringArraylanguage(
                    R.array.tutorialskills, "en");
        }

        @NonNull
        @Override
        public TutorialAdapter.TutorialHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tuturoialitem, parent, false);
            return new TutorialAdapter.TutorialHolder(view);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public void onBindViewHolder(@NonNull TutorialAdapter.TutorialHolder holder, @SuppressLint("RecyclerView") int position) {
            TutorialModel tutorialModel = categories.get(position);
            SharedPrefClass sharedPrefClass = new SharedPrefClass(getActivity());
            // A category name matches entry p if it equals either language's entry, ignoring case,
            // and the row then shows entry p in the chosen language. For example, with lang hi, a
            // name equal to titleenglish[2] shows hindititle[2]. When several entries match, the
            // last one is shown.
            if (sharedPrefClass.getLang().equalsIgnoreCase("hi")) {
                for (int p = 0; p < hindititle.length; p++) {
                    if (tutorialModel.getTutorialname().equalsIgnoreCase(hindititle[p]) || tutorialModel.getTutorialname().equalsIgnoreCase(titleenglish[p])) {
                        holder.title.setText(hindititle[p]);
                    }
                }
            } else {
                // Any language setting other than hi shows the English entry.
                for (int p = 0; p < titleenglish.length; p++) {
                    if (tutorialModel.getTutorialname().equalsIgnoreCase(hindititle[p]) || tutorialModel.getTutorialname().equalsIgnoreCase(titleenglish[p])) {
                        holder.title.setText(titleenglish[p]);
                    }
                }

            }
            // Each bind makes a new horizontal layout manager. checkLayoutParams is overridden to
            // resize every item before accepting it; a list 900 px wide gives items 600 px wide,
            // so a third of the next item shows.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false) {
                @Override
                public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                    // each video item takes two thirds of the list width
                    lp.width = (int) (getWidth() / 1.5);
                    return true;

                }
            };
            holder.rvvideolist.setLayoutManager(layoutManager);
            // Each row gets its own video adapter over that category's video list.
            TutorialVideoAdapter tutorialVideoAdapter = new TutorialVideoAdapter(getActivity(), categories.get(position).getTutorialvideolist());
            holder.rvvideolist.setAdapter(tutorialVideoAdapter);
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        /**
         * Holds the row's title view and its nested video list.
         */
        public class TutorialHolder extends RecyclerView.ViewHolder {
            RecyclerView rvvideolist;
            TextView title;

            public TutorialHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tutorialtitle);
                rvvideolist = itemView.findViewById(R.id.rvtutorialvideo);
            }
        }
    }
}
