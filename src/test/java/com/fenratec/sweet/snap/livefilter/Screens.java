/*
 * Chains the screens as a user moves through them: pick reaches the crop screen from a home-screen
 * result, edit saves a crop to reach the editor, and share saves the edit to reach the share
 * screen. Each step clicks a button and drains the main looper, then start builds the activity the
 * previous one asked for. Every helper therefore returns a set-up activity with an empty start
 * queue.
 */
package com.fenratec.sweet.snap.livefilter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.fenratec.sweet.snap.livefilter.activity.CropActivity;
import com.fenratec.sweet.snap.livefilter.activity.EditActivity;
import com.fenratec.sweet.snap.livefilter.activity.MainActivity;
import com.fenratec.sweet.snap.livefilter.activity.SaveActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Walks the app from its start the way a user does, for the screen tests.
 */
class Screens {

    /**
     * A 400x300 photo put into the gallery, by its content uri.
     */
    static Uri galleryPhoto() {
        return Uri.parse(MediaStore.Images.Media.insertImage(
                RuntimeEnvironment.getApplication().getContentResolver(), bitmap(), "photo", null));
    }

    private static Bitmap bitmap() {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // A solid fill gives the photo real pixels rather than a transparent bitmap.
        bitmap.eraseColor(Color.BLUE);
        return bitmap;
    }

    /**
     * A 400x300 PNG photo in the app's files.
     */
    static File photo() throws IOException {
        // The file is rewritten on every call, always under the same name in the app's files
        // directory.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Picks the photo at uri on the home screen and returns the crop screen that it opens.
     */
    static CropActivity pick(Uri uri) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_pick).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // The pick button must ask for images; the result then arrives as if a picker had returned
        // uri.
        assertEquals("image/*", pick.getType());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        return (CropActivity) start(main);
    }

    /**
     * Crops a gallery photo and returns the editor that it opens.
     */
    static EditActivity edit() {
        CropActivity crop = pick(galleryPhoto());
        click(crop, R.id.saveBtn);
        return (EditActivity) start(crop);
    }

    /**
     * Saves an edited photo and returns the share screen that it opens.
     */
    static SaveActivity share() {
        EditActivity edit = edit();
        click(edit, R.id.btn_save);
        return (SaveActivity) start(edit);
    }

    /**
     * Builds, starts and shows the activity that from started last.
     */
    static Activity start(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Robolectric records but does not launch requested activities, so the next one is built
        // from its intent and taken through create, start and resume.
        Activity activity = (Activity) Robolectric.buildActivity(classOf(next), next).setup().get();
        idle();
        // Clearing the new activity's queue lets callers read only the starts their own clicks
        // cause.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A component with no loadable class fails the test as an assertion instead of a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Draining the looper runs the work the click posted before the caller checks results.
        idle();
    }

    /**
     * Whether the activity shows the rate dialog, once its pending work has run.
     */
    static boolean rateDialogShows(Activity activity) {
        idle();
        // The dialog is a fragment tagged custom-dialog in the framework fragment manager, so
        // finding that tag is what counts as shown.
        return activity.getFragmentManager().findFragmentByTag("custom-dialog") != null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * ImageLoader is a process-wide singleton: each test starts it anew with its own application.
     */
    static void resetImageLoader() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }
}
