/*
 * Calls each of the four forms of Ads.showInterstitial on a freshly set-up home activity: no
 * argument, a class, an intent and an activity.
 */
package com.fenratec.sweet.snap.livefilter;

import android.content.Intent;

import com.fenratec.sweet.snap.livefilter.activity.EditActivity;
import com.fenratec.sweet.snap.livefilter.activity.MainActivity;
import com.fenratec.sweet.snap.livefilter.activity.SaveActivity;
import com.fenratec.sweet.snap.livefilter.app.Ads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With no ad loaded, each form of showInterstitial goes straight on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void eachFormContinuesToItsActivityOrFinishes() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Ads ads = new Ads(activity);

        // The bare form must neither start a screen nor close this one.
        ads.showInterstitial();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // Both the class form and the intent form start an activity of that class. Each
        // getNextStartedActivity call takes the start off the queue, so the two checks don't see
        // each other's intent.
        ads.showInterstitial(SaveActivity.class);
        assertEquals(SaveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ads.showInterstitial(new Intent(activity, EditActivity.class));
        assertEquals(EditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Passing the activity finishes it instead of starting anything, so this form runs last.
        ads.showInterstitial(activity);
        assertTrue(activity.isFinishing());
    }
}
