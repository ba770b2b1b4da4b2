/*
 * Shows a fixed list of YouTube videos with their titles. When the view is created, five watch
 * links are stored, and one background task per link fetches that video's title as JSON from
 * YouTube's oEmbed endpoint. The titles collect in titlelist. After each task the list is rebuilt,
 * but it is shown only once every link has a title, and titles are paired with links by index.
 */
package com.milavel.saksham.ui;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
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

import com.milavel.saksham.Model.YoutubeVideo;
import com.milavel.saksham.R;
import com.milavel.saksham.adapter.Video_adapter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFragment extends BaseFragment {
    /**
     * Watch links and their fetched titles; an index in one list matches the same index in the
     * other, which onPostExecute relies on.
     */
    ArrayList<String> videolist = new ArrayList<>();
    ArrayList<String> titlelist = new ArrayList<>();
    /**
     * Rebuilt from scratch after each task.
     */
    ArrayList<YoutubeVideo> youtubeVideos = new ArrayList<>();
    private ProgressDialog mProgressDialog;

    Video_adapter video_adapter;
    RecyclerView rvyoutubelist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.videolist_screen, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);

        // The fragment outlives its view on the back stack, so the links and titles start anew.
        videolist.clear();
        titlelist.clear();
        videolist.add("https://www.youtube.com/watch?v=5lFD6eRNbfA");
        videolist.add("https://www.youtube.com/watch?v=Erhahz0BmJw&t=7s");
        videolist.add("https://www.youtube.com/watch?v=CSaOgVioqNo");
        videolist.add("https://www.youtube.com/watch?v=E8GYclKSP2M");
        videolist.add("https://www.youtube.com/watch?v=2yUnAvlP6HE");

        // Each link starts its own task. The URL passed on is rebuilt as a watch link from the
        // value getYouTubeId returns.
        for (int q = 0; q < videolist.size(); q++) {
            SimpleYouTubeHelper simpleYouTubeHelper = new SimpleYouTubeHelper();
            simpleYouTubeHelper.getTitleQuietly("https://www.youtube.com/watch?v="+getYouTubeId(videolist.get(q)));
        }


    }

    private void init(View view) {
        rvyoutubelist = view.findViewById(R.id.rvyoutube);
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
     * Helpers for YouTube URLs; its GetTitleTask writes into the fragment's titlelist.
     */
    public class SimpleYouTubeHelper {

        /**
         * Builds the thumbnail image URL from the "v" query parameter of a YouTube watch URL.
         *
         * @param youTubeUrl
         * @return The YouTube Video Image Url
         */
        public String getImageUrlQuietly(String youTubeUrl) {
            String imgUrl = null;
            if (youTubeUrl != null) {
                try {
                    Uri uri = Uri.parse(youTubeUrl);
                    String videoId = uri.getQueryParameter("v");
                    imgUrl = String.format("http://img.youtube.com/vi/%s/0.jpg", videoId);
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                }
            }
            return imgUrl;
        }

        /**
         * Starts a background fetch of the video title from the YouTube oEmbed endpoint.
         */
        public void getTitleQuietly(String youTubeUrl) {
            // A null URL starts no task. The watch URL is appended as it is, without encoding, and
            // a MalformedURLException, a kind of IOException, is only logged.
            if (youTubeUrl != null) {
                try {
                    URL embededURL = new URL("http://www.youtube.com/oembed?url=" + youTubeUrl + "&format=json"
                    );
                    // AsyncTask.execute runs tasks one at a time on its serial executor, so titles
                    // are added in the same order as the links.
                    new GetTitleTask().execute(embededURL.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        public class GetTitleTask extends AsyncTask<String, Void, String> {
            /**
             * Each task creates its own dialog when it is constructed, on the calling thread, and
             * dismisses only that one.
             */
            ProgressDialog progressDialog = new ProgressDialog(getActivity());

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.setMessage(getString(R.string.fetchingdetails));
                // The dialog can't be dismissed by the user; onPostExecute closes it.
                progressDialog.setCancelable(false);
                progressDialog.show();

            }

            @Override
            protected String doInBackground(String... strings) {
                String title = null;
                BufferedReader reader;
                HttpURLConnection urlConnection = null;
                try {
                    // Reads the whole response into one string, then takes its title field.
                    URL url = new URL(strings[0]);

                    urlConnection = (HttpURLConnection) url.openConnection();

                    BufferedInputStream is = new BufferedInputStream(urlConnection.getInputStream());
                    reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }

                    JSONObject jsonObject = new JSONObject(sb.toString());
                    title = jsonObject.getString("title");

                    // Only a successful fetch adds a title, so one failure leaves titlelist
                    // shorter than videolist and the list below is never shown.
                    titlelist.add(title);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Closes the stream as well, on success or error.
                    if (urlConnection != null) urlConnection.disconnect();
                }
                // Null when the request or the parsing failed.
                return title;
            }

            @Override
            protected void onPostExecute(String s) {
                // Once the screen is gone (e.g. its activity was recreated), so are its dialog's
                // window and its views.
                if (!isAdded()) return;
                progressDialog.dismiss();
                youtubeVideos.clear();
                // The list is shown only when every link has a title, so earlier tasks finish with
                // this check false and show nothing. For example, after the third of five tasks
                // the sizes are 3 and 5.
                if (titlelist.size() == videolist.size()) {
                    for (int p = 0; p < titlelist.size(); p++) {
                        YoutubeVideo youtubeVideo = new YoutubeVideo(titlelist.get(p), videolist.get(p));
                        youtubeVideos.add(youtubeVideo);
                    }
                    rvyoutubelist.setLayoutManager(new LinearLayoutManager(getActivity()));
                    video_adapter = new Video_adapter(getActivity(), youtubeVideos);
                    rvyoutubelist.setAdapter(video_adapter);
                }


            }
        }

    }
}
