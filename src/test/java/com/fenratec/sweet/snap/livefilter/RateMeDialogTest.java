/*
 * Drives the rate dialog that the share screen's Rate button opens and that the home screen may
 * show on launch. Star ratings choose between the store and a feedback prompt, while share, cross
 * and cancel close the dialog and set SaveActivity.rate_type to -1. RateMeDialogTimer keeps the
 * opt-out, the rated flag and the first-start time in the rate_me preferences, which the launch
 * test rewinds.
 */
package com.fenratec.sweet.snap.livefilter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.RatingBar;

import com.fenratec.sweet.snap.livefilter.activity.MainActivity;
import com.fenratec.sweet.snap.livefilter.activity.SaveActivity;
import com.fenratec.sweet.snap.livefilter.customlibs.rateme.RateMeDialogTimer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateMeDialogTest {

    @After
    public void tearDown() {
        Screens.resetImageLoader();
        // rate_type is static and the dialog changes it, so it is put back to 1 to keep the tests
        // independent.
        SaveActivity.rate_type = 1;
    }

    /**
     * Taps Rate on the share screen and returns the dialog that it shows.
     */
    private static Dialog rate(SaveActivity save) {
        Screens.click(save, R.id.activity_save_rate_app_imageV);
        return ShadowDialog.getLatestDialog();
    }

    private static void rateAndOk(Dialog dialog, int stars) {
        ((RatingBar) dialog.findViewById(R.id.rate_stars)).setRating(stars);
        dialog.findViewById(R.id.rate_ok).performClick();
        Screens.idle();
    }

    private static boolean optedOut(SaveActivity save) {
        // Zero days and zero launches take timing out of shouldShowRateDialog, so a false result
        // is read as the opt-out being set.
        return !RateMeDialogTimer.shouldShowRateDialog(save, 0, 0);
    }

    @Test
    public void highRatingOpensTheStoreLowRatingOffersFeedback() {
        SaveActivity save = Screens.share();
        rateAndOk(rate(save), 5);
        Intent store = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Five stars open the store page for this package, matched by the id= query at the end of
        // the data uri, and mark the app as rated.
        assertTrue(store.getDataString().endsWith("id=" + save.getPackageName()));
        assertTrue(RateMeDialogTimer.wasRated(save));

        Dialog dialog = rate(save);
        rateAndOk(dialog, 1);
        // One star brings up an alert whose positive button starts a mail intent for feedback and
        // closes the rate dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        Intent mail = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@app.example", mail.getDataString());
        assertFalse(dialog.isShowing());

        dialog = rate(save);
        rateAndOk(dialog, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());
        // The negative button starts nothing; the earlier mail intent was already taken off the
        // queue, so the queue is empty.
        assertNull(shadowOf(save).getNextStartedActivity());
    }

    @Test
    public void shareCrossAndBackCloseAndResetTheRateTypeAndOptOut() {
        SaveActivity save = Screens.share();
        Dialog dialog = rate(save);
        dialog.findViewById(R.id.rate_share).performClick();
        Screens.idle();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(save).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
        assertEquals(-1, SaveActivity.rate_type);
        // After share the opt-out is still off, so the launch dialog can appear later.
        assertFalse(optedOut(save));

        // rate_type is set back to 1 before each step, so each -1 seen comes from that step alone.
        SaveActivity.rate_type = 1;
        dialog = rate(save);
        dialog.findViewById(R.id.rate_close).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());
        assertEquals(-1, SaveActivity.rate_type);

        SaveActivity.rate_type = 1;
        dialog = rate(save);
        // Cancelling must bring the same reset as the cross.
        dialog.cancel();
        Screens.idle();
        assertEquals(-1, SaveActivity.rate_type);
        assertFalse(optedOut(save));

        // Going to the store is not one of the listed actions: the opt-out stays.
        SaveActivity.rate_type = 1;
        rateAndOk(rate(save), 5);
        assertEquals(1, SaveActivity.rate_type);
        assertTrue(optedOut(save));
    }

    private static boolean launchShowsTheDialog() {
        // Each call launches a fresh home screen, which counts as one more start for the timer.
        return Screens.rateDialogShows(Robolectric.setupActivity(MainActivity.class));
    }

    /**
     * Moves the timer's first start back by days, give or take millis.
     */
    private static void firstStartedDaysAgo(int days, long millis) {
        // Writes first_start straight into the rate_me preferences. A positive millis puts the
        // start just past the day mark, and a negative one puts it just short of it.
        RuntimeEnvironment.getApplication().getSharedPreferences("rate_me", Context.MODE_PRIVATE).edit()
                .putLong("first_start", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days) - millis).apply();
    }

    @Test
    public void launchShowsTheDialogAfterThreeDaysAndSixStartsUnlessRated() {
        // Starts one to four: first_start is recent and the count is low.
        for (int start = 1; start <= 4; start++) {
            assertFalse(launchShowsTheDialog());
        }
        // Start five: more than three days have passed, but five starts are not yet six.
        firstStartedDaysAgo(3, 1000);
        assertFalse(launchShowsTheDialog());
        // Start six: there are enough starts, but the first start is one second short of three
        // days.
        firstStartedDaysAgo(3, -1000);
        assertFalse(launchShowsTheDialog());
        // Start seven: both conditions hold, so the dialog shows.
        firstStartedDaysAgo(3, 1000);
        assertTrue(launchShowsTheDialog());

        // The opt-out is cleared both here and after the five-star rating, which shows that the
        // rated flag alone keeps the dialog away.
        RateMeDialogTimer.setOptOut(Robolectric.setupActivity(MainActivity.class), false);
        SaveActivity save = Screens.share();
        rateAndOk(rate(save), 5);
        RateMeDialogTimer.setOptOut(save, false);
        assertFalse(launchShowsTheDialog());
    }
}
