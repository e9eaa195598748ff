/*
 * RateMeDialog reads the listener back from its arguments and calls onRating once per exit; the
 * rating is 0 if no star was touched.
 */
package com.fenratec.sweet.snap.livefilter.customlibs.rateme;

import android.os.Parcelable;

/**
 * Told how the rate dialog was left, and with what rating. Parcelable, so that it travels in the
 * dialog's arguments.
 */
public interface OnRatingListener extends Parcelable {

    enum RatingAction {
        DISMISSED_WITH_CROSS,
        DISMISSED_WITH_BACK_OR_CLICK,
        SHARED_APP,
        HIGH_RATING_WENT_TO_STORE,
        LOW_RATING_GAVE_FEEDBACK,
        LOW_RATING_REFUSED_TO_GIVE_FEEDBACK
    }

    void onRating(RatingAction action, float rating);
}
