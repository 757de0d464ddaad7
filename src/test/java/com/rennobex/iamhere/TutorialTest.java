/*
 * Checks the welcome tutorial that Driver shows while the showTutorial preference is unset or
 * true. It covers what closing the tutorial sets up, how the topic, Next, restart and main-menu
 * buttons move between slides, how swipes move it, and how its checkbox is saved. No preference is
 * written beforehand, so the first start shows the tutorial.
 */
package com.rennobex.iamhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennobex.iamhere.screens.dialogs.CustomOptionsTutorialDialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    private Activity driver;
    private Dialog tutorial;

    private void start() {
        driver = Launch.startDriver().get();
        // The latest dialog is the tutorial when one is shown, and otherwise the waiting dialog,
        // as the last test expects.
        tutorial = ShadowDialog.getLatestDialog();
    }

    private List<String> shown() {
        // Searching the decor view covers every text in the dialog window.
        return Launch.texts(tutorial.getWindow().getDecorView());
    }

    private void tap(String label) {
        shadowOf(Launch.find(tutorial.getWindow().getDecorView(), label)).checkedPerformClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String string(int id) {
        return driver.getString(id);
    }

    @Test
    public void firstStartShowsTheTutorialOverTheMainScreenAndSetsUpWhenItCloses() {
        start();
        assertTrue(tutorial instanceof CustomOptionsTutorialDialog);
        assertTrue(tutorial.isShowing());
        assertNotNull(driver.findViewById(R.id.imageButton1));
        // No updates are requested while the tutorial is open; its dismiss listener starts that
        // step.
        assertTrue(shadowOf(Launch.locationManager()).getLocationUpdateListeners().isEmpty());

        tap("Exit");
        assertFalse(tutorial.isShowing());
        assertFalse(shadowOf(Launch.locationManager()).getLocationUpdateListeners().isEmpty());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void aTopicShowsItsSliceNextWalksItRestartReplaysItAndBackReturns() {
        start();
        // This topic's slice runs from tutorialText2 to tutorialText5: three taps on Next reach
        // its end, where restart is offered.
        tap(string(R.string.sendLocationTut));
        assertTrue(shown().contains(string(R.string.tutorialText2)));
        tap("Next");
        tap("Next");
        tap("Next");
        assertTrue(shown().contains(string(R.string.tutorialText5)));
        assertTrue(shown().contains("restart"));

        tap("restart");
        assertTrue(shown().contains(string(R.string.tutorialText2)));
        assertTrue(shown().contains("Next"));

        // The main menu shows the topic list again, with managePlaceTut and the start button.
        tap(string(R.string.mainMenu));
        assertTrue(shown().contains(string(R.string.managePlaceTut)));
        assertTrue(shown().contains(string(R.string.start)));
    }

    @Test
    public void aLeftSwipeActsAsNextARightSwipeDoesNot() {
        start();
        final View tutorialView = ((ViewGroup) tutorial.findViewById(android.R.id.content)).getChildAt(0);
        final View.OnTouchListener swipe = shadowOf(tutorialView).getOnTouchListener();
        swipe.onTouch(tutorialView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 100, 0));
        // A travel of 280 to the right and 10 down reports direction 1, which leaves the topic
        // menu showing.
        swipe.onTouch(tutorialView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 110, 0));
        assertTrue(shown().contains(string(R.string.start)));

        swipe.onTouch(tutorialView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        // A travel of 280 to the left reports direction 0, which moves to the first slide.
        swipe.onTouch(tutorialView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 110, 0));
        assertTrue(shown().contains(string(R.string.tutorialText1)));
        assertTrue(shown().contains("Next"));
    }

    @Test
    public void closingWithTheBoxTickedSkipsTheTutorialAtTheNextStartUntickedItShowsAgain() {
        start();
        tap("Exit");
        // Closing without ticking the box stores true, so the tutorial shows again at the next
        // start.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(driver).getBoolean("showTutorial", false));

        start();
        assertTrue(tutorial instanceof CustomOptionsTutorialDialog);
        // Tapping the checkbox's label ticks it, and Exit then stores false.
        tap(string(R.string.tutorialCheckbox));
        tap("Exit");
        assertFalse(PreferenceManager.getDefaultSharedPreferences(driver).getBoolean("showTutorial", true));

        start();
        // The third start skips the tutorial, so the waiting dialog is the latest dialog and the
        // status still reads noLoc.
        assertTrue(tutorial instanceof ProgressDialog);
        assertNotNull(driver.findViewById(R.id.imageButton1));
        assertEquals(string(R.string.noLoc), ((TextView) driver.findViewById(R.id.title_text)).getText().toString());
    }
}
