package com.milavel.saksham.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's name, phone number and language, and whether the intro video was shown.
 * They live in the "checkbox" preferences, which logout clears.
 */
public class SharedPrefClass {
    private final SharedPreferences preferences;

    public SharedPrefClass(Context context) {
        preferences = context.getSharedPreferences("checkbox", Context.MODE_PRIVATE);
    }

    /** "en" or "hi"; "en" until a language is chosen. */
    public String getLang() {
        return preferences.getString("lang", "en");
    }

    public void setLang(String lang) {
        preferences.edit().putString("lang", lang).apply();
    }

    public String getName() {
        return preferences.getString("name", "");
    }

    public void setName(String name) {
        preferences.edit().putString("name", name).apply();
    }

    public String getPhoneNumber() {
        return preferences.getString("phone", "");
    }

    public void setPhoneNumber(String phoneNumber) {
        preferences.edit().putString("phone", phoneNumber).apply();
    }

    /** True once the intro video has been shown. */
    public boolean getfirst() {
        return preferences.getBoolean("first", false);
    }

    public void setfirst(boolean first) {
        preferences.edit().putBoolean("first", first).apply();
    }
}
