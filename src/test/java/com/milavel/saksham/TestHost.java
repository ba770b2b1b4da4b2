package com.milavel.saksham;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.PicassoProvider;
import com.youtube.OEmbedStandIn;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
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
    }

    /** Runs everything posted to the main thread so far, and what that posts in turn. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
