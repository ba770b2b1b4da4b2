package com.milavel.saksham;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milavel.saksham.Activities.HomeScreen;
import com.milavel.saksham.Activities.VideoIdalog;
import com.milavel.saksham.Helpers.SharedPrefClass;
import com.milavel.saksham.Model.UsersModel;
import com.squareup.picasso.PicassoProvider;
import com.youtube.OEmbedStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * What the device does for the app in tests: Picasso's content provider, the oEmbed stand-in as
 * the JVM's proxy, the sample data in the database stand-in, and nobody signed in.
 */
public final class TestHost {
    private static OEmbedStandIn oembed;

    private TestHost() {
    }

    /** Signs out and puts the sample data in the database stand-in, replacing what was there. */
    public static void start() {
        device();
        System.clearProperty(FirebaseDatabase.RULES_PROPERTY);
        FirebaseAuth.getInstance().signOut();
        try (Reader data = new FileReader("stubs/sample-data.json")) {
            FirebaseDatabase.getInstance().getReference().setValue(new Gson().fromJson(data, Map.class));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Picasso's provider, the oEmbed stand-in as the JVM's proxy, AsyncTasks run in order. */
    public static void device() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        if (oembed == null) {
            try (Reader titles = new FileReader("stubs/oembed-titles.json")) {
                oembed = new OEmbedStandIn(new Gson().fromJson(titles, new TypeToken<Map<String, String>>() {}.getType()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(oembed.port()));
        }
        // AsyncTasks run their background part at once, in order, so that a test can wait for them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Each test's app has folders of its own: FileProvider must not keep an earlier test's.
        try {
            Field folders = FileProvider.class.getDeclaredField("sCache");
            folders.setAccessible(true);
            ((Map<?, ?>) folders.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs everything posted to the main thread so far, and what that posts in turn. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home screen of a user signed in with the given language ("en" or "hi"). */
    public static HomeScreen home(String lang) {
        SharedPrefClass prefs = new SharedPrefClass(RuntimeEnvironment.getApplication());
        prefs.setLang(lang);
        prefs.setName("Ravi");
        prefs.setPhoneNumber("9876543210");
        FirebaseAuth.getInstance().signInAnonymously();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        idle();
        return home;
    }

    /** The next activity the screen started, passing over the intro video of a first visit. */
    public static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(VideoIdalog.class.getName())
                ? shadowOf(activity).getNextStartedActivity() : intent;
    }

    public static NavController nav(HomeScreen home) {
        return ((NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
    }

    /** The value stored at a path of the database stand-in, read as the app reads it. */
    public static Object stored(String path) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** Picks an item as the drop-down does; the listener is told once the spinner is laid out. */
    public static void select(Activity screen, int id, int position) {
        ((Spinner) screen.findViewById(id)).setSelection(position);
        layout(screen);
    }

    /** The signed-in user's profile as EditProfile saves it. */
    public static void user(String name, String state, String city, String stateId, String cityId) {
        FirebaseDatabase.getInstance().getReference("Users").child(uid()).setValue(new UsersModel(name, "android.resource://com.milavel.saksham/drawable/profile", state, city, stateId, cityId, "9876543210"));
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String uid() {
        return FirebaseAuth.getInstance().getUid();
    }

    /** Lays out a screen of 480 by 800, as a frame drawn would, and runs what that posts. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        idle();
    }

    public static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    /** The shown row of a list at a position, after laying out the whole screen. */
    public static View item(RecyclerView list, int position) {
        layout(list.getRootView());
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
