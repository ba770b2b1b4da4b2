/*
 * Checks the full lists reached from the home screen: the news list, the media list and the
 * tutorials screen with its category rows, along with return visits and refused reads. Tests seed
 * the database before home() builds the screen and switch screens with click(home, id) or
 * nav(home). They call idle() so pending callbacks and layout run before any count is read. The
 * text helper reads one view inside one list row.
 */
package com.milavel.saksham;

import static com.milavel.saksham.TestHost.home;
import static com.milavel.saksham.TestHost.click;
import static com.milavel.saksham.TestHost.idle;
import static com.milavel.saksham.TestHost.item;
import static com.milavel.saksham.TestHost.nav;
import static com.milavel.saksham.TestHost.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.milavel.saksham.Activities.HomeScreen;
import com.milavel.saksham.Activities.NewsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileWriter;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    /**
     * Finds the view with the given id inside the row at position. The result is typed as
     * TextView, so an id that names another view type fails with a ClassCastException.
     */
    private static TextView text(RecyclerView list, int position, int id) {
        return item(list, position).findViewById(id);
    }

    @Test
    public void newsListShowsEveryItemAndOpensIt() throws Exception {
        HomeScreen home = home("en");
        click(home, R.id.showmorenews);
        RecyclerView news = home.findViewById(R.id.rvnewsfeed);

        // The full list shows four items, one more than the home row's three, so the last one is
        // at position 3.
        assertEquals(4, news.getAdapter().getItemCount());
        assertEquals("Interview tips", text(news, 3, R.id.newsfeedheader).getText().toString());
        ImageView logo = item(news, 1).findViewById(R.id.news_image);
        // The picture does not arrive through the looper alone, so the loop sleeps up to 50 rounds
        // of 20 ms, about one second, and calls idle() after each sleep. It stops early once a
        // drawable appears.
        for (int i = 0; i < 50 && logo.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(logo.getDrawable());
        item(news, 1).performClick();
        Intent intent = started(home);
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
        // Building NewsActivity from the captured intent checks that the extras land in its header
        // and description views.
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        assertEquals("Drivers wanted in Pune", ((TextView) activity.findViewById(R.id.newsheader)).getText().toString());
        assertEquals("Car and truck drivers can apply from today.", ((TextView) activity.findViewById(R.id.newsdesc)).getText().toString());
    }

    @Test
    public void newsAndMediaListsShowEachItemOnceOnComingBack() {
        HomeScreen home = home("en");
        // Each triple holds the button that opens a list, the list's id and its expected count:
        // news 4, media 5. For each, the test goes to jobs, presses back into the list, checks the
        // count has not grown, then presses back to home for the next round.
        for (int[] list : new int[][]{{R.id.showmorenews, R.id.rvnewsfeed, 4}, {R.id.showmore, R.id.rvyoutube, 5}}) {
            click(home, list[0]);
            nav(home).navigate(R.id.navigation_jobs);
            idle();
            home.onBackPressed();
            idle();
            assertEquals(list[2], ((RecyclerView) home.findViewById(list[1])).getAdapter().getItemCount());
            home.onBackPressed();
            idle();
        }
    }

    @Test
    public void mediaListShowsFiveVideosAndPlaysById() {
        HomeScreen home = home("en");
        click(home, R.id.showmore);
        RecyclerView videos = home.findViewById(R.id.rvyoutube);

        // Five videos are expected. Row 1 has the title and id of the home carousel's first item,
        // so the full list starts with a different video.
        assertEquals(5, videos.getAdapter().getItemCount());
        assertEquals("How to fill your resume", text(videos, 1, R.id.videoname).getText().toString());
        item(videos, 1).performClick();
        assertEquals("Erhahz0BmJw", started(home).getStringExtra("key"));
    }

    /**
     * Opens tutorials from the bottom navigation and checks it is the current destination before
     * the caller reads its rows.
     */
    private static HomeScreen tutorials(String lang) {
        HomeScreen home = home(lang);
        click(home, R.id.navigation_tutorial);
        assertEquals(R.id.navigation_tutorial, nav(home).getCurrentDestination().getId());
        return home;
    }

    /** A second list of Cook videos, as a category may have. */
    private static void moreCookVideos() {
        // Adds a list under the key more next to Cook's existing videos; the Cook row is then
        // expected to count 2 videos.
        FirebaseDatabase.getInstance().getReference("VideoTutorial").child("Cook").child("more").setValue(List.of(Map.of("Urlcode", "https://youtu.be/Erhahz0BmJw", "title", "Knife skills", "hindiTitle", "चाकू से काम")));
    }

    @Test
    public void tutorialsListEachCategoryTrendingFirst() {
        // Others gets a string instead of a list for its videos. Its row is still expected, at
        // position 3, with an empty video list, after Trending, Cook and Driver.
        FirebaseDatabase.getInstance().getReference("VideoTutorial").child("Others").child("videos").setValue("no list");
        moreCookVideos();
        HomeScreen home = tutorials("en");
        RecyclerView rows = home.findViewById(R.id.rvtutorialmain);

        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("Trending videos", text(rows, 0, R.id.tutorialtitle).getText().toString());
        assertEquals("Cook", text(rows, 1, R.id.tutorialtitle).getText().toString());
        assertEquals(2, ((RecyclerView) item(rows, 1).findViewById(R.id.rvtutorialvideo)).getAdapter().getItemCount());
        assertEquals("Driver", text(rows, 2, R.id.tutorialtitle).getText().toString());
        assertEquals(0, ((RecyclerView) item(rows, 3).findViewById(R.id.rvtutorialvideo)).getAdapter().getItemCount());
        RecyclerView trending = item(rows, 0).findViewById(R.id.rvtutorialvideo);
        assertEquals(2, trending.getAdapter().getItemCount());
        assertEquals("Filling your resume", text(trending, 1, R.id.videoname).getText().toString());
        // Trending item 1 plays by its own id, passed in the key extra.
        item(trending, 1).performClick();
        assertEquals("CSaOgVioqNo", started(home).getStringExtra("key"));
    }

    @Test
    public void tutorialsShowACategoryOnceWhenItChangesAfterAVideoWasWatched() {
        home("en");
        // The screen under test is this second HomeScreen. It is built through a controller so its
        // lifecycle can be driven step by step.
        ActivityController<HomeScreen> screen = Robolectric.buildActivity(HomeScreen.class).setup();
        click(screen.get(), R.id.navigation_tutorial);
        screen.pause().stop().restart().start().resume(); // a video played in its own screen, then back
        idle();
        // The Cook data changes after the screen has come back. The list must still show 3 rows,
        // so the change must not add a second Cook row.
        moreCookVideos();
        idle();

        assertEquals(3, ((RecyclerView) screen.get().findViewById(R.id.rvtutorialmain)).getAdapter().getItemCount());
    }

    @Test
    public void tutorialsAreInHindiWhenHindiWasChosen() {
        RecyclerView rows = tutorials("hi").findViewById(R.id.rvtutorialmain);

        // The trending header and category names are translated, and video titles come from the
        // Hindi title text.
        assertEquals("मशहूर वीडियो", text(rows, 0, R.id.tutorialtitle).getText().toString());
        assertEquals("रसोइया", text(rows, 1, R.id.tutorialtitle).getText().toString());
        assertEquals("अपना बायोडाटा भरना", text(item(rows, 0).findViewById(R.id.rvtutorialvideo), 1, R.id.videoname).getText().toString());
    }

    @Test
    public void aRefusedReadOfTheTutorialsOrTheNewsGivesTheErrorToast() throws Exception {
        // Writes rules that refuse reads of VideoTutorial and NewsfeedTable. The property must
        // point at this file before tutorials() builds the screen.
        try (FileWriter rules = new FileWriter("target/rules.json")) {
            rules.write("{\"rules\": {\"VideoTutorial\": {\".read\": false}, \"NewsfeedTable\": {\".read\": false}}}");
        }
        System.setProperty(FirebaseDatabase.RULES_PROPERTY, "target/rules.json");
        HomeScreen home = tutorials("en");

        // The tutorials failure gives one toast and leaves the rows empty. Opening the news list
        // then gives a second toast, and the latest dialog must not be showing.
        assertEquals(home.getString(R.string.erroroccoured), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.rvtutorialmain)).getChildCount());
        click(home, R.id.navigation_home);
        click(home, R.id.showmorenews);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
