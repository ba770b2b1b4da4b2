/*
 * Checks the profile destination of the home screen and the EditProfile screen: the user's details
 * and visiting card, the cases with missing data, sharing the card, the menu and logout, editing
 * and saving, choosing a picture, and leaving early. setUp signs in anonymously after
 * TestHost.start(), and user(...) seeds the user record before a screen is built. Results are read
 * from views, toasts, started intents and stored(path), which is compared with database values.
 * profile() opens the profile through its navigation button and lays the screen out. editProfile()
 * sets a phone number in SharedPrefClass before building EditProfile.
 */
package com.milavel.saksham;

import static com.milavel.saksham.TestHost.home;
import static com.milavel.saksham.TestHost.click;
import static com.milavel.saksham.TestHost.idle;
import static com.milavel.saksham.TestHost.started;
import static com.milavel.saksham.TestHost.stored;
import static com.milavel.saksham.TestHost.text;
import static com.milavel.saksham.TestHost.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.milavel.saksham.Activities.EditProfile;
import com.milavel.saksham.Activities.HomeScreen;
import com.milavel.saksham.Activities.MainActivity;
import com.milavel.saksham.Helpers.SharedPrefClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        TestHost.start();
        // Each test here seeds its records under TestHost.uid(), so an account is signed in first.
        FirebaseAuth.getInstance().signInAnonymously();
    }

    /**
     * Clicks the profile item, then TestHost.layout lays the screen out so its views can be read.
     */
    private static HomeScreen profile() {
        HomeScreen home = home("en");
        home.findViewById(R.id.navigation_profile).performClick();
        TestHost.layout(home);
        return home;
    }

    @Test
    public void profileShowsTheUserAndTheVisitingCard() {
        // The arguments are full name, state, city and two ids. The last two are expected among
        // the messaging topics.
        user("Ravi Kumar", "Delhi", "New Delhi", "delhi", "delhi_new_delhi");
        // The form's name and city are in lower or mixed case, and experience is empty. The card
        // is expected to capitalise only the first letter of name and city, and to show an empty
        // experience as 0 years.
        Map<String, Object> form = new HashMap<>(Map.of("name", "ravi kumar", "city", "new Delhi", "state", "delhi", "skills", "Cook,Driver", "experience", "", "qualification", "Graduate", "image", ""));
        FirebaseDatabase.getInstance().getReference("Forms").child(TestHost.uid()).setValue(form);
        HomeScreen home = profile();

        assertEquals("Ravi Kumar", text(home, R.id.fullName));
        assertEquals("+91 9876543210", text(home, R.id.mobileNumber));
        assertEquals("Delhi", text(home, R.id.stateuser));
        assertEquals("New Delhi", text(home, R.id.cityuser));
        assertTrue(FirebaseMessaging.getInstance().getTopics().containsAll(List.of("delhi", "delhi_new_delhi")));
        assertEquals(View.VISIBLE, home.findViewById(R.id.visitingImage).getVisibility());
        assertEquals("Name: Ravi kumar", text(home, R.id.card_name));
        // The address joins city and state with a hyphen, city first.
        assertEquals("Address: New Delhi-Delhi", text(home, R.id.card_address));
        assertEquals("Skills: Cook,Driver", text(home, R.id.card_job));
        assertEquals("Experienced: 0 years", text(home, R.id.card_experience));
        assertEquals("Qualification: Graduate", text(home, R.id.card_qualification));
    }

    @Test
    public void noLocationAndNoResumeHideTheirRowsAndNoRecordGivesTheErrorToast() {
        // Location fields set to No hide the state and city row. With no form record, the card and
        // its share link are hidden too.
        user("Ravi", "No", "No", "No", "No");
        HomeScreen home = profile();
        assertEquals(View.GONE, home.findViewById(R.id.statecity).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.visitingImage).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.sharelink).getVisibility());

        // Clearing the whole Users table and opening the profile again gives the error toast
        // instead of the details.
        FirebaseDatabase.getInstance().getReference("Users").setValue(null);
        home = profile();
        assertEquals(home.getString(R.string.erroroccoured), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardIsSharedToWhatsAppOrTheToastSaysItIsMissing() {
        user("Ravi", "Delhi", "New Delhi", "delhi", "delhi_new_delhi");
        FirebaseDatabase.getInstance().getReference("Forms").child(TestHost.uid()).setValue(Map.of("name", "ravi", "experience", "2 years", "image", ""));
        HomeScreen home = profile();

        // Without the com.whatsapp package installed, sharing only shows the whatsapp_check toast.
        home.findViewById(R.id.share_card).performClick();
        assertEquals(home.getString(R.string.whatsapp_check), ShadowToast.getTextOfLatestToast());

        // Once the package is registered with the shadow package manager, the share link sends
        // ACTION_SEND to it with the message text and the card as a MyFileProvider URI.
        // card_img.jpg in the external files folder must not be empty.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(home.getPackageManager()).installPackage(whatsapp);
        home.findViewById(R.id.sharelink).performClick();
        Intent share = started(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(home.getString(R.string.whatsapp_msg), share.getStringExtra(Intent.EXTRA_TEXT));
        Uri card = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.milavel.saksham.MyFileProvider", card.getAuthority());
        assertTrue(new File(home.getExternalFilesDir(null), "card_img.jpg").length() > 0);
    }

    @Test
    public void menuOpensEditProfileAndLogoutReturnsToSignIn() {
        user("Ravi", "Delhi", "New Delhi", "delhi", "delhi_new_delhi");
        HomeScreen home = profile();

        // The edit_profile menu item starts EditProfile. Logout then signs out, empties the stored
        // name, shows logout_done and starts MainActivity.
        shadowOf(home).clickMenuItem(R.id.edit_profile);
        assertEquals(EditProfile.class.getName(), started(home).getComponent().getClassName());
        home.findViewById(R.id.logoutButton).performClick();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("", new SharedPrefClass(home).getName());
        assertEquals(home.getString(R.string.logout_done), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static EditProfile editProfile() {
        // The phone number is set on the application context before the activity is built; it
        // later shows up in the saved number field. idle() lets the screen's reads deliver.
        new SharedPrefClass(RuntimeEnvironment.getApplication()).setPhoneNumber("9876543210");
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        idle();
        return edit;
    }

    @Test
    public void editProfileRestoresAndSavesTheProfile() {
        user("Ravi", "Delhi", "East Delhi", "delhi", "delhi_east_delhi");
        EditProfile edit = editProfile();
        Spinner state = edit.findViewById(R.id.userstate), city = edit.findViewById(R.id.usercity);
        assertEquals("Ravi", ((EditText) edit.findViewById(R.id.username)).getText().toString());
        assertEquals("Delhi", state.getSelectedItem());
        assertEquals("East Delhi", city.getSelectedItem());

        long now = SystemClock.uptimeMillis();
        // The down event reaches the spinner before the selection changes. After layout, the city
        // adapter is expected to hold the upcity list, and position 2 saves as Uttar Pradesh.
        state.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        state.setSelection(2);
        TestHost.layout(edit);
        assertEquals(edit.getResources().getStringArray(R.array.upcity).length, city.getAdapter().getCount());
        city.setSelection(1);
        ((EditText) edit.findViewById(R.id.username)).setText("Ravi Kumar");
        click(edit, R.id.profileupdate);

        // City name and id come from the same index 1 of the parallel upcity and upcityID arrays.
        // Both records get the new city, the id becomes a topic, and the name goes to preferences.
        String upCity = edit.getResources().getStringArray(R.array.upcity)[1], upCityId = edit.getResources().getStringArray(R.array.upcityID)[1];
        Map<?, ?> saved = (Map<?, ?>) stored("Users/" + TestHost.uid());
        assertEquals("Ravi Kumar", saved.get("fullName"));
        assertEquals("Uttar Pradesh", saved.get("state"));
        assertEquals(upCity, saved.get("city"));
        assertEquals(upCityId, saved.get("cityId"));
        assertEquals(upCity, stored("Forms/" + TestHost.uid() + "/city"));
        assertEquals("Ravi Kumar", stored("Forms/" + TestHost.uid() + "/name"));
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains(upCityId));
        assertEquals("Ravi Kumar", new SharedPrefClass(edit).getName());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void editProfileWithoutRecordSavesTheNameAloneAndABlankNameIsRefused() {
        EditProfile edit = editProfile();
        // With no user record, no dialog is left showing once loading is done.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) edit.findViewById(R.id.username)).setText("");
        click(edit, R.id.profileupdate);
        assertEquals(edit.getString(R.string.fillallthedetails), ShadowToast.getTextOfLatestToast());
        assertNull(stored("Users/" + TestHost.uid()));

        ((EditText) edit.findViewById(R.id.username)).setText("Asha");
        // A picture is chosen, yet with no user record the saved map holds the name, No for
        // imageurl and for every location field, and the phone number from preferences.
        edit.onActivityResult(EditProfile.PICK_IMAGE_REQUEST, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///me.jpg")));
        click(edit, R.id.profileupdate);
        assertEquals(Map.of("fullName", "Asha", "imageurl", "No", "state", "No", "city", "No", "stateId", "No", "cityId", "No", "number", "9876543210"), stored("Users/" + TestHost.uid()));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aPictureChosenForTheProfileIsUploaded() throws Exception {
        user("Ravi", "Delhi", "East Delhi", "delhi", "delhi_east_delhi");
        EditProfile edit = editProfile();
        // Tapping the picture opens an AlertDialog, and its positive button leads to a chooser
        // intent.
        edit.findViewById(R.id.imageUser).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(edit).getNextStartedActivity().getAction());

        // Four known bytes are written so the stored file can be compared byte for byte. The
        // stored imageurl must be a file URL whose file holds the same bytes, and the form name is
        // unchanged.
        File picture = new File(edit.getExternalFilesDir(null), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        edit.onActivityResult(EditProfile.PICK_IMAGE_REQUEST, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        click(edit, R.id.profileupdate);

        String url = (String) stored("Users/" + TestHost.uid() + "/imageurl");
        assertTrue(url.startsWith("file:"));
        assertTrue(Arrays.equals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath())));
        assertEquals("Ravi", stored("Forms/" + TestHost.uid() + "/name"));
    }

    @Test
    public void cardWithAQualificationButNoExperienceShowsTheQualification() {
        user("Ravi", "Delhi", "New Delhi", "delhi", "delhi_new_delhi");
        // Only qualification is set here, with no experience.
        FirebaseDatabase.getInstance().getReference("Forms").child(TestHost.uid()).setValue(Map.of("name", "ravi", "qualification", "Graduate", "image", ""));
        assertEquals("Qualification: Graduate", text(profile(), R.id.card_qualification));
    }

    /** Back is pressed on the profile before its reads return. */
    @Test
    public void profileLeftBeforeItsReadsReturnLeavesTheHomeScreen() {
        user("Ravi", "No", "No", "No", "No");
        FirebaseDatabase.getInstance().getReference("Forms").child(TestHost.uid()).setValue(Map.of("name", "ravi", "image", ""));
        HomeScreen home = home("en");
        // Running executePendingTransactions on the nav host's child manager makes the navigate
        // and the pop take effect at once. The pop therefore happens before idle() lets the
        // profile's reads deliver, and home must still be current afterwards.
        FragmentManager screens = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager();
        TestHost.nav(home).navigate(R.id.navigation_profile);
        screens.executePendingTransactions();
        TestHost.nav(home).popBackStack();
        screens.executePendingTransactions();
        idle();
        assertEquals(R.id.navigation_home, TestHost.nav(home).getCurrentDestination().getId());
    }
}
