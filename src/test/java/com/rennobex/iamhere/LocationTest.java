/*
 * Checks Driver's location flow in Robolectric: a position already known at start, the waiting
 * dialog that the first update ends, the GPS-off settings loop, dialogs closed on rotation, and
 * the zone and link chosen from the locale. Every test starts with the tutorial turned off, so
 * Driver goes straight to its location steps.
 */
package com.rennobex.iamhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.TextView;

import com.rennobex.iamhere.enums.Region;

import java.lang.reflect.Field;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    private ActivityController<Driver> controller;
    private Activity driver;

    @Before
    public void tutorialOff() {
        // Without this, the first start shows the tutorial on top and requests updates only after
        // it closes, as TutorialTest shows.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("showTutorial", false).commit();
    }

    private void start() {
        controller = Launch.startDriver();
        driver = controller.get();
    }

    private String status() {
        return ((TextView) driver.findViewById(R.id.title_text)).getText().toString();
    }

    @Test
    public void aKnownFixGoesStraightToMyLocationMode() {
        Launch.fix(1.5, 2.5);
        start();
        assertEquals(driver.getString(R.string.yesLoc) + " 1.5, 2.5", status());
        assertTrue(driver.findViewById(R.id.imageButton1).isEnabled());
        // A position known at start means no waiting dialog is ever shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theFirstFixEndsTheWaitingLaterOnesAreStoredAndSent() {
        start();
        final Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting instanceof ProgressDialog);
        assertTrue(waiting.isShowing());
        assertFalse(driver.findViewById(R.id.imageButton1).isEnabled());

        Launch.fix(1, 2);
        assertFalse(waiting.isShowing());
        assertTrue(driver.findViewById(R.id.imageButton1).isEnabled());
        Launch.fix(3, 4);
        // The status keeps the first position, 1.0, 2.0, while the second position is the one the
        // send button uses below.
        assertEquals(driver.getString(R.string.yesLoc) + " 1.0, 2.0", status());

        driver.findViewById(R.id.imageButton1).performClick();
        final Intent chooser = shadowOf(driver).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The test uses endsWith because the message string and a space come first.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(Driver.getIamhereURL() + "lat=3.0&lon=4.0"));
    }

    @Test
    public void gpsOffOffersTheSettingsAndTheReturnLooksAgain() {
        shadowOf(Launch.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        start();
        // The waiting dialog is shown first, even with GPS off, and the settings offer appears
        // over it.
        final Dialog waiting = ShadowDialog.getShownDialogs().get(0);
        final AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(driver.getString(R.string.GPSEnabled), shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final Intent settings = shadowOf(driver).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        // back from the settings with GPS still off: offered again
        shadowOf(driver).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog() != offer);

        // back with GPS on, after the waiting dialog was cancelled: it waits for a fix again
        ShadowDialog.getLatestDialog().dismiss();
        waiting.cancel();
        shadowOf(Launch.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS on, the return shows the same cancelled ProgressDialog again, because Gui keeps
        // and reuses it.
        shadowOf(driver).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(waiting.isShowing());
        assertSame(waiting, ShadowDialog.getLatestDialog());
    }

    @Test
    public void turningToLandscapeClosesEveryDialog() {
        shadowOf(Launch.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        start();
        // The waiting dialog and the GPS offer.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // The activity survives the change instead of being recreated, and each dialog it showed
        // is closed.
        assertSame(driver, controller.get());
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            assertFalse(dialog.isShowing());
    }

    @Test
    public void theRegionAndTheLinkFollowTheLocale() throws Exception {
        final Locale before = Locale.getDefault();
        // English in China gives CH, not EN, and only CH gets a different link; an unlisted locale
        // gives DEFAULT.
        final Object[][] cases = {{new Locale("en", "CN"), Region.CH, "www.cn-locator.example/find.php?"},
                {Locale.UK, Region.EN, "www.locator.example/find.php?"},
                {new Locale("ar", "EG"), Region.AR, "www.locator.example/find.php?"},
                {Locale.FRANCE, Region.DEFAULT, "www.locator.example/find.php?"}};
        try {
            for (Object[] c : cases) {
                Locale.setDefault((Locale) c[0]);
                // Driver keeps zone and URL in static fields; resetting them by reflection before
                // each case makes every case start from the same field values.
                reset("zone", null);
                reset("URL", "");
                assertEquals(c[1], Driver.getZone());
                assertEquals(c[2], Driver.getIamhereURL());
            }
        } finally {
            // Restores the locale and the fields even when an assertion fails, so later tests in
            // the same JVM see the usual state.
            Locale.setDefault(before);
            reset("zone", null);
            reset("URL", "");
        }
    }

    private static void reset(String name, Object value) throws Exception {
        // Fails with NoSuchFieldException if Driver's field is renamed.
        final Field field = Driver.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
