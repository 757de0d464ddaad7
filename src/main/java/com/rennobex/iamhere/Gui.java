/*
 * Keeps one Gui per Activity and routes every dialog it opens through show(), which records each
 * dialog once so finalizeDialogs can dismiss them all together, as LocationTest expects on
 * rotation. The waiting dialog is built once and reused across show and dismiss cycles. Control
 * passes back to the caller in two ways: showWelcomeHelp's dismiss listener, and the activity
 * result from the settings screen.
 */
package com.rennobex.iamhere;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Display;
import android.widget.TextView;

import com.rennobex.iamhere.screens.dialogs.CustomOptionsTutorialDialog;
import com.rennobex.iamhere.screens.dialogs.PopupTutorialParams;
import com.rennobex.iamhere.screens.dialogs.SuppressTutorialOnClickListener;

import java.util.ArrayList;
import java.util.List;

/** The dialogs and screen changes of one Driver. */
public class Gui {

    private static Gui instance;
    private final Activity activity;
    /**
     * Every dialog shown through show(), once each, until finalizeDialogs empties it.
     */
    private final List<Dialog> dialogs = new ArrayList<Dialog>();
    private ProgressDialog waitingForGPS;

    private Gui(Activity activity) {
        this.activity = activity;
    }

    public static Gui getInstance(Activity activity) {
        // The check compares by reference: a different Activity gets a fresh Gui with an empty
        // dialog list, while the same Activity keeps its recorded dialogs.
        if (null == instance || instance.activity != activity)
            instance = new Gui(activity);
        return instance;
    }

    public void showWelcomeHelp(DialogInterface.OnDismissListener onDismissListener) {
        final PopupTutorialParams params = new PopupTutorialParams();
        params.activityContext = activity;
        params.title = R.string.title;
        params.images = new int[]{R.drawable.screen1, R.drawable.screen2, R.drawable.screen3, R.drawable.screen4,
                R.drawable.screen5, R.drawable.screen6, R.drawable.screen_save, R.drawable.screen7,
                R.drawable.screen_share, R.drawable.screen9, R.drawable.screen_manage, R.drawable.screen11};
        // Slide i pairs images[i] with text[i]; both arrays hold twelve entries and must stay the
        // same length.
        params.text = new int[]{R.string.tutorialText1, R.string.tutorialText2, R.string.tutorialText3,
                R.string.tutorialText4, R.string.tutorialText5, R.string.tutorialText6, R.string.tutorialText7,
                R.string.tutorialText8, R.string.tutorialText9, R.string.tutorialText10, R.string.tutorialText11,
                R.string.tutorialText12};
        params.checkboxText = R.string.tutorialCheckbox;
        params.nextText = R.string.next;
        params.cancelText = R.string.exitTutorial;
        params.restartText = R.string.restart;
        params.suppressTutorialOnClickListener = new SuppressTutorialOnClickListener() {
            public void onClick(boolean suppress) {
                // Stores the inverse of suppress, so a ticked box writes false and the next start
                // skips the tutorial; commit writes before it returns.
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putBoolean("showTutorial", !suppress).commit();
            }
        };
        final Display display = activity.getWindowManager().getDefaultDisplay();
        // The tutorial window is sized from the display's size in pixels at the moment the
        // tutorial opens.
        params.windowWidth = display.getWidth();
        params.windowHeight = display.getHeight();

        final CustomOptionsTutorialDialog tutorial = new CustomOptionsTutorialDialog(activity, params, null);
        // Control returns to the caller here: TutorialTest sees location updates requested and the
        // waiting dialog shown only after the tutorial closes.
        tutorial.setOnDismissListener(onDismissListener);
        show(tutorial);
    }

    public void showWaitingForGPS() {
        if (null == waitingForGPS) {
            waitingForGPS = new ProgressDialog(activity);
            waitingForGPS.setMessage(activity.getString(R.string.wait));
        }
        show(waitingForGPS);
    }

    public void removeWaitingForGPS() {
        // The dialog is only dismissed, never dropped, so a later showWaitingForGPS shows this
        // same dialog object again.
        if (null != waitingForGPS)
            waitingForGPS.dismiss();
    }

    /** Whether GPS is on; when it is off, a dialog offers the location settings. */
    public boolean checkIfGPSisEnabled() {
        final LocationManager locMan = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        final boolean enabled = locMan.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!enabled) {
            show(new AlertDialog.Builder(activity).setMessage(R.string.GPSEnabled)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Driver.onActivityResult checks GPS again when the settings return.
                            activity.startActivityForResult(
                                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
                        }
                    }).setNegativeButton(R.string.no, null).create());
        }
        // Returns at once, while the user's answer in the dialog arrives later, so the result
        // describes the provider only at this moment.
        return enabled;
    }

    public void switchToMyLocationMode() {
        // Floats are concatenated with a decimal part, so a position of {1, 2} reads as the yesLoc
        // text followed by 1.0, 2.0.
        final float[] latLong = LocationMonitor.getInstance(activity).getGPSNow();
        ((TextView) activity.findViewById(R.id.title_text)).setText(
                activity.getString(R.string.yesLoc) + " " + latLong[0] + ", " + latLong[1]);
        activity.findViewById(R.id.imageButton1).setEnabled(true);
    }

    public void finalizeDialogs() {
        for (Dialog dialog : dialogs)
            dialog.dismiss();
        // Clearing the list after dismissal lets a later show record the same dialogs again.
        dialogs.clear();
    }

    /** Closes the app. */
    public void finalizeApp() {
        activity.finish();
    }

    private void show(Dialog dialog) {
        // This check keeps the reused waiting dialog from being listed twice when it is shown
        // again.
        if (!dialogs.contains(dialog))
            dialogs.add(dialog);
        dialog.show();
    }
}
