/*
 * Reads ints from the default SharedPreferences, the same store Gui writes showTutorial to;
 * getValueAsINT falls back to DEFAULT_COLOUR for any absent key, whatever that key is for.
 */
package com.rennobex.iamhere.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

/** Values the app keeps under a key, in its default SharedPreferences. */
public class DataKeyValue {

    /** Returned while nothing is stored: dark, so white text on it stays readable. */
    private static final int DEFAULT_COLOUR = Color.rgb(20, 40, 80);
    private final SharedPreferences prefs;

    public DataKeyValue(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getValueAsINT(String key) {
        return prefs.getInt(key, DEFAULT_COLOUR);
    }
}
