/*
 * Tests the second step of résumé creation, opened inside HomeScreen's navigation graph with a
 * first-step FormModel as its argument. setUp builds the screen and navigates there, fill answers
 * every question except the picture, and each test then submits and checks what was written under
 * Forms, Users and paymentDone for the signed-in uid, the messaging topics, the toast and the
 * destination reached.
 */
package com.milavel.saksham;

import static com.milavel.saksham.TestHost.idle;
import static com.milavel.saksham.TestHost.click;
import static com.milavel.saksham.TestHost.nav;
import static com.milavel.saksham.TestHost.select;
import static com.milavel.saksham.TestHost.stored;
import static com.milavel.saksham.TestHost.uid;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.firebase.messaging.FirebaseMessaging;
import com.milavel.saksham.Activities.HomeScreen;
import com.milavel.saksham.Model.FormModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CreateResumeTest {
    /**
     * The activity hosting the graph; setUp builds a new one for each test.
     */
    private HomeScreen home;

    /** Opens step two through the graph with the first step's résumé, as its argument says. */
    @Before
    public void setUp() {
        TestHost.start();
        home = TestHost.home("en");
        // Only name and age are set on the first step; the first test checks both reach the saved
        // form unchanged through the "formmodelarg" key.
        FormModel first = new FormModel();
        first.setName("Ravi");
        first.setAge("25");
        Bundle args = new Bundle();
        args.putSerializable("formmodelarg", first);
        nav(home).navigate(R.id.createResume, args);
        idle();
    }

    /** Everything but the picture, with the skill whose branch opens no section. */
    private void fill() {
        // Spinner positions map to saved values, as the first test's form shows: skills 6 gives
        // "Others", experience 1 gives "2 years", state 1 and city 2 give "Delhi" and "North
        // Delhi".
        select(home, R.id.skills, 6);
        click(home, R.id.experienced);
        select(home, R.id.experience, 1);
        click(home, R.id.walk_10km);
        ((EditText) home.findViewById(R.id.expectedSalary)).setText("12000");
        ((EditText) home.findViewById(R.id.address)).setText("12 MG Road");
        // State is chosen before city because the city list is the chosen state's.
        select(home, R.id.state, 1);
        select(home, R.id.city, 2);
    }

    @Test
    public void filledStepIsSavedWithItsPictureAndOpensTheProfile() throws Exception {
        // Position 13 is "Other State", whose city list has "Other City" at position 1; fill later
        // sets the state back to Delhi.
        select(home, R.id.state, 13);
        assertEquals("Other City", ((Spinner) home.findViewById(R.id.city)).getAdapter().getItem(1));
        // Skill 4 opens the truck driver section; fill then picks skill 6 and the section closes
        // again, so only the last choice counts.
        select(home, R.id.skills, 4);
        assertEquals(View.VISIBLE, home.findViewById(R.id.truckDriverLinear).getVisibility());
        fill();
        assertEquals(View.GONE, home.findViewById(R.id.truckDriverLinear).getVisibility());
        // Tapping the picture row starts a GET_CONTENT picker for a result; receiveResult then
        // hands back a file Uri as if the user had chosen it.
        click(home, R.id.nameofthefilelinear);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = new File(home.getExternalFilesDir(null), "me.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        click(home, R.id.submitDetails);

        Map<?, ?> saved = (Map<?, ?>) stored("Forms/" + uid());
        assertEquals("Ravi", saved.get("name"));
        assertEquals("25", saved.get("age"));
        // Comparing one list reports every differing field in a single failure; "Not Selected" is
        // what additional holds when no section question was answered.
        assertEquals(List.of("Delhi", "North Delhi", "Others", "Experienced", "2 years", "12000", "10 km", "12 MG Road", "Not Selected"),
                List.of(saved.get("state"), saved.get("city"), saved.get("skills"), saved.get("fresherOrExperienced"), saved.get("experience"),
                        saved.get("expectedSalary"), saved.get("travelUpto"), saved.get("address"), saved.get("additional")));
        String image = (String) saved.get("image");
        // image is a Uri string; the file at its path must hold the chosen bytes.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(Uri.parse(image).getPath()).toPath()));
        // Users takes the first step's name as fullName, and the ids are the lower-case state and
        // the state joined to the city by an underscore, the same ids checked as messaging topics
        // below.
        assertEquals(Map.of("fullName", "Ravi", "imageurl", image, "city", "North Delhi", "state", "Delhi", "stateId", "delhi",
                "cityId", "delhi_north_delhi", "number", "9876543210"), stored("Users/" + uid()));
        assertEquals(Map.of("Resume", "True"), stored("paymentDone/" + uid()));
        assertTrue(FirebaseMessaging.getInstance().getTopics().containsAll(List.of("delhi", "delhi_north_delhi")));
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.navigation_profile, nav(home).getCurrentDestination().getId());
    }

    @Test
    public void unansweredSectionQuestionIsRefusedAndBackReturns() {
        // Fill first, then switch to skill 4, so the truck question is open but unanswered and
        // submit is refused with empty_check.
        fill();
        select(home, R.id.skills, 4);
        click(home, R.id.submitDetails);
        assertEquals(home.getString(R.string.empty_check), ShadowToast.getTextOfLatestToast());

        // Once the truck type is answered the empty check no longer fires; no picture was chosen
        // in this test, and submit now shows erroroccoured and stores nothing under Forms.
        click(home, R.id.whichtruck_lcv);
        click(home, R.id.submitDetails);
        assertEquals(home.getString(R.string.erroroccoured), ShadowToast.getTextOfLatestToast());
        assertNull(stored("Forms/" + uid()));

        // The back button returns to the graph's home destination.
        click(home, R.id.backbutton);
        assertEquals(R.id.navigation_home, nav(home).getCurrentDestination().getId());
    }
}
