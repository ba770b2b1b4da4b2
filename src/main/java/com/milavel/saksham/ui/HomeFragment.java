/*
 * Builds the home screen. It inflates one layout and keeps it across view recreations, binds its
 * widgets in init, and then starts several one-shot Firebase Realtime Database reads for banners,
 * form status, payment status, FAQs, news and jobs. Each read's callback fills a list and attaches
 * an adapter or sets visibilities. onViewCreated adds a featured video thumbnail, a set of YouTube
 * links whose titles are fetched over HTTP by AsyncTasks, and the click handlers for navigation
 * and the collapsible step panel. The video carousel is built only once there is one title for
 * every link, because titles and links are paired by index.
 */
package com.milavel.saksham.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.rd.PageIndicatorView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.milavel.saksham.Activities.NewsActivity;
import com.milavel.saksham.Activities.VideoIdalog;
import com.milavel.saksham.Activities.YoutubePlayActivity;
import com.milavel.saksham.Helpers.AutoScrollViewPager;
import com.milavel.saksham.Helpers.SharedPrefClass;
import com.milavel.saksham.Model.FaqModel;
import com.milavel.saksham.Model.JobModel;
import com.milavel.saksham.Model.Newsfeed;
import com.milavel.saksham.Model.YoutubeVideo;
import com.milavel.saksham.R;
import com.milavel.saksham.adapter.Faq_adapter;
import com.milavel.saksham.adapter.JobAdapter;
import com.milavel.saksham.adapter.Newsfeed_adapter;
import com.milavel.saksham.adapter.Video_adapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    AutoScrollViewPager autoScrollViewPager;
    /**
     * Banner image URLs filled by collectImages; the pager adapter is handed this same list
     * instance.
     */
    ArrayList<String> imglist = new ArrayList<>();
    /**
     * Video links; entry i is paired with entry i of titlelist when the carousel is built.
     */
    ArrayList<String> videolist = new ArrayList<>();
    PageIndicatorView pageIndicatorView;
    CircleImageView bioiv, hireiv, messageiv, paymentiv;
    TextView stepindicator,seemore, news,username,newsfeedheader,seemoreNews;
     ImageView playerdemo,newsImage;
    /**
     * Whether the step panel is expanded; flipped by the collapsCard click handler.
     */
    boolean isvisible = false;
    LinearLayout steplayout;
    RecyclerView rvyoutubeplayer,rvfaqlist,rvnewsfeed,rvjoblist;
    CardView newscard;
    CardView collapsCard;
    ImageView arrow;
    /**
     * Titles appended from GetTitleTask worker threads, one per successful request.
     */
    ArrayList<String> titlelist = new ArrayList<>();
    ArrayList<FaqModel> faqlist = new ArrayList<>();
    /**
     * Rebuilt from titlelist and videolist in each GetTitleTask.onPostExecute.
     */
    ArrayList<YoutubeVideo> youtubeVideos = new ArrayList<>();
    ArrayList<JobModel> jobModelArrayList = new ArrayList<>();
    ArrayList<Newsfeed> newsfeedArrayList=new ArrayList<>();
    Video_adapter videoAdapter;
    /**
     * Sent to NewsActivity as the "imglink" extra when the news card is clicked.
     */
    String newsImageBanner;

    /**
     * Two-row horizontal grid for the FAQ list; it is created in onViewCreated and used later by
     * the FAQ read callback.
     */
    GridLayoutManager gridLayoutManager;
    SharedPrefClass sharedPrefClass;

    /**
     * Written by the fetchSourceUrl listener each time data arrives.
     */
    private String sourceurl;
    /**
     * Kept after the view is destroyed, so onCreateView returns the same inflated layout and does
     * not inflate again.
     */
    private View root;
    TextView textView;
    Context mcontext;
    private StorageReference mStrorage;

    private NavController navController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after onAttach, so getActivity already returns the host here.
        sharedPrefClass = new SharedPrefClass(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.newhome_fragment, container, false);
        }
        // getImages runs before init, but its callback touches the pager only after init has bound
        // it, because Firebase delivers results later on the main thread.
        getImages();
        init(root);
        // Each of these calls starts an asynchronous read and returns at once; the views update
        // when the data arrives.
        checkstep();
        check_payment();
        getFaqList();
        getnewsfeed();
        getJoblist();
        return root;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        mcontext=context;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controller is found by walking up from this view to its navigation host.
        navController= Navigation.findNavController(view);
        // The view comes back for each return to this screen, so the links and titles start anew.
        videolist.clear();
        titlelist.clear();
        videolist.add("https://www.youtube.com/watch?v=Erhahz0BmJw&t=7s");
        videolist.add("https://www.youtube.com/watch?v=CSaOgVioqNo");
        videolist.add("https://www.youtube.com/watch?v=E8GYclKSP2M");
        videolist.add("https://www.youtube.com/watch?v=2yUnAvlP6HE");
        // Each link's id from getYouTubeId is put back into a plain watch URL before its title is
        // requested. AsyncTask.execute runs tasks one at a time on a shared background thread, so
        // titles arrive in the order they were requested.
        for (int i = 0; i < videolist.size(); i++) {
            Log.e("TAG", "onViewCreated: " + getYouTubeId(videolist.get(i)));
            new SimpleYouTubeHelper().getTitleQuietly("https://www.youtube.com/watch?v=" + getYouTubeId(videolist.get(i)));
        }

        SharedPrefClass sharedPrefClass = new SharedPrefClass(getActivity().getApplicationContext());
        // Shows VideoIdalog only on first launch; the flag is stored right after it starts, so
        // later visits skip it.
        if (!sharedPrefClass.getfirst()) {
            startActivity(new Intent(getActivity(), VideoIdalog.class));
            sharedPrefClass.setfirst(true);

        }



        // Thumbnail address for the featured video, built from its id with the hqdefault.jpg image
        // name.
        String url="https://img.youtube.com/vi/" + (getYouTubeId("https://www.youtube.com/watch?v=5lFD6eRNbfA")) + "/hqdefault.jpg";
        // fit() waits until the ImageView has been measured and scales the image to it, and
        // centerCrop fills the view. A failed load is only logged.
        Picasso.get().load(Uri.parse(url)).
                fit().
                centerCrop().
                into(playerdemo, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e("TAG", "onError: "+e.getLocalizedMessage() );
                    }
                });

        playerdemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "key" extra carries the bare video id, not the full link.
                startActivity(new Intent(getActivity(), YoutubePlayActivity.class).putExtra("key", "5lFD6eRNbfA"));

            }
        });
        textView=view.findViewById(R.id.videotitle);
        // The fetched title is written into textView, so textView must be bound on the line
        // before.
        new SimpleYouTubeHelper().getFeaturedTitleQuietly("https://www.youtube.com/watch?v=5lFD6eRNbfA");

        // Forces every FAQ item to half the RecyclerView's width and height. For example, a 1080
        // by 600 list gives 540 by 300 cells. Returning true accepts the changed params.
        gridLayoutManager = new GridLayoutManager(getActivity(),2,RecyclerView.HORIZONTAL,false) {
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                lp.width = getWidth() / 2;
                lp.height = getHeight()/2;
                return true;
            }
        };
        // Each video card takes the list width divided by 1.6. For example, 1080 gives 675, so a
        // second card shows partly at the edge.
        rvyoutubeplayer.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.HORIZONTAL,false){
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                lp.width = (int) (getWidth()/1.6);
                return true;
            }
        });




        collapsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Expanding shows the panel and turns the arrow to 90 degrees. Collapsing turns it
                // back to 0 and hides the panel.
                if (!isvisible) {

                    steplayout.setVisibility(View.VISIBLE);
                    rotate(90f);
                    isvisible = true;
                } else {
                    isvisible = false;
                    rotate(0f);
                    steplayout.setVisibility(View.GONE);


                }
            }
        });
        seemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the media destination of the navigation graph.
                navController.navigate(R.id.navigate_media);


            }
        });
        seemoreNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the news destination of the navigation graph.
                navController.navigate(R.id.navigate_news);

            }
        });
        newscard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the banner image link, plus the header and text shown on the card at
                // click time.
                startActivity(new Intent(getActivity(),NewsActivity.class)
                        .putExtra("imglink",newsImageBanner)
                        .putExtra("newsheader",newsfeedheader.getText().toString())
                 .putExtra("desc",news.getText().toString()));
            }
        });
       // Takes the layout's greeting text from its string and appends the stored name with one
       // space between them, for example "Hello" becomes "Hello <name>".
       String word= getString(R.string.label_hello);
      username.setText(String.format("%s %s", word, new SharedPrefClass(getActivity()).getName()));

    }


    void checkstep() {

        // Reads Forms/<uid> once. A form record shows the bio tick. The message tick shows unless
        // sellerassigned equals "No". The hire tick shows only when hired equals the string
        // "true". When a child is absent, its tick keeps its layout visibility.
        FirebaseDatabase.getInstance().getReference("Forms").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                if (snapshot.exists()) {
                    bioiv.setVisibility(View.VISIBLE);
                    if (snapshot.child("sellerassigned").exists()) {
                        if (!snapshot.child("sellerassigned").getValue().equals("No")) {
                            messageiv.setVisibility(View.VISIBLE);
                        } else {
                            messageiv.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (snapshot.child("hired").exists()) {
                        if (snapshot.child("hired").getValue().equals("true")) {
                            hireiv.setVisibility(View.VISIBLE);
                        } else {
                            hireiv.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    bioiv.setVisibility(View.INVISIBLE);
                }
            }

            // A failed read leaves the ticks as they are.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    void check_payment() {
        // Reads paymentDone/<uid> once. The payment tick shows when Payment equals "True" with a
        // capital T, and hides when the record exists without Payment. No record leaves the tick
        // unchanged.
        FirebaseDatabase.getInstance().getReference("paymentDone").child(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {

                    if (snapshot.child("Payment").exists()) {
                        if (snapshot.child("Payment").getValue().equals("True")) {
                            paymentiv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        paymentiv.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    void getImages() {


        // Reads the banners once; clearing imglist first keeps repeated visits from piling up
        // duplicate URLs.
        FirebaseDatabase.getInstance().getReference("BannerImages").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                imglist.clear();
                collectImages((Map<String, Object>) snapshot.getValue());

                // The adapter is created over imglist after it is filled, and the auto-scroll
                // settings are applied to the pager that shows it.
                CustomPageAdaper pageAdapter = new CustomPageAdaper(imglist);
                autoScrollViewPager.setAdapter(pageAdapter);
                autoScrollViewPager.setInterval(3000);
                autoScrollViewPager.startAutoScroll();
                autoScrollViewPager.setCycle(true);
                autoScrollViewPager.setStopScrollWhenTouch(true);
                autoScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        // During a drag, position is the leftmost visible page, so the indicator
                        // follows the page being left until the scroll settles.
                        pageIndicatorView.setSelected(position);
                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


    }

    /**
     * Each child of the banner node is a map whose SourceURL string is taken. URLs are added in
     * the order the entries are iterated, and an entry without SourceURL adds null.
     */
    private void collectImages(Map<String, Object> value) {
        final ArrayList<String> fuul_list = new ArrayList<>();
        for (Map.Entry<String, Object> entry : value.entrySet()) {
            Map banner = (Map) entry.getValue();


            String url = (String) banner.get("SourceURL");
            fuul_list.add(url);
        }

        imglist.addAll(fuul_list);
    }

    /**
     * Binds every widget field used by the click handlers and database callbacks, so it must run
     * before any of them fire.
     */
    void init(View root) {
        autoScrollViewPager = root.findViewById(R.id.imgviewpager);
        pageIndicatorView = root.findViewById(R.id.pageindicator);
        bioiv = root.findViewById(R.id.biocheck);
        newsImage=root.findViewById(R.id.news_image);
        messageiv = root.findViewById(R.id.messagecheck);
        paymentiv = root.findViewById(R.id.paymentcheck);
        rvyoutubeplayer=root.findViewById(R.id.rvyoutube);
        rvfaqlist=root.findViewById(R.id.rvFAQ);
        rvnewsfeed=root.findViewById(R.id.rvnewsfeed);
        rvjoblist=root.findViewById(R.id.rvJoblist);
        hireiv = root.findViewById(R.id.hirecheck);
        stepindicator = root.findViewById(R.id.textview_step);
        collapsCard = root.findViewById(R.id.cardcollaps);
        steplayout = root.findViewById(R.id.steplayout);
        arrow = root.findViewById(R.id.arrow);
        playerdemo=root.findViewById(R.id.plyerid);
        newsfeedheader=root.findViewById(R.id.newsfeedheader);
        news=root.findViewById(R.id.news);
        seemore = root.findViewById(R.id.showmore);
        seemoreNews = root.findViewById(R.id.showmorenews);
        newscard=root.findViewById(R.id.bannerNews);
        username=root.findViewById(R.id.username_txt);


    }



    /**
     * Always animates from 0 to the given angle around the arrow's centre. setFillAfter keeps the
     * final angle. Expanding therefore turns the arrow from 0 to 90, while collapsing runs from 0
     * to 0 and the arrow returns straight to 0.
     */
    private void rotate(float degree) {
        final RotateAnimation rotateAnim = new RotateAnimation(0.0f, degree,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        rotateAnim.setDuration(300);
        rotateAnim.setFillAfter(true);
        arrow.startAnimation(rotateAnim);
    }

    /**
     * Pager adapter that shows one image page per URL in the given list.
     */
    public class CustomPageAdaper extends PagerAdapter {
        List<String> _place_images;

        public CustomPageAdaper(List<String> _place_images) {
            this._place_images = _place_images;
        }



        @Override
        public Object instantiateItem(ViewGroup container, final int position) {


                // Builds a page only when this fragment sits inside a parent fragment that is
                // still attached. Otherwise it returns null and adds no view.
                if (getParentFragment() != null) {
                    if (getParentFragment().isDetached()) {
                        return null;
                    }
                } else {

                    return null;
                }

            View root = getLayoutInflater().inflate(R.layout.img_item, container, false);

            ImageView img = root.findViewById(R.id.imgview);

            // Picasso loads the URL at this position into the page's image; load errors are
            // ignored.
            Picasso.get().load(_place_images.get(position)).
                    fit().
                    centerCrop().
                    into(img, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                           }
                    });

            // The page view itself is the key object the pager tracks, so isViewFromObject
            // compares the view with it directly.
            container.addView(root, 0);
            return root;
        }

        @Override
        public int getCount() {
            // One page per URL, so an empty list shows no pages.
            return _place_images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void restoreState(Parcelable pState, ClassLoader pLoader) {
            super.restoreState(pState, pLoader);
        }

        @Override
        public Parcelable saveState() {
            return super.saveState();
        }

    }

    /**
     * Reads FaqList once. Each child becomes one FaqModel made from its Hindi and English question
     * and answer strings, and missing fields come through as null.
     */
    void getFaqList()
    {
        FirebaseDatabase.getInstance().getReference("FaqList").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                faqlist.clear();
                for(DataSnapshot dataSnapshot:snapshot.getChildren())
                {  String hqtn=(String)dataSnapshot.child("HindiQuestion").getValue();
                    String hat=(String)dataSnapshot.child("HindiAnswer").getValue();
                    String eqtn=(String)dataSnapshot.child("EnglishQuestion").getValue();
                    String eat=(String)dataSnapshot.child("EnglishAnswer").getValue();
                    FaqModel faqModel=new FaqModel(hqtn,hat,eqtn,eat);
                    faqlist.add(faqModel);
                }
                Faq_adapter faq_adapter=new Faq_adapter(getActivity(),faqlist);
                // gridLayoutManager is already set, because onViewCreated runs before this
                // callback can be delivered.
                rvfaqlist.setLayoutManager(gridLayoutManager);
                rvfaqlist.setAdapter(faq_adapter);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


    }
    /**
     * Reads NewsfeedTable once into bilingual Newsfeed items. The list is shown only when there
     * are at least two items, and then only the first three.
     */
    void getnewsfeed()
    {
        FirebaseDatabase.getInstance().getReference("NewsfeedTable").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                newsfeedArrayList.clear();
                for(DataSnapshot dataSnapshot:snapshot.getChildren())
                {
                    String image=(String)dataSnapshot.child("imageSource").getValue();
                    String headerHI =(String)dataSnapshot.child("hindititle").getValue();
                    String headerEN=(String)dataSnapshot.child("englishtitle").getValue();
                    String newsHI=(String)dataSnapshot.child("hindidesc").getValue();
                    String newsEn=(String)dataSnapshot.child("englishdesc").getValue();

                    Newsfeed newsfeed=new Newsfeed(headerEN,newsEn,headerHI,newsHI, image);
                    newsfeedArrayList.add(newsfeed);
                }

                if(newsfeedArrayList.size()>1){
                // Each news card is the list width divided by 3.5. For example, 1080 gives 308, so
                // about three and a half cards fit.
                rvnewsfeed.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL,false) {
                    @Override
                    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                        lp.width = (int) (getWidth()/3.5);
                        return true;
                    }
                });

                // With five items, temp takes items 0 to 2; with two items, it takes both.
                ArrayList<Newsfeed> temp=new ArrayList<>();

                if(newsfeedArrayList.size()>3){
                    for (int i=0;i<3;i++)
                    {
                        temp.add(newsfeedArrayList.get(i));
                    }
                }else{

                    temp.addAll(newsfeedArrayList);
                }

                Newsfeed_adapter newsfeed_adapter=new Newsfeed_adapter(getActivity(),temp);
                rvnewsfeed.setAdapter(newsfeed_adapter);
              }else{
                  // Zero or one item hides the news list.
                  rvnewsfeed.setVisibility(View.GONE);
                    }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }
    /**
     * Reads JobTable once. Up to five jobs are shown, followed by a "Show More" tile, so the grid
     * holds at most six items.
     */
    void getJoblist()
    {
        // Captured by the callback, which clears it first in case it runs more than once.
        final ArrayList<JobModel> temp=new ArrayList<>();
        FirebaseDatabase.getInstance().getReference("JobTable").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                temp.clear();
                jobModelArrayList.clear();
                for(DataSnapshot dataSnapshot:snapshot.getChildren()){

                    String image=(String)dataSnapshot.child("JobImage").getValue();
                    String thindi=(String)dataSnapshot.child("titleHindi").getValue();
                    String teng=(String)dataSnapshot.child("titleEnglish").getValue();

                    JobModel jobModel=new JobModel(teng,image,thindi);
                    jobModelArrayList.add(jobModel);
                }

                // For example, eight jobs give the first five, and three jobs give all three; the
                // show-more tile then makes six or four items.
                if(jobModelArrayList.size()>=5) {
                    for (int i = 0; i <5; i++) {
                        temp.add(jobModelArrayList.get(i));
                    }
                }else{
                    for (int i = 0; i <jobModelArrayList.size(); i++) {
                        temp.add(jobModelArrayList.get(i));
                    }

                }

                // The show-more tile uses a bundled drawable, given as a resource URI, as its
                // image. The English title comes first and the Hindi title last, as in the other
                // JobModel calls.
                temp.add(new JobModel("Show More",getURLForResource(R.drawable.round_arrow_drop_down_black_48dp),"और देखें..."));

                JobAdapter jobAdapter=new JobAdapter(getActivity(),temp,getParentFragment(),6);
                // Three columns, so six tiles make two rows.
                rvjoblist.setLayoutManager(new GridLayoutManager(getActivity(),3, RecyclerView.VERTICAL,false));

                rvjoblist.setAdapter(jobAdapter);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    public String getURLForResource(int resourceId) {
        return Uri.parse("android.resource://" + R.class.getPackage().getName() + "/" + resourceId).toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the action bar each time the screen resumes. The cast requires the host to be an
        // AppCompatActivity.
        ActionBar actionBar =((AppCompatActivity)getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Attaches a listener that stays active on VideoURL/<key>. The method returns whatever
     * sourceurl holds at the moment it returns, while the listener writes the field whenever data
     * arrives.
     */
    private String fetchSourceUrl(String key) {

        FirebaseDatabase.getInstance().getReference("VideoURL").child(key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {

                    // Gson turns the child's value back into JSON text so org.json can walk it as
                    // an array. A child that is not a list throws JSONException, which is printed
                    // and skipped.
                    String val = new Gson().toJson(snapshot.getValue());
                    JSONArray array = null;
                    try {
                        array = new JSONArray(val);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject json_data = array.getJSONObject(i);
                            // Each element overwrites the field, so the last SourceURL read wins.
                            sourceurl = json_data.getString("SourceURL");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        return sourceurl;
    }
    /**
     * Helpers that derive thumbnail addresses and fetch video titles through YouTube's oEmbed
     * endpoint.
     */
    public class SimpleYouTubeHelper {

        /**
         * Takes the link's v query parameter and puts it into the 0.jpg thumbnail address; a null
         * link gives null.
         */
        public String getImageUrlQuietly(String apiUrl) {
            try {
                return apiUrl == null ? null : String.format("http://img.youtube.com/vi/%s/0.jpg", Uri.parse(apiUrl).getQueryParameter("v"));
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Fetches the video title through oEmbed and adds it to the title list; errors are ignored.
         *
         * @param apiUrl the url of the youtube video
         */
        public void getTitleQuietly(String apiUrl) {
            try {
                if (apiUrl != null) {
                    // The watch URL is appended as the url parameter and JSON is requested.
                    // MalformedURLException is an IOException, so it is caught here.
                    URL embededURL = new URL("http://www.youtube.com/oembed?url=" + apiUrl + "&format=json");
                    new GetTitleTask().execute(embededURL.toString());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        /**
         * Same request as getTitleQuietly, but the result goes to the featured title view and not
         * to the title list.
         */
        public void getFeaturedTitleQuietly(String apiUrl) {
            try {
                if (apiUrl != null) {
                    URL embededURL = new URL("http://www.youtube.com/oembed?url=" + apiUrl + "&format=json");
                    new GetFeaturedTitleTask().execute(embededURL.toString());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Downloads the oEmbed JSON and returns its title field, or null if the request or parsing
         * fails.
         */
        class GetFeaturedTitleTask extends AsyncTask<String,Void,String>{

            @Override
            protected String doInBackground(String... strings) {
                HttpURLConnection urlConnection = null;
                String result =null;
                try {
                    URL url = new URL(strings[0]);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder sb = new StringBuilder();

                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        // Lines are joined without separators, which does not change the JSON.
                        sb.append(line);
                    }
                    JSONObject json = new JSONObject(sb.toString());
                    result=json.getString("title");

                }catch (IOException | JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Closes the stream as well, on success or error.
                    if (urlConnection != null) urlConnection.disconnect();
                }

                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                // A null result clears the featured title view.
                textView.setText(s);
            }
        }
        /**
         * Fetches one title, appends it to titlelist and tries to build the carousel.
         */
        public class GetTitleTask extends AsyncTask<String, Void, String> {
            private TextView textView;

            @Override
            protected String doInBackground(String... strings) {
                HttpURLConnection urlConnection = null;
                String result =null;
                try {
                    URL url = new URL(strings[0]);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                     BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder sb = new StringBuilder();

                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        sb.append(line);
                    }
                    JSONObject json = new JSONObject(sb.toString());
                    result=json.getString("title");
                    // A failed request appends nothing, so titlelist stays shorter than videolist
                    // and the carousel is never built.
                    titlelist.add(result);

                }catch (IOException | JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (urlConnection != null) urlConnection.disconnect();
                }

                return result;

            }

            @Override
            protected void onPostExecute(String title) {



                youtubeVideos.clear();         //prevent duplicate addition

                // With four links, the calls that end after the first three titles skip this
                // block. After the fourth title, 4 equals 4, so four videos are built.
                if(titlelist.size()==videolist.size()){

                 for(int i=0;i<titlelist.size();i++)
                 {
                     YoutubeVideo youtubeVideo=new YoutubeVideo(titlelist.get(i),videolist.get(i));
                     youtubeVideos.add(youtubeVideo);
                 }
                 ArrayList<YoutubeVideo> temp=new ArrayList<>();
                 // The carousel shows exactly the first three videos, so it needs at least three
                 // links.
                 for(int i=0;i<3;i++)
                 {
                     temp.add(youtubeVideos.get(i));
                 }
                 videoAdapter=new Video_adapter(getActivity(),temp);
                 rvyoutubeplayer.setAdapter(videoAdapter);

                }


            }
        }

    }

}
