/*
 * Hosts the signed-in navigation graph and switches its resources to the language saved in
 * SharedPrefClass before any view is inflated. attachBaseContext runs before onCreate, so the
 * locale override is already in place when setContentView inflates the layout. onCreate then ties
 * the bottom bar and the action bar to the NavController, and onSupportNavigateUp hands the up
 * arrow to that same controller.
 */
package com.milavel.saksham.Activities;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.milavel.saksham.Helpers.SharedPrefClass;
import com.milavel.saksham.R;

import java.util.Locale;

/**
 * The signed-in shell: the navigation graph's screens, with a bottom bar for home, tutorials, the
 * résumé form and the profile, in the language chosen at sign-in.
 */
public class HomeScreen extends AppCompatActivity {
    private NavController navController;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Any saved value other than "hi" (in any case) falls back to en-US, and so does the
        // default "en" that getLang returns before a language is chosen.
        Locale l = new SharedPrefClass(newBase).getLang().equalsIgnoreCase("hi") ? new Locale("hi", "IN") : new Locale("en", "US");
        Locale.setDefault(l);
        Configuration c = new Configuration();
        c.setLocale(l);
        // The override is applied before the base context is attached, ahead of any resource
        // lookup, which ContextThemeWrapper requires.
        applyOverrideConfiguration(c);
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
        // These four destinations count as top-level, so the action bar shows no up arrow on them.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_tutorial, R.id.navigation_hired, R.id.navigation_profile).build();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Falls back to the default behaviour when the controller has nothing to pop.
        return navController.navigateUp() || super.onSupportNavigateUp();
    }
}
