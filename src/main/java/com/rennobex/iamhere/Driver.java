/*
 * Starts the app's main screen and holds it until a location is known, then switches to the
 * location view. onCreate gets the shared Gui and runs LoadViewTask, which reads the tutorial flag
 * off the UI thread. Back on the UI thread, the task sets MainLayout and runs initialisation
 * either directly or after the welcome help is dismissed. initialisation registers this activity
 * for location updates and shows a waiting dialog when no fix is ready. A later fix passed to
 * buildOutContacts(Location) stores the position and, guarded by contactsBuild, switches to
 * location mode once.
 */
package com.rennobex.iamhere;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Toast;

import com.rennobex.iamhere.contacts.ContactTarget;
import com.rennobex.iamhere.enums.Region;
import com.rennobex.iamhere.interfaces.CallBack;
import com.rennobex.iamhere.screens.MainLayout;

import java.util.Locale;

public class Driver extends Activity implements CallBack {

    public Gui display;
    private Activity activity;
    private LocationMonitor locationMonitor;
    private float[] latLong;
    /**
     * Static, so the region chosen by getZone is cached for every later instance of the activity.
     */
    private static Region zone;
    private ProgressDialog progressDialog;
    /**
     * An empty string means the URL has not been built yet; once built it is reused.
     */
    private static String URL = "";
    private DialogInterface.OnDismissListener onDismissListener;
    private boolean showTutorial;
    private boolean contactsBuild;

    /**
     * The country check comes first, so any locale in CN maps to CH whatever its language: en-US
     * gives EN, ar-EG gives AR and fr-FR gives DEFAULT.
     */
    public static Region getZone() {
        if (zone == null) {
            if (Locale.getDefault().getCountry().equalsIgnoreCase("CN")) {
                zone = Region.CH;
            } else if (Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
                zone = Region.EN;
            } else if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
                zone = Region.AR;
            } else {
                zone = Region.DEFAULT;
            }
        }
        return zone;
    }

    public static String getIamhereURL() {
        if (URL.length() == 0) {
            if (Region.CH == zone)
                URL = "www.cn-locator.example/";
            else
                URL = "www.locator.example/";
            URL += "find.php?";
        }

        return URL;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        display = Gui.getInstance(activity);
        new LoadViewTask().execute();
    }

    private class LoadViewTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                synchronized (this) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                    // Defaults to true, so the welcome help appears when the preference has never
                    // been written.
                    showTutorial = prefs.getBoolean("showTutorial", true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Resolves and caches the region before the layout is built.
            Driver.getZone();

            setContentView(new MainLayout(activity));
            if (showTutorial) {
                try {
                    // Defers initialisation until the help dialog closes; the return below stops
                    // it running twice, and if showing the help throws, initialisation runs
                    // immediately instead.
                    onDismissListener = new DialogInterface.OnDismissListener() {
                        public void onDismiss(DialogInterface dialog) {
                            initialisation();
                        }
                    };
                    display.showWelcomeHelp(onDismissListener);
                    return;
                } catch (Exception e) {
                    // fall through to plain initialisation
                }

            }
            initialisation();
        }
    }

    public void initialisation() {
        LocationManager locMan = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Without a provider list the app cannot locate, so it shows a toast and shuts down.
        if (locMan.getAllProviders() != null) {

            ContactTarget.clear();
            locationMonitor = LocationMonitor.getInstance(activity);
            new ButtonControl(activity);
            // Reset so the first fix after initialisation switches the screen to location mode.
            contactsBuild = false;
            if (getLocationOrStart()) {
                buildOutContacts();
            }

        } else {
            Toast.makeText(activity, getString(R.string.NoGPSInstalled), Toast.LENGTH_LONG).show();
            display.finalizeApp();
        }
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Always registers for updates, but reports success only when the immediate reading is
     * non-zero; a reading of exactly (0, 0) counts as no fix and brings up the waiting dialog.
     */
    private boolean getLocationOrStart() {
        boolean located = false;
        latLong = locationMonitor.getGPSNow();
        locationMonitor.requestUpdates(this);

        // we can't prevaricate waiting here, lets set up for waiting and
        // display a dialog telling the user what we are doing
        if (0 == latLong[0] && 0 == latLong[1]) {
            display.showWaitingForGPS();
            display.checkIfGPSisEnabled(); // dialog
        } else
            located = true;

        return located;
    }

    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // only react when the returned activity was cancelled
        if (resultCode == RESULT_CANCELED) {
            // Runs only when the returned screen was cancelled and the allowed-providers setting
            // exists; it then rechecks GPS and retries getting a location.
            final String provider = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (provider != null) {
                if (display.checkIfGPSisEnabled())
                    getLocationOrStart();
            }
        }
    }

    public void buildOutContacts(Location loc) {
        // Latitude and longitude are narrowed from double to float before being stored.
        locationMonitor.setGPS((float) loc.getLatitude(), (float) loc.getLongitude());
        // now since we must have loaded up a dialog for this stuff, lets close it.
        display.removeWaitingForGPS();
        if (!contactsBuild)
            buildOutContacts();
    }

    private void buildOutContacts() {
        display.switchToMyLocationMode();
        contactsBuild = true;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a switch to landscape closes open dialogs; portrait changes leave them shown.
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            // remove all dialogs when switching to landscape
            display.finalizeDialogs();
        }
    }
}
