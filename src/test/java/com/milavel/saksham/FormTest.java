/*
 * Tests the full résumé form on HomeScreen's hired tab for a new user, from filling answers to
 * what is saved under Forms, Users and paymentDone. Helpers open the tab in a language, reach the
 * form fragment through the NavHostFragment, pick skills in a dialog, supply a picture from the
 * gallery or the camera, fill the shared answers, and check that a refused submit saves nothing.
 * The tests cover a full save with picture and video, a fresh truck driver, other state and city,
 * how chosen skills open sections, Hindi text, each refusal, a finished résumé's edit button and
 * the location permission prompt.
 */
package com.milavel.saksham;

import static com.milavel.saksham.TestHost.click;
import static com.milavel.saksham.TestHost.idle;
import static com.milavel.saksham.TestHost.layout;
import static com.milavel.saksham.TestHost.nav;
import static com.milavel.saksham.TestHost.select;
import static com.milavel.saksham.TestHost.stored;
import static com.milavel.saksham.TestHost.text;
import static com.milavel.saksham.TestHost.uid;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.milavel.saksham.Activities.EditResume;
import com.milavel.saksham.Activities.HomeScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FormTest {
    /**
     * The picture's bytes; saved image files are compared against them.
     */
    private static final byte[] PHOTO = {1, 2, 3};
    private HomeScreen home;

    @Before
    public void setUp() {
        TestHost.start();
    }

    /**
     * The form lives on the hired tab, so each test opens it there after TestHost.home sets up the
     * language.
     */
    private void open(String lang) {
        home = TestHost.home(lang);
        click(home, R.id.navigation_hired);
    }

    /**
     * The nav host's current fragment is the form; activity results are delivered to it directly
     * by calling onActivityResult on it.
     */
    private Fragment form() {
        return ((NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Opens the skills dialog, taps the rows and presses its button; returns the dialog's list. */
    private ListView skills(int... rows) {
        // Clicking skills opens a dialog holding the ListView lv and the submitclick button.
        click(home, R.id.skills);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        // A ListView has no child rows until laid out, so getChildAt would return null without
        // this.
        layout(list.getRootView());
        for (int row : rows) list.getChildAt(row).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submitclick).performClick();
        return list;
    }

    /** Chooses a picture from the gallery. */
    private void picture() throws Exception {
        File photo = new File(home.getExternalFilesDir(null), "me.jpg");
        Files.write(photo.toPath(), PHOTO);
        // Request code 123 carries the picture for both gallery and camera results.
        form().onActivityResult(123, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Takes the picture with the camera, which writes it where the FileProvider Uri given to it says and returns the given result. */
    private void camera(Intent result) throws Exception {
        // Tapping the picture row asks gallery or camera, and the negative button chooses the
        // camera.
        click(home, R.id.nameofthefilelinear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is told to write through a FileProvider Uri for Pictures/Imgfile.jpg in the
        // app's external files, so the photo is written there before the result comes back.
        assertEquals(Uri.parse("content://com.milavel.saksham.MyFileProvider/external_files/Pictures/Imgfile.jpg"), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        Files.write(new File(home.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Imgfile.jpg").toPath(), PHOTO);
        // result may be null or empty; the first test shows a null result still saves the bytes of
        // the file the camera was told to write.
        form().onActivityResult(123, Activity.RESULT_OK, result);
    }

    /** Everything but the picture and the skills' own questions, as a new user fills it in. */
    private void fill(int... skillRows) {
        ((EditText) home.findViewById(R.id.age)).setText("25");
        // graduate and uptoten share a group, so only uptoten stays checked and is saved as "Up to
        // 10th".
        click(home, R.id.gender_male);
        click(home, R.id.graduate);
        click(home, R.id.uptoten);
        click(home, R.id.english_basic);
        click(home, R.id.experienced);
        // Experience 2 saves as "3 years"; state 1 and city 2 give Delhi and North Delhi, job
        // state 2 and job city 3 give Uttar Pradesh and Noida.
        select(home, R.id.experience, 2);
        click(home, R.id._12_14);
        click(home, R.id.walk_25km);
        ((EditText) home.findViewById(R.id.pincode)).setText("12 MG Road");
        select(home, R.id.state, 1);
        select(home, R.id.city, 2);
        select(home, R.id.job_state, 2);
        select(home, R.id.job_city, 3);
        // Skills come last, so each test answers the sections they open afterwards.
        skills(skillRows);
    }

    /**
     * Arguments alternate key then value; the key is the failure message so the wrong field is
     * named, and an odd count throws on the last key.
     */
    private static void assertFields(Map<?, ?> actual, Object... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2)
            assertEquals(String.valueOf(keysAndValues[i]), keysAndValues[i + 1], actual.get(keysAndValues[i]));
    }

    /** Submits and expects the toast, with nothing saved. */
    private void refused(int toast) {
        // Each refusal test fills everything, then undoes one answer, so the toast shows which
        // check fired.
        click(home, R.id.submitDetails);
        assertEquals(home.getString(toast), ShadowToast.getTextOfLatestToast());
        // Neither the form nor the paymentDone flag may be written on a refusal.
        assertNull(stored("Forms/" + uid()));
        assertNull(stored("paymentDone/" + uid()));
    }

    @Test
    public void filledFormIsSavedWithPictureAndVideoAndOpensTheProfile() throws Exception {
        open("en");
        // Before any résumé exists doneNotResume is shown, with the name and number already filled
        // in.
        assertEquals(View.VISIBLE, home.findViewById(R.id.doneNotResume).getVisibility());
        assertEquals("Ravi", text(home, R.id.fullname));
        assertEquals("9876543210", text(home, R.id.mobileno));
        // Rows 0, 3 and 6 are Delivery boy, Cook and Others, as the saved skills show.
        fill(0, 3, 6);
        assertFalse(((RadioButton) home.findViewById(R.id.graduate)).isChecked());
        assertEquals(View.VISIBLE, home.findViewById(R.id.linearExperience).getVisibility());
        // The question names the job city, then the home city, from the spinners just chosen.
        assertEquals("You have said that you want to work in Noida and you live in North Delhi. When can you go to a job interview?", text(home, R.id.jobquestion));
        click(home, R.id.placeremark);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero-based, so month 0 is saved as 1 in jobRemarks, in
        // day/month/year order.
        date.updateDate(2026, 0, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(home, R.id.twowheeler_yes);
        click(home, R.id.nonveg_no);
        // additional lists the Others choices first, then the two Yes/No answers:
        // Plumber,Tailor,Yes,No.
        click(home, R.id.plumber);
        click(home, R.id.tailor);
        camera(null);
        File video = new File(home.getExternalFilesDir(null), "me.mp4");
        Files.write(video.toPath(), new byte[]{4, 5});
        // Request code 2 delivers the video; the file at videoUrl must hold these bytes.
        form().onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        click(home, R.id.submitDetails);

        Map<?, ?> saved = (Map<?, ?>) stored("Forms/" + uid());
        // Unanswered optional fields save as empty strings (adhaarNumber, jobpincode), and with no
        // location the coordinates save as long zeros.
        assertFields(saved, "name", "Ravi", "mobileNumber", "9876543210", "age", "25", "adhaarNumber", "", "gender", "Male",
                "qualification", "Up to 10th", "speakEnglish", "Basic", "fresherOrExperienced", "Experienced", "experience", "3 years",
                "expectedSalary", "12-14 thousand", "travelUpto", "25 km", "address", "12 MG Road", "state", "Delhi", "city", "North Delhi",
                "jobState", "Uttar Pradesh", "jobCity", "Noida", "jobpincode", "", "jobRemarks", "5/1/2026",
                "skills", "Delivery boy,Cook,Others", "additional", "Plumber,Tailor,Yes,No", "sellerassigned", "No", "hired", "false",
                "latitude", 0L, "longitude", 0L);
        // Saved dates are day/month/year then hours:minutes:seconds with a trailing space; a new
        // form gets the same value as createdDate and updatedDate.
        assertTrue(((String) saved.get("updatedDate")).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d "));
        assertEquals(saved.get("updatedDate"), saved.get("createdDate"));
        String image = (String) saved.get("image");
        assertArrayEquals(PHOTO, Files.readAllBytes(new File(Uri.parse(image).getPath()).toPath()));
        assertArrayEquals(new byte[]{4, 5}, Files.readAllBytes(new File(Uri.parse((String) saved.get("videoUrl")).getPath()).toPath()));
        // Users gets exactly these six keys, with lower-case, underscore-joined ids that are also
        // subscribed as topics.
        assertEquals(Map.of("fullName", "Ravi", "imageurl", image, "city", "North Delhi", "state", "Delhi", "stateId", "delhi", "cityId", "delhi_north_delhi"),
                stored("Users/" + uid()));
        assertEquals(Map.of("Resume", "True"), stored("paymentDone/" + uid()));
        assertTrue(FirebaseMessaging.getInstance().getTopics().containsAll(List.of("delhi", "delhi_north_delhi")));
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.navigation_profile, nav(home).getCurrentDestination().getId());
    }

    @Test
    public void freshTruckDriverIsSavedWithNoYearsTheTruckTypesAndNoTravel() throws Exception {
        open("en");
        fill(1);
        // Fresher replaces fill's experienced answer, so experience saves as "0 years" and
        // travelUpto as empty even though 25 km was ticked.
        click(home, R.id.fresher);
        click(home, R.id.lcv);
        // container is saved as "14 ft" after LCV.
        click(home, R.id.container);
        // An empty result intent, unlike the first test's null, still lets the save go through.
        camera(new Intent());
        click(home, R.id.submitDetails);

        assertFields((Map<?, ?>) stored("Forms/" + uid()), "fresherOrExperienced", "Fresher", "experience", "0 years",
                "travelUpto", "", "skills", "Truck driver", "additional", "LCV,14 ft");
    }

    @Test
    public void otherStateAndCityAreSavedAndOpenTheProfile() throws Exception {
        open("en");
        fill(0);
        // Position 13 is Other State in both state spinners, with Other City at position 1.
        select(home, R.id.state, 13);
        select(home, R.id.city, 1);
        select(home, R.id.job_state, 13);
        select(home, R.id.job_city, 1);
        picture();
        click(home, R.id.submitDetails);

        assertFields((Map<?, ?>) stored("Forms/" + uid()), "state", "Other State", "city", "Other City", "jobState", "Other State", "jobCity", "Other City");
        // stateId is lower-cased with an underscore, while cityId keeps "Other City" as shown.
        assertFields((Map<?, ?>) stored("Users/" + uid()), "stateId", "other_state", "city", "Other City", "cityId", "Other City");
        assertEquals(R.id.navigation_profile, nav(home).getCurrentDestination().getId());
    }

    @Test
    public void skillsDialogOpensTheSectionsOfTheChosenSkills() {
        open("en");
        // Rows 1, 2 and 6 are Truck driver, Car driver and Others.
        skills(1, 2, 6);
        assertEquals("Truck driver,Car driver,Others", text(home, R.id.skills));
        for (int section : new int[]{R.id.truckDriverLinear, R.id.carDriverLinear, R.id.whichcarlinear, R.id.otherslinear})
            assertEquals(View.VISIBLE, home.findViewById(section).getVisibility());
        for (int section : new int[]{R.id.deliveryboylinear, R.id.cookLinear, R.id.travelliniear})
            assertEquals(View.GONE, home.findViewById(section).getVisibility());

        // The second pick starts from the first: tapping row 2 again drops Car driver and row 0
        // appends Delivery boy, giving Truck driver,Others,Delivery boy.
        ListView again = skills(2, 0);
        // Row 1, Truck driver, stayed chosen, so its select mark is still shown.
        assertEquals(View.VISIBLE, again.getChildAt(1).findViewById(R.id.select).getVisibility());
        assertEquals("Truck driver,Others,Delivery boy", text(home, R.id.skills));
        assertEquals(View.VISIBLE, home.findViewById(R.id.deliveryboylinear).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.carDriverLinear).getVisibility());
    }

    @Test
    public void interviewQuestionIsInHindiWhenHindiWasChosen() {
        // The same spinner positions as fill, so the Hindi question names Noida and North Delhi.
        open("hi");
        select(home, R.id.state, 1);
        select(home, R.id.city, 2);
        select(home, R.id.job_state, 2);
        select(home, R.id.job_city, 3);

        assertEquals("आप नोएडा में नौकरी करना चाहते  हो और आप उत्तरी दिल्ली में रहते हो. आप नौकरी के इंटरव्यू पे कब जा सकते हो.", text(home, R.id.jobquestion));
        click(home, R.id.placeremark);
        // The date dialog is built with a Hindi context, not only Hindi strings.
        assertEquals("hi", ShadowDialog.getLatestDialog().getContext().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void emptyAgeIsRefused() throws Exception {
        open("en");
        fill(0);
        picture();
        ((EditText) home.findViewById(R.id.age)).setText("");
        refused(R.string.fillallthedetails);
    }

    @Test
    public void unansweredEnglishIsRefused() throws Exception {
        open("en");
        fill(0);
        picture();
        ((RadioGroup) home.findViewById(R.id.speakEnglish)).clearCheck();
        refused(R.string.fillallthedetails);
    }

    @Test
    public void emptyAddressIsRefused() throws Exception {
        open("en");
        fill(0);
        picture();
        ((EditText) home.findViewById(R.id.pincode)).setText("");
        refused(R.string.fillallthedetails);
    }

    @Test
    public void placeholderJobCityIsRefused() throws Exception {
        open("en");
        fill(0);
        picture();
        // Position 0 of job city is a placeholder, refused with dropdown_select.
        select(home, R.id.job_city, 0);
        refused(R.string.dropdown_select);
    }

    @Test
    public void unansweredSalaryIsRefused() throws Exception {
        open("en");
        fill(0);
        picture();
        ((RadioButton) home.findViewById(R.id._12_14)).setChecked(false);
        refused(R.string.empty_check);
    }

    @Test
    public void missingPictureIsRefused() {
        open("en");
        fill(0);
        // Everything but the picture is answered, so only the picture check can refuse.
        refused(R.string.imageuploadcheck);
    }

    @Test
    public void doneResumeShowsItsButtonToEditResume() {
        FirebaseAuth.getInstance().signInAnonymously();
        // The flag is written before the tab opens; its value is "TRUE", while a save writes
        // "True", and the tab shows doneResume for both.
        FirebaseDatabase.getInstance().getReference("paymentDone").child(uid()).child("Resume").setValue("TRUE");
        open("en");

        assertEquals(View.VISIBLE, home.findViewById(R.id.doneResume).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.doneNotResume).getVisibility());
        click(home, R.id.editResumeDetails);
        // The edit button starts EditResume.
        assertEquals(EditResume.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locationIsAskedForAndADenialSaysSo() {
        open("en");
        // Opening the hired tab is what requests fine location.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();

        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        // Robolectric records permission requests without answering them, so the denial is
        // delivered by hand.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("permission denied for location", ShadowToast.getTextOfLatestToast());
    }
}
