/*
 * Builds the custom rate dialog and shows it either on the timer's terms or on demand. The builder
 * sets the colors, the feedback address, the app icon, and the share and OK buttons. It also sets
 * a Parcelable listener that turns some actions back into "ask again later" by resetting
 * SaveActivity.rate_type and the timer's opt-out.
 */
package com.fenratec.sweet.snap.livefilter.app;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import com.fenratec.sweet.snap.livefilter.R;
import com.fenratec.sweet.snap.livefilter.activity.SaveActivity;
import com.fenratec.sweet.snap.livefilter.customlibs.rateme.DefaultOnRatingListener;
import com.fenratec.sweet.snap.livefilter.customlibs.rateme.OnRatingListener;
import com.fenratec.sweet.snap.livefilter.customlibs.rateme.RateMeDialog;
import com.fenratec.sweet.snap.livefilter.customlibs.rateme.RateMeDialogTimer;

import java.util.Arrays;
import java.util.List;

/**
 * Helpers for the rate dialog. mContext must be an Activity, because the dialog is shown through
 * its fragment manager.
 */
public class RateApp {
    /**
     * The 3 and 6 below are the minimum days since the first start and the minimum number of
     * starts; on day 4 with 5 starts, nothing shows yet.
     */
    public  static void RateUs(Context mContext){
        // The dialog appears only when the timer allows it and the app has not been rated.
        if (RateMeDialogTimer.shouldShowRateDialog(mContext, 3,6)) {
	        if (!RateMeDialogTimer.wasRated(mContext)) {
                showCustomRateMeDialog(mContext);
            }
        }
    }
    /**
     * Shows the dialog at once, skipping both the timer and the already-rated check.
     */
    public static void showRateMe(Context mContext){
        showCustomRateMeDialog(mContext);
    }
    private static void showCustomRateMeDialog(final Context mContext) {
        // The header color is also the buttons' unpressed background in RateMeDialog.
        final RateMeDialog.Builder builder = new RateMeDialog.Builder(mContext.getPackageName(), mContext.getString(R.string.app_name))
                .setHeaderBackgroundColor(mContext.getResources().getColor(R.color.colorDark))
                .setBodyBackgroundColor(mContext.getResources().getColor(R.color.white))
                .setBodyTextColor(mContext.getResources().getColor(R.color.colorAccent))
                .enableFeedbackByEmail("feedback@app.example")
                .showAppIcon(R.mipmap.ic_launcher)
                .setShowShareButton(true)
                .setShowOKButtonByDefault(true)
                .setOnRatingListener(new DefaultOnRatingListener() {
                    @Override
                    public void onRating(OnRatingListener.RatingAction action, float ratingScore) {
                        Log.d("Rate",action.name());
                        // Actions are matched by their enum names as strings, so renaming a
                        // constant would silently drop it from this check.
                        List<String> list = Arrays.asList(
                                "LOW_RATING_REFUSED_TO_GIVE_FEEDBACK","SHARED_APP","DISMISSED_WITH_BACK_OR_CLICK","DISMISSED_WITH_CROSS","SHARED_APP");
                        // Dismissals, refusals and shares reset SaveActivity.rate_type to -1 and
                        // clear the opt-out, so the timer may offer the dialog again.
                        if(list.contains(action.name())) {
                            SaveActivity.rate_type = -1;
                            // RateMeDialog.tell stores true just before calling this listener, so
                            // here that is undone; going to the store or giving feedback keeps it.
                            RateMeDialogTimer.setOptOut(mContext.getApplicationContext(), false);
                        }
                    }

                    @Override
                    public int describeContents() {
                        // 0 means the parcel carries no file descriptors.
                        return 0;
                    }

                    // The listener is Parcelable but has no state, so nothing is written.
                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {
                    }
                });
        // Builder setters each write their own key, so setting the pressed color after the
        // listener changes nothing else.
        RateMeDialog rateMeDialog = builder.setRateButtonPressedBackgroundColor(mContext.getResources().getColor(R.color.colorAccent))
                .setShowShareButton(true).build();
        // This cast throws ClassCastException for any Context that is not an Activity.
        rateMeDialog.show(((Activity)mContext).getFragmentManager(),"custom-dialog");
    }
}
