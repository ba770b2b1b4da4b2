package com.milavel.saksham.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What every screen of the app shares: reading a YouTube id and keeping the font scale at most
 * 1.0, as the activities do.
 */
public class BaseFragment extends Fragment {
    private static final Pattern YOUTUBE_ID = Pattern.compile("(?:[?&]v=|youtu\\.be/|/embed/)([^#&?/\\s]+)");

    /**
     * The id in a watch?v=, youtu.be/ or embed/ address, without what follows it, e.g.
     * "https://www.youtube.com/watch?v=Erhahz0BmJw&t=7s" gives "Erhahz0BmJw". Anything else is
     * taken to be an id already.
     */
    public static String getYouTubeId(String url) {
        Matcher matcher = YOUTUBE_ID.matcher(url);
        return matcher.find() ? matcher.group(1) : url.trim();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        adjustFontScale(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    public void adjustFontScale(Configuration configuration) {
        if (configuration.fontScale > 1.0f) {
            configuration.fontScale = 1.0f;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) requireActivity().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            requireActivity().getResources().updateConfiguration(configuration, metrics);
        }
    }
}
