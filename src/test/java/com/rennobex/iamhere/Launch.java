/*
 * Drives the app in Robolectric from the command line and supplies helpers that LocationTest and
 * TutorialTest share. start() can first plant a GPS position, then starts Driver with its start-up
 * task drained and prints the top window's texts. It then taps the labelled buttons one by one,
 * idling the main looper after each tap so posted work runs before printing.
 */
package com.rennobex.iamhere;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start: runs Driver in Robolectric, which stands in for the phone, as the launcher does.
 * mvn -q test -Dtest=Launch [-Dlat=51.5 -Dlon=-0.12] [-Dtap=Label,Label,...]
 * -Dlat/-Dlon give the location manager that fix, as the GPS device would; -Dtap taps each labelled
 * button of the window on top in turn. After the start and each tap it prints what the screen shows
 * and any activity that the app asked the phone to start.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        // The position is planted before the start, so it is already the last known location when
        // Driver starts; lon defaults to 0.
        if (null != System.getProperty("lat"))
            fix(Double.parseDouble(System.getProperty("lat")), Double.parseDouble(System.getProperty("lon", "0")));
        startDriver();
        print("started");
        // With no tap property the split yields one empty label, which is skipped; empty entries
        // between commas are skipped too.
        for (String label : System.getProperty("tap", "").split(",")) {
            if (label.isEmpty())
                continue;
            final View button = find(topWindow(), label);
            if (null == button) {
                System.out.println("no \"" + label + "\" on screen");
                // Stops at the first missing label, so later taps are not tried.
                return;
            }
            shadowOf(button).checkedPerformClick();
            shadowOf(Looper.getMainLooper()).idle();
            print("tapped " + label);
        }
    }

    /** Starts Driver as the launcher does and lets its start-up task finish. */
    static ActivityController<Driver> startDriver() {
        final PausedExecutorService executor = new PausedExecutorService();
        // A paused executor holds the AsyncTask work queued during setup; runAll runs it, and
        // idling the looper then delivers its main-thread results, so the caller sees a finished
        // start.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        final ActivityController<Driver> controller = Robolectric.buildActivity(Driver.class).setup();
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Gives the location manager a GPS fix, as the device would. */
    static void fix(double latitude, double longitude) {
        final Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Sets the last known GPS location and notifies the registered listeners; idling then runs
        // anything they posted.
        shadowOf(locationManager()).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    static View topWindow() {
        final List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The last window added is taken as the one on top, so a showing dialog wins over the
        // activity.
        return windows.get(windows.size() - 1);
    }

    /** The texts that the view shows, itself and its children, in order. */
    static List<String> texts(View view) {
        final List<String> texts = new ArrayList<String>();
        for (TextView shown : shownTextViews(view))
            texts.add(shown.getText().toString());
        return texts;
    }

    static View find(View view, String text) {
        for (TextView shown : shownTextViews(view))
            if (text.equals(shown.getText().toString()))
                return shown;
        return null;
    }

    private static List<TextView> shownTextViews(View view) {
        final List<TextView> shown = new ArrayList<TextView>();
        if (view instanceof TextView && view.isShown())
            shown.add((TextView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                shown.addAll(shownTextViews(((ViewGroup) view).getChildAt(i)));
        return shown;
    }

    private static void print(String step) {
        System.out.println("== " + step + ": the screen shows " + texts(topWindow()));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Walks from each started intent to the one it wraps, so a chooser prints both its own
        // action and the wrapped ACTION_SEND with its text.
        for (; null != intent; intent = intent.getParcelableExtra(Intent.EXTRA_INTENT)) {
            final String text = intent.getStringExtra(Intent.EXTRA_TEXT);
            System.out.println("   asks the phone to start " + intent.getAction() + (null == text ? "" : ": " + text));
        }
    }
}
