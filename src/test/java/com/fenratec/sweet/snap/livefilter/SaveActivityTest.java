/*
 * Robolectric tests of the share screen, reached through Screens.share. They cover the picture
 * preview and the banner panel that depends on the network. They also cover sharing through a
 * chooser or to a fixed package, the rate, save, home and back controls, the back key's dependence
 * on rate_type, and the consent dialog that leads to the storage request.
 */
package com.fenratec.sweet.snap.livefilter;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.fenratec.sweet.snap.livefilter.activity.MainActivity;
import com.fenratec.sweet.snap.livefilter.activity.SaveActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {

    @After
    public void tearDown() {
        Screens.resetImageLoader();
        SaveActivity.rate_type = 1;
    }

    private static SaveActivity again(SaveActivity save) {
        // Opens another share screen with the same intent and picture path, after a change such as
        // a dropped network or granted permissions. Its start queue is emptied so that only later
        // starts are seen.
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class, save.getIntent()).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    @Test
    public void packageCheckClosesTheScreenOnResume() {
        // Setting the screen up through resume already leaves it finishing. The other tests still
        // click its views, since the activity is not destroyed.
        assertTrue(Screens.share().isFinishing());
    }

    @Test
    public void savedPictureShowsAndAMissingFileLeavesTheViewEmpty() {
        SaveActivity save = Screens.share();
        assertNotNull(((ImageView) save.findViewById(R.id.picture)).getDrawable());
        // A picture_path naming no file leaves the view without a drawable instead of failing
        // creation.
        save = Robolectric.buildActivity(SaveActivity.class, new Intent().putExtra("picture_path", "/missing.png")).setup().get();
        assertNull(((ImageView) save.findViewById(R.id.picture)).getDrawable());
    }

    @Test
    public void bannerPanelShowsOnlyWithANetwork() {
        SaveActivity save = Screens.share();
        assertEquals(View.VISIBLE, save.findViewById(R.id.ads_banner).getVisibility());
        assertEquals(View.GONE, save.findViewById(R.id.no_ads).getVisibility());
        // A new screen is built after the network is cleared, so the changed state is what its
        // creation sees.
        shadowOf(save.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        save = again(save);
        assertEquals(View.GONE, save.findViewById(R.id.ads_banner).getVisibility());
        assertEquals(View.VISIBLE, save.findViewById(R.id.no_ads).getVisibility());
    }

    @Test
    public void shareOpensAnImageChooserForThePictureInTheMediaStore() {
        SaveActivity save = Screens.share();
        Screens.click(save, R.id.activity_save_share_content_imageV);
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT. Its stream is a content uri, so
        // the picture goes out through the media store rather than as a file path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals("content", send.<android.net.Uri>getParcelableExtra(Intent.EXTRA_STREAM).getScheme());
    }

    @Test
    public void instagramGetsThePictureOnlyWhenInstalled() {
        SaveActivity save = Screens.share();
        Screens.click(save, R.id.instagram_btn);
        assertEquals("you must install instagram app!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(save).getNextStartedActivity());

        // The package manager is given an activity with a MAIN/LAUNCHER filter for that package,
        // which is what lets the screen treat the app as installed.
        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.android.Main");
        shadowOf(save.getPackageManager()).addActivityIfNotPresent(instagram);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(save.getPackageManager()).addIntentFilterForActivity(instagram, launcher);
        Screens.click(save, R.id.instagram_btn);
        Intent send = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send intent is bound to that package and still carries the picture stream.
        assertEquals("com.instagram.android", send.getPackage());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void controlsRateSaveGoHomeAndGoBack() {
        SaveActivity save = Screens.share();
        Screens.click(save, R.id.activity_save_rate_app_imageV);
        assertTrue(Screens.rateDialogShows(save));
        Screens.click(save, R.id.activity_save_save_content_imageV);
        assertEquals(save.getString(R.string.picture_saved), ShadowToast.getTextOfLatestToast());

        save = again(save);
        Screens.click(save, R.id.activity_save_home_img);
        assertEquals(MainActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
        assertTrue(save.isFinishing());

        // Only create runs here, so back is checked on a screen that never resumed.
        save = Robolectric.buildActivity(SaveActivity.class, save.getIntent()).create().get();
        Screens.click(save, R.id.activity_save_back_img);
        assertTrue(save.isFinishing());
    }

    @Test
    public void backKeyRatesOrGoesHomeOnceRated() {
        SaveActivity save = Screens.share();
        // While rate_type is 1, the back key shows the rate dialog instead of leaving.
        save.onBackPressed();
        assertTrue(Screens.rateDialogShows(save));
        assertNull(shadowOf(save).getNextStartedActivity());

        // -1 is the value the dialog leaves after share, cross or cancel. Back then goes home and
        // puts rate_type back to 1.
        SaveActivity.rate_type = -1;
        save = again(save);
        save.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, SaveActivity.rate_type);

        // rate_type is 1 again, yet after a pause and resume back goes straight home.
        save = Robolectric.buildActivity(SaveActivity.class, save.getIntent()).setup().pause().resume().get();
        shadowOf(save).clearNextStartedActivities();
        save.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consentIsAskedOnceAndStoragePermissionsWhenMissing() {
        SaveActivity save = Screens.share();
        // On first arrival the latest dialog is the consent prompt, and its positive button is
        // what triggers the storage request.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        ((AlertDialog) consent).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(Arrays.asList(shadowOf(save).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        // Dialog history is reset so the check below sees only dialogs from the new screen.
        ShadowDialog.reset();
        shadowOf(save.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        save = again(save);
        // With consent given and both permissions granted, the new screen shows no consent dialog
        // and makes no request.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(save).getLastRequestedPermission());
    }
}
