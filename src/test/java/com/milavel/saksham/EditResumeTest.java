/*
 * Tests EditResume, the screen that loads the stored résumé for the signed-in uid, shows it in the
 * app's language and saves changes back. open sets language, name and phone in SharedPrefClass,
 * signs in anonymously and writes the résumé under Forms before building the activity, so the
 * screen finds it when it is created. The tests cover restoring every field in English and in
 * Hindi, saving a changed city to both Forms and Users, keeping the home city id when only the job
 * location changes, the other-state city list, edits surviving a trip to the camera, and refusing
 * an empty age or gender.
 */
package com.milavel.saksham;

import static com.milavel.saksham.TestHost.click;
import static com.milavel.saksham.TestHost.idle;
import static com.milavel.saksham.TestHost.select;
import static com.milavel.saksham.TestHost.stored;
import static com.milavel.saksham.TestHost.text;
import static com.milavel.saksham.TestHost.uid;
import static com.milavel.saksham.TestHost.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.milavel.saksham.Activities.EditResume;
import com.milavel.saksham.Activities.HomeScreen;
import com.milavel.saksham.Helpers.SharedPrefClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EditResumeTest {
    /**
     * Static because open is static; each open replaces it, and the camera test drives the same
     * controller through pause, stop and resume.
     */
    private static ActivityController<EditResume> screen;

    @Before
    public void setUp() {
        TestHost.start();
    }

    /** A résumé as the résumé form saves it in English. */
    private static Map<String, Object> resume() {
        // Values are the English strings the form saves; skills and additional are comma-joined
        // lists, and the first test shows each entry opening its own section or ticking its own
        // button.
        Map<String, Object> form = new HashMap<>();
        form.put("name", "Ravi");
        form.put("age", "25");
        form.put("adhaarNumber", "123412341234");
        form.put("mobileNumber", "9876543210");
        form.put("gender", "Male");
        form.put("qualification", "Up to 12th");
        form.put("speakEnglish", "Basic");
        form.put("fresherOrExperienced", "Experienced");
        form.put("experience", "2 years");
        form.put("expectedSalary", "12-14 thousand");
        form.put("travelUpto", "25 km");
        form.put("skills", "Delivery boy,Truck driver,Car driver,Others");
        form.put("additional", "LCV,Sedan,SUV,Cook,Automatic,No");
        form.put("address", "12 MG Road");
        form.put("state", "Maharashtra");
        form.put("city", "Pune");
        form.put("jobState", "Delhi");
        form.put("jobCity", "New Delhi");
        form.put("jobpincode", "110001");
        form.put("jobRemarks", "5/3/2025");
        // Stored media Uris that the save must keep when no new picture or video is chosen.
        form.put("image", "file:///stored.jpg");
        form.put("videoUrl", "file:///stored.mp4");
        form.put("sellerassigned", "No");
        form.put("hired", "false");
        // The trailing space matches the date pattern FormTest checks for forms the app writes.
        form.put("createdDate", "01/01/2025 10:00:00 ");
        return form;
    }

    /** Signs in with the language, stores the résumé and opens the edit screen. */
    private static EditResume open(String lang, Map<String, Object> form) {
        SharedPrefClass prefs = new SharedPrefClass(RuntimeEnvironment.getApplication());
        prefs.setLang(lang);
        prefs.setName("Ravi");
        prefs.setPhoneNumber("9876543210");
        FirebaseAuth.getInstance().signInAnonymously();
        // Written before the activity is built, so its read of Forms for this uid finds the résumé
        // when the screen is created.
        FirebaseDatabase.getInstance().getReference("Forms").child(uid()).setValue(form);
        // setup() runs create, start and resume; screen keeps the controller for later lifecycle
        // steps.
        screen = Robolectric.buildActivity(EditResume.class).setup();
        idle();
        return screen.get();
    }

    /**
     * The selected item's text is how a restored spinner value shows.
     */
    private static String selected(EditResume edit, int spinner) {
        return ((Spinner) edit.findViewById(spinner)).getSelectedItem().toString();
    }

    /**
     * CompoundButton covers both radio buttons and check boxes, so one helper reads either.
     */
    private static boolean checked(EditResume edit, int id) {
        return ((CompoundButton) edit.findViewById(id)).isChecked();
    }

    @Test
    public void opensTheStoredResumeFilledIn() {
        EditResume edit = open("en", resume());

        assertEquals("25", text(edit, R.id.age));
        assertEquals("123412341234", text(edit, R.id.adhaar));
        // The address is restored into the field with id pincode, while jobpincode holds the job's
        // pin code.
        assertEquals("12 MG Road", text(edit, R.id.pincode));
        assertEquals("110001", text(edit, R.id.jobpincode));
        assertEquals("5/3/2025", text(edit, R.id.placeremark));
        // A stored jobRemarks makes placeremark visible.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.placeremark).getVisibility());
        assertEquals("Maharashtra", selected(edit, R.id.state));
        assertEquals("Pune", selected(edit, R.id.city));
        assertEquals("Delhi", selected(edit, R.id.job_state));
        assertEquals("New Delhi", selected(edit, R.id.job_city));
        assertEquals("2 years", selected(edit, R.id.experience));
        assertEquals("Delivery boy,Truck driver,Car driver,Others", text(edit, R.id.skills));
        // Each skill opens its section, car driver opens both carDriverLinear and whichcarlinear,
        // and "Experienced" opens linearExperience.
        for (int section : new int[]{R.id.deliveryboylinear, R.id.truckDriverLinear, R.id.carDriverLinear, R.id.whichcarlinear, R.id.otherslinear, R.id.linearExperience})
            assertEquals(View.VISIBLE, edit.findViewById(section).getVisibility());
        // Each stored answer ticks its button, e.g. "Up to 12th" to uptotwelve, "25 km" to
        // walk_25km, "12-14 thousand" to _12_14 and the additional entry "Automatic" to
        // whichcar_automatic; the entry name is the failure message so a wrong button is named.
        for (int button : new int[]{R.id.gender_male, R.id.uptotwelve, R.id.english_basic, R.id.experienced, R.id.walk_25km, R.id._12_14,
                R.id.lcv, R.id.Sedan, R.id.SUV, R.id.cook, R.id.whichcar_automatic, R.id.nonveg_no})
            assertTrue(edit.getResources().getResourceEntryName(button), checked(edit, button));
        // Only entries listed in additional are ticked; Hatchback is not among them.
        assertFalse(checked(edit, R.id.Hatchback));
    }

    @Test
    public void englishAndHindiValuesOpenInTheAppLanguage() {
        // Stored values mix Hindi and English; with the app in Hindi each one is shown in Hindi
        // either way, e.g. the English state "Maharashtra" appears as महाराष्ट्र and the skill
        // "Delivery boy" as डिलीवरी बॉय.
        Map<String, Object> form = resume();
        form.put("gender", "महिला");
        form.put("city", "पुणे");
        form.put("jobState", "दिल्ली");
        form.put("skills", "Delivery boy,कार ड्राइवर");
        form.put("additional", "हैचबैक");
        EditResume edit = open("hi", form);

        assertEquals("महाराष्ट्र", selected(edit, R.id.state));
        assertEquals("पुणे", selected(edit, R.id.city));
        assertEquals("दिल्ली", selected(edit, R.id.job_state));
        // jobCity is still the English "New Delhi", yet it is selected in the Hindi city list of
        // the job state stored in Hindi.
        assertEquals("नई दिल्ली", selected(edit, R.id.job_city));
        assertEquals("डिलीवरी बॉय,कार ड्राइवर", text(edit, R.id.skills));
        assertTrue(checked(edit, R.id.gender_female));
        // uptotwelve comes from the English qualification, Hatchback from the Hindi additional
        // entry.
        assertTrue(checked(edit, R.id.uptotwelve));
        assertTrue(checked(edit, R.id.Hatchback));
    }

    @Test
    public void aChangedCityIsSavedWithTheExperienceAndShownOnTheCard() {
        EditResume edit = open("en", resume());
        // The Users record is written after open; the assertion below expects the save to change
        // only city and cityId in it.
        FirebaseDatabase.getInstance().getReference("Users").child(uid()).setValue(Map.of("fullName", "Ravi", "imageurl", "file:///stored.jpg",
                "state", "Maharashtra", "city", "Pune", "stateId", "maharashtra", "cityId", "maharashtra_pune"));
        ((Spinner) edit.findViewById(R.id.city)).setSelection(1);
        // Selection 1 in Maharashtra's city list is Mumbai; submit rewrites city while keeping
        // age, experience, image and video from the stored form.
        click(edit, R.id.submitDetails);

        Map<?, ?> form = (Map<?, ?>) stored("Forms/" + uid());
        assertEquals("Mumbai", form.get("city"));
        assertEquals("2 years", form.get("experience"));
        assertEquals("25", form.get("age"));
        assertEquals("file:///stored.jpg", form.get("image"));
        assertEquals("file:///stored.mp4", form.get("videoUrl"));
        // cityId is the state id, an underscore and the lower-case city, e.g. maharashtra and
        // Mumbai give maharashtra_mumbai; both ids become messaging topics.
        assertEquals(Map.of("fullName", "Ravi", "imageurl", "file:///stored.jpg", "state", "Maharashtra", "city", "Mumbai",
                "stateId", "maharashtra", "cityId", "maharashtra_mumbai"), stored("Users/" + uid()));
        // The Resume flag is read as one child path here, the same value CreateResumeTest reads as
        // a map.
        assertEquals("True", stored("paymentDone/" + uid() + "/Resume"));
        assertTrue(FirebaseMessaging.getInstance().getTopics().containsAll(List.of("maharashtra", "maharashtra_mumbai")));
        // Saving starts HomeScreen and finishes EditResume, so the edit screen is not left on the
        // back stack.
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(edit.isFinishing());

        // HomeScreen built from that intent shows the saved city as city-state and the experience
        // on the profile card.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, next).setup().get();
        idle();
        click(home, R.id.navigation_profile);
        assertEquals("Address: Mumbai-Maharashtra", text(home, R.id.card_address));
        assertEquals("Experienced: 2 years", text(home, R.id.card_experience));
    }

    @Test
    public void aDelhiJobKeepsTheHomeCityIdOfTheUser() {
        Map<String, Object> form = resume();
        form.put("state", "Uttar Pradesh");
        form.put("city", "Varanasi");
        EditResume edit = open("en", form);
        // The Users record carries Varanasi's ids, which the save must leave alone.
        user("Ravi", "Uttar Pradesh", "Varanasi", "uttar_pradesh", "uttar_pradesh_varanasi");
        // A touch-down reaches job_state before its selection changes, as a user's tap would send.
        edit.findViewById(R.id.job_state).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Job state 1 is Delhi and job city 3 in its list is South Delhi, as the saved jobCity
        // shows.
        select(edit, R.id.job_state, 1);
        select(edit, R.id.job_city, 3);
        click(edit, R.id.submitDetails);

        assertEquals("South Delhi", stored("Forms/" + uid() + "/jobCity"));
        // Changing only the job location leaves the home cityId in Users unchanged.
        assertEquals("uttar_pradesh_varanasi", stored("Users/" + uid() + "/cityId"));
        assertEquals(HomeScreen.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherStateRestoresItsCityList() {
        Map<String, Object> form = resume();
        // Other State as both home and job state; its city list has two entries with Other City
        // second, and the stored city must be re-selected in both spinners.
        form.put("state", "Other State");
        form.put("city", "Other City");
        form.put("jobState", "Other State");
        form.put("jobCity", "Other City");
        EditResume edit = open("en", form);

        assertEquals("Other City", selected(edit, R.id.city));
        assertEquals(2, ((Spinner) edit.findViewById(R.id.city)).getAdapter().getCount());
        assertEquals("Other City", selected(edit, R.id.job_city));
    }

    @Test
    public void editsMadeBeforeTheCameraAreSavedWithItsPhotoAndAFailedVideoIsReported() throws Exception {
        EditResume edit = open("en", resume());
        ((EditText) edit.findViewById(R.id.age)).setText("30");
        // Pictures/Imgfile.jpg in the external files is where the camera is told to write, as
        // FormTest's EXTRA_OUTPUT check shows; it is written before the activity stops, as the
        // camera would.
        Files.write(new File(edit.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Imgfile.jpg").toPath(), new byte[]{1, 2, 3});
        // Pause, stop, restart and start mimic leaving for the camera; results are delivered
        // before resume, matching Android's order.
        screen.pause().stop().restart().start();
        // The picture result carries no data, so the picture is taken from the file already
        // written to Pictures.
        edit.onActivityResult(EditResume.PICK_IMAGE_REQUEST, Activity.RESULT_OK, new Intent());
        // The video Uri names a file that was never written, so that upload fails and
        // erroroccoured is shown while age and picture still reach Forms.
        edit.onActivityResult(EditResume.PICK_VIDEO_REQUEST, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(edit.getFilesDir(), "lost.mp4"))));
        screen.resume();
        idle();
        click(edit, R.id.submitDetails);

        assertEquals("30", stored("Forms/" + uid() + "/age"));
        String image = (String) stored("Forms/" + uid() + "/image");
        assertTrue(Arrays.equals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(Uri.parse(image).getPath()).toPath())));
        // showedToast checks every toast shown, not only the latest.
        assertTrue(ShadowToast.showedToast(edit.getString(R.string.erroroccoured)));
    }

    @Test
    public void anEmptyAgeOrGenderIsRefusedWithAToast() {
        EditResume edit = open("en", resume());
        ((EditText) edit.findViewById(R.id.age)).setText("");
        click(edit, R.id.submitDetails);

        // A refused submit leaves the stored age 25 in Forms and the screen open.
        assertEquals("Please fill all the details", ShadowToast.getTextOfLatestToast());
        assertEquals("25", stored("Forms/" + uid() + "/age"));
        assertFalse(edit.isFinishing());

        ((EditText) edit.findViewById(R.id.age)).setText("30");
        ((RadioGroup) edit.findViewById(R.id.gender)).clearCheck();
        // With age filled again, a cleared gender group alone is refused; a count of 2 means one
        // toast for each refused submit.
        click(edit, R.id.submitDetails);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("25", stored("Forms/" + uid() + "/age"));
        assertFalse(edit.isFinishing());
    }
}
