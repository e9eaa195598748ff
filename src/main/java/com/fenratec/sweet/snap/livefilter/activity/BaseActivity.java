/*
 * Every screen extends this class, which keeps one bitmap in a static field so that one screen can
 * leave it for the next, and stores the ad-consent answer in private preferences. The bitmap
 * outlives the activity that set it and stays for as long as the process runs. It must be set
 * before the reading screen's onCreate.
 */
package com.fenratec.sweet.snap.livefilter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens: holds the cropped photo between CropActivity and EditActivity, and asks for
 * the ad consent.
 */
public class BaseActivity extends AppCompatActivity {

    private static final String CONSENT_PREFS = "consent";
    private static final String PERSONALIZED_ADS = "personalized_ads";

    /**
     * Null until the first setFinalCropedImage call; each later call replaces the held bitmap.
     */
    private static Bitmap finalCropedImage;

    public Context context;
    public int mTypeBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    public static void setFinalCropedImage(Bitmap bitmap) {
        finalCropedImage = bitmap;
    }

    public static Bitmap getFinalCropedImage() {
        return finalCropedImage;
    }

    /**
     * Asks once whether ads may be personalised and keeps the answer, so later calls do not ask
     * again. type becomes mTypeBanner; then, when not null, runs once the answer is known.
     */
    public void checkForConsent(Activity activity, int type, final Runnable then) {
        mTypeBanner = type;
        final SharedPreferences prefs = activity.getSharedPreferences(CONSENT_PREFS, MODE_PRIVATE);
        // The key's presence, not its value, marks the question as answered, so a stored No also
        // skips the dialog.
        if (prefs.contains(PERSONALIZED_ADS)) {
            if (then != null) then.run();
            return;
        }
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs.edit().putBoolean(PERSONALIZED_ADS, which == DialogInterface.BUTTON_POSITIVE).apply();
                if (then != null) then.run();
            }
        };
        // Not cancelable, so the only way out is a button, and a button always stores an answer
        // before then runs.
        new AlertDialog.Builder(activity)
                .setMessage("May the ads you see be personalised?")
                .setPositiveButton("Yes", answer)
                .setNegativeButton("No", answer)
                .setCancelable(false)
                .show();
    }
}
