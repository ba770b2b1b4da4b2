/*
 * Drives the home screen under Robolectric and checks what it shows and where its taps lead: the
 * banner pager and its indicator, the steps card, the FAQ dialog, the news row, the jobs grid, the
 * video section, the first-visit intro video and the Hindi texts. Each test starts from
 * TestHost.start() in setUp and builds the screen with home(language). It then reads views by id,
 * taps with performClick or item(list, position), and reads the launched intent with started(home)
 * and the navigation state with nav(home). Timed behaviour is moved forward by idling the main
 * looper for a set duration, so each assertion depends on those exact durations.
 */
package com.milavel.saksham;

import static com.milavel.saksham.TestHost.home;
import static com.milavel.saksham.TestHost.idle;
import static com.milavel.saksham.TestHost.item;
import static com.milavel.saksham.TestHost.nav;
import static com.milavel.saksham.TestHost.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.milavel.saksham.Activities.HomeScreen;
import com.milavel.saksham.Activities.NewsActivity;
import com.milavel.saksham.Activities.VideoIdalog;
import com.milavel.saksham.Activities.YoutubePlayActivity;
import com.milavel.saksham.Helpers.AutoScrollViewPager;
import com.rd.PageIndicatorView;
import com.youtube.OEmbedStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        // Runs before each test; every test below relies on it before any screen is built or any
        // database reference is used.
        TestHost.start();
    }

    @Test
    public void bannersTurnEveryThreeSecondsWithTheIndicator() {
        HomeScreen home = home("en");
        AutoScrollViewPager pager = home.findViewById(R.id.imgviewpager);
        PageIndicatorView indicator = home.findViewById(R.id.pageindicator);

        // Three banners are expected. The child-count check makes sure the pager has laid out at
        // least one page before time is advanced.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(pager.getChildCount() > 0);
        // At 2900 ms the first turn is still 100 ms away, so the pager must still be on page 0.
        // Another 1000 ms brings the clock to 3900 ms, past the 3000 ms mark, so one turn is
        // expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        pager.computeScroll(); // a frame drawn once the page has slid in
        assertEquals(1, pager.getCurrentItem());
        // The indicator follows the pager, so its selection must match page 1 too.
        assertEquals(1, indicator.getSelection());
    }

    @Test
    public void stepsCardOpensAndClosesAndShowsTheStepsDone() {
        // The records seeded next are keyed by the id of this anonymous account.
        FirebaseAuth.getInstance().signInAnonymously();
        String uid = TestHost.uid();
        // A form with a seller and hired set to the string "true", plus a payment flag of "True",
        // is expected to make all four step checks visible.
        FirebaseDatabase.getInstance().getReference("Forms").child(uid).setValue(Map.of("sellerassigned", "Seller 7", "hired", "true"));
        FirebaseDatabase.getInstance().getReference("paymentDone").child(uid).child("Payment").setValue("True");
        HomeScreen home = home("en");

        assertEquals("Hello Ravi", ((TextView) home.findViewById(R.id.username_txt)).getText().toString());
        for (int check : new int[]{R.id.biocheck, R.id.messagecheck, R.id.hirecheck, R.id.paymentcheck})
            assertEquals(View.VISIBLE, home.findViewById(check).getVisibility());
        // The card toggles: the first click shows the step list and the second hides it, so these
        // clicks must stay in this order.
        home.findViewById(R.id.cardcollaps).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.steplayout).getVisibility());
        home.findViewById(R.id.cardcollaps).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.steplayout).getVisibility());
    }

    @Test
    public void faqAnswerOpensInTheAppLanguageAndCloses() {
        HomeScreen home = home("en");
        // Row 1 is the second FAQ. Its question and answer open in a dialog, which is read through
        // the latest dialog Robolectric recorded.
        item(home.findViewById(R.id.rvFAQ), 1).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do I have to pay?", ((TextView) dialog.findViewById(R.id.question)).getText().toString());
        assertEquals("Filling in your resume is free.", ((TextView) dialog.findViewById(R.id.answer)).getText().toString());
        // The close button is expected to dismiss the dialog, not just clear its content.
        dialog.findViewById(R.id.closedialog).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void newsRowShowsThreeAndOpensTheNews() {
        HomeScreen home = home("en");
        RecyclerView news = home.findViewById(R.id.rvnewsfeed);

        // The row holds three items from the default data. Item 1 opens NewsActivity with its
        // title and description in the newsheader and desc extras.
        assertEquals(3, news.getAdapter().getItemCount());
        item(news, 1).performClick();
        Intent intent = started(home);
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Drivers wanted in Pune", intent.getStringExtra("newsheader"));
        assertEquals("Car and truck drivers can apply from today.", intent.getStringExtra("desc"));

        home.findViewById(R.id.bannerNews).performClick();
        // The banner story passes whatever the newsfeedheader view shows, so the test compares
        // with that view instead of a fixed string.
        assertEquals(((TextView) home.findViewById(R.id.newsfeedheader)).getText().toString(), started(home).getStringExtra("newsheader"));

        // Show more switches the bottom navigation to the news destination instead of starting an
        // activity.
        home.findViewById(R.id.showmorenews).performClick();
        assertEquals(R.id.navigation_news, nav(home).getCurrentDestination().getId());
    }

    @Test
    public void oneNewsItemHidesTheRow() {
        // Replaces the whole news table with a single entry; with only one item the row is
        // expected to be GONE.
        FirebaseDatabase.getInstance().getReference("NewsfeedTable").setValue(Map.of("n", Map.of("imageSource", "", "englishtitle", "Only", "englishdesc", "one", "hindititle", "एक", "hindidesc", "एक")));
        HomeScreen home = home("en");

        assertEquals(View.GONE, home.findViewById(R.id.rvnewsfeed).getVisibility());
    }

    @Test
    public void jobsGridOpensTheJobsScreenOnceAndHomeComesBackAsItWas() {
        HomeScreen home = home("en");
        RecyclerView jobs = home.findViewById(R.id.rvJoblist);

        // Six cells are expected, and the last one, position 5, is a Show More cell rather than a
        // job.
        assertEquals(6, jobs.getAdapter().getItemCount());
        assertEquals("Show More", ((TextView) item(jobs, 5).findViewById(R.id.jobname)).getText().toString());
        // Tapping a job moves to the jobs destination. idle() lets the jobs screen bind its own
        // list before that list is read.
        item(jobs, 0).performClick();
        assertEquals(R.id.navigation_jobs, nav(home).getCurrentDestination().getId());
        idle();
        RecyclerView all = home.findViewById(R.id.rvjobs);
        assertEquals(6, all.getAdapter().getItemCount());
        // Tapping the sixth cell on the jobs screen must not navigate again, so the destination
        // stays the jobs one.
        item(all, 5).performClick();
        assertEquals(R.id.navigation_jobs, nav(home).getCurrentDestination().getId());
        // Popping back rebuilds the home view, and idle() lets its reads deliver before the texts
        // and counts below are checked.
        nav(home).popBackStack();
        assertEquals(R.id.navigation_home, nav(home).getCurrentDestination().getId());
        idle();
        // Back home, the greeting, the FAQ and the banners show once each.
        assertEquals("Hello Ravi", ((TextView) home.findViewById(R.id.username_txt)).getText().toString());
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.rvFAQ)).getAdapter().getItemCount());
        assertEquals(3, ((AutoScrollViewPager) home.findViewById(R.id.imgviewpager)).getAdapter().getCount());
    }

    @Test
    public void videosShowTheirTitlesAndPlay() {
        HomeScreen home = home("en");

        // The featured title is expected under its video. Tapping the player starts
        // YoutubePlayActivity with the video id in the key extra.
        assertEquals("Saksham: getting started", ((TextView) home.findViewById(R.id.videotitle)).getText().toString());
        home.findViewById(R.id.plyerid).performClick();
        Intent featured = started(home);
        assertEquals(YoutubePlayActivity.class.getName(), featured.getComponent().getClassName());
        assertEquals("5lFD6eRNbfA", featured.getStringExtra("key"));
        // Building the player from that same intent checks that the id ends up in the embed URL,
        // with autoplay=1, loaded into its WebView.
        YoutubePlayActivity player = Robolectric.buildActivity(YoutubePlayActivity.class, featured).setup().get();
        assertEquals("https://www.youtube.com/embed/5lFD6eRNbfA?autoplay=1", shadowOf((android.webkit.WebView) player.findViewById(R.id.player)).getLastLoadedUrl());

        RecyclerView carousel = home.findViewById(R.id.rvyoutube);
        // The home carousel holds three videos, and item 0 carries a different id from the
        // featured one.
        assertEquals(3, carousel.getAdapter().getItemCount());
        assertEquals("How to fill your resume", ((TextView) item(carousel, 0).findViewById(R.id.videoname)).getText().toString());
        item(carousel, 0).performClick();
        assertEquals("Erhahz0BmJw", started(home).getStringExtra("key"));

        home.findViewById(R.id.showmore).performClick();
        assertEquals(R.id.navigation_media, nav(home).getCurrentDestination().getId());
    }

    @Test
    public void anAbsentTitleKeepsTheCarouselEmpty() throws Exception {
        // Titles exist here only for the featured id and two others. The test expects the carousel
        // to get no adapter at all while the featured title still shows.
        OEmbedStandIn fewer = new OEmbedStandIn(Map.of("5lFD6eRNbfA", "Featured", "Erhahz0BmJw", "One", "CSaOgVioqNo", "Two"));
        // The proxy port property is set before home() builds the screen, so it is already in
        // place for the screen's first requests.
        System.setProperty("http.proxyPort", String.valueOf(fewer.port()));
        HomeScreen home = home("en");

        assertNull(((RecyclerView) home.findViewById(R.id.rvyoutube)).getAdapter());
        assertEquals("Featured", ((TextView) home.findViewById(R.id.videotitle)).getText().toString());
    }

    @Test
    public void introVideoOpensOnTheFirstVisitOnlyAndCloses() {
        // The first build starts VideoIdalog, but a second HomeScreen built afterwards starts
        // nothing, so the first-visit state must carry over between builds.
        HomeScreen first = home("en");
        Intent intro = shadowOf(first).getNextStartedActivity();
        assertEquals(VideoIdalog.class.getName(), intro.getComponent().getClassName());
        HomeScreen second = Robolectric.buildActivity(HomeScreen.class).setup().get();
        idle();
        assertNull(shadowOf(second).getNextStartedActivity());

        // Three fresh dialogs built from the same intent check each way out: the close button, the
        // video ending, and the skip label.
        VideoIdalog dialog = Robolectric.buildActivity(VideoIdalog.class, intro).setup().get();
        VideoView video = dialog.findViewById(R.id.videoad);
        assertEquals("android.resource://com.milavel.saksham/2131886081", shadowOf(video).getVideoURIString());
        dialog.findViewById(R.id.closedialog).performClick();
        assertTrue(dialog.isFinishing());
        dialog = Robolectric.buildActivity(VideoIdalog.class, intro).setup().get();
        // Calling the completion listener directly, with null as the player, acts as the video
        // reaching its end.
        shadowOf((VideoView) dialog.findViewById(R.id.videoad)).getOnCompletionListener().onCompletion(null);
        assertTrue(dialog.isFinishing());
        dialog = Robolectric.buildActivity(VideoIdalog.class, intro).setup().get();
        TextView skip = dialog.findViewById(R.id.skiptv);
        // Once the video is prepared, skip starts disabled. Six seconds later its text is the
        // skip_video string, and a click finishes the dialog.
        shadowOf((VideoView) dialog.findViewById(R.id.videoad)).getOnPreparedListener().onPrepared(null);
        assertFalse(skip.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(dialog.getString(R.string.skip_video), skip.getText().toString());
        skip.performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void homeIsInHindiWhenHindiWasChosen() {
        HomeScreen home = home("hi");

        // With Hindi chosen, FAQ 0, news 0, job 0 and the greeting are in Hindi, while FAQ 2 is
        // expected to stay in English.
        assertEquals("मुझे नौकरी कैसे मिलेगी?", ((TextView) item(home.findViewById(R.id.rvFAQ), 0).findViewById(R.id.question)).getText().toString());
        assertEquals("Can I change my resume later?", ((TextView) item(home.findViewById(R.id.rvFAQ), 2).findViewById(R.id.question)).getText().toString());
        assertEquals("दिल्ली में डिलीवरी की नई नौकरियां", ((TextView) item(home.findViewById(R.id.rvnewsfeed), 0).findViewById(R.id.newsfeedheader)).getText().toString());
        assertEquals("डिलीवरी बॉय", ((TextView) item(home.findViewById(R.id.rvJoblist), 0).findViewById(R.id.jobname)).getText().toString());
        assertEquals("नमस्ते Ravi", ((TextView) home.findViewById(R.id.username_txt)).getText().toString());
    }
}
