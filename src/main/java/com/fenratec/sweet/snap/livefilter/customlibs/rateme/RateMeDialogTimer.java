/*
 * Keeps the start count, the first start time, and the opt-out and rated flags in private
 * preferences named "rate_me". MainActivity counts starts, RateApp asks shouldShowRateDialog and
 * wasRated, and RateMeDialog writes the two flags.
 */
package com.fenratec.sweet.snap.livefilter.customlibs.rateme;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * Decides when the rate dialog may come on its own, from the app's starts kept in preferences.
 */
public class RateMeDialogTimer {

    private static final String PREFS = "rate_me";
    private static final String FIRST_START = "first_start";
    private static final String LAUNCHES = "launches";
    private static final String OPT_OUT = "opt_out";
    private static final String RATED = "rated";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Counts one start of the app. The first one sets the day that the days are counted from.
     */
    public static void onStart(Context context) {
        SharedPreferences prefs = prefs(context);
        // A missing count reads as 0, so the first start stores 1.
        SharedPreferences.Editor editor = prefs.edit().putInt(LAUNCHES, prefs.getInt(LAUNCHES, 0) + 1);
        if (!prefs.contains(FIRST_START)) {
            editor.putLong(FIRST_START, System.currentTimeMillis());
        }
        editor.apply();
    }

    /**
     * True once the app was first started at least days ago and started at least launches times,
     * unless the user opted out.
     */
    public static boolean shouldShowRateDialog(Context context, int days, int launches) {
        SharedPreferences prefs = prefs(context);
        // Without a stored first start the default is now, so since is 0 and any days above 0
        // fail; 3 days needs since to be at least 259,200,000 ms.
        long since = System.currentTimeMillis() - prefs.getLong(FIRST_START, System.currentTimeMillis());
        // The rated flag is not part of this test; RateApp checks wasRated separately.
        return !prefs.getBoolean(OPT_OUT, false)
                && prefs.getInt(LAUNCHES, 0) >= launches
                && since >= TimeUnit.DAYS.toMillis(days);
    }

    public static boolean wasRated(Context context) {
        return prefs(context).getBoolean(RATED, false);
    }

    static void setRated(Context context) {
        prefs(context).edit().putBoolean(RATED, true).apply();
    }

    public static void setOptOut(Context context, boolean optOut) {
        prefs(context).edit().putBoolean(OPT_OUT, optOut).apply();
    }
}
