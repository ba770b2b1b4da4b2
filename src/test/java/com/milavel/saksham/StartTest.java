/*
 * Robolectric tests of the sign-in screen: each starts from TestHost's fresh state, with nobody
 * signed in and the sample data loaded. A shared helper fills the name and number fields and
 * clicks sign in. The tests then check either that the home screen opens on its home destination
 * and greets the user, or that a blank field shows the fill-in toast with no sign-in.
 */
package com.milavel.saksham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.google.firebase.auth.FirebaseAuth;
import com.milavel.saksham.Activities.HomeScreen;
import com.milavel.saksham.Activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    private MainActivity signIn(String name, String number) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.name)).setText(name);
        ((EditText) main.findViewById(R.id.mobileNumber)).setText(number);
        TestHost.click(main, R.id.signin);
        return main;
    }

    @Test
    public void signInOpensTheHomeScreen() {
        MainActivity main = signIn("Ravi", "9876543210");

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Robolectric only records the started intent, so the home screen is built here from that
        // same intent to check what it shows.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, next).setup().get();
        TestHost.idle();
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertEquals(R.id.navigation_home, host.getNavController().getCurrentDestination().getId());
        assertEquals("Hello Ravi", ((TextView) home.findViewById(R.id.username_txt)).getText().toString());
    }

    @Test
    public void anEmptyFieldGivesItsToastAndNoSignIn() {
        MainActivity main = signIn("Ravi", " ");

        assertEquals(main.getString(R.string.fillallthedetails), ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
