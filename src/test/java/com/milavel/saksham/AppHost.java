/*
 * Drives the app from its launch intent through sign-in to the screen that follows, then lays that
 * screen out at a fixed size, prints its visible texts and writes it to a PNG. start looks up each
 * activity class from an intent instead of naming it, so it follows whatever the manifest and the
 * sign-in click choose. print walks the view tree depth-first in child order.
 */
package com.milavel.saksham;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as a user would, in Robolectric: the launcher opens MainActivity with the sample
 * data in the database stand-in, a name and number are typed and sent, and the screen that opens
 * is printed and saved as target/screen.png. Run it with: mvn -q test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        // Set first, before anything touches FirebaseDatabase, so the sample data file is in place
        // when the launched screens read from the database.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, "stubs/sample-data.json");
        TestHost.device();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.milavel.saksham");
        // The class comes from the launch intent's component, so the test opens whichever activity
        // is marked as launcher; setup() takes it through create, start and resume.
        Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ((EditText) main.findViewById(R.id.name)).setText("Ravi Kumar");
        ((EditText) main.findViewById(R.id.mobileNumber)).setText("9876543210");
        TestHost.click(main, R.id.signin);

        // getNextStartedActivity only returns the intent the sign-in click started; building it by
        // hand on the next line is what opens the screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        TestHost.idle();
        View root = screen.getWindow().getDecorView();
        // Exact 480 by 800 specs give the decor view a fixed size; without measure and layout its
        // views stay zero-sized and the bitmap is drawn blank.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Drawing yields real pixels because the class runs in NATIVE graphics mode.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        } catch (IOException e) {
            // A missing or unwritable target directory fails the test instead of being ignored.
            throw new IllegalStateException(e);
        }
        System.out.println("Saved target/screen.png");
    }

    /** Prints the text of every shown TextView, in layout order. */
    private static void print(View view) {
        // A hidden parent hides its children, so returning here skips the whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and EditTexts extend TextView, so their labels and typed text print too; empty
        // texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
