/*
 * Builder writes every setting into one Bundle that becomes the fragment's arguments, and
 * onCreateDialog reads them back to color and fill the layout. Touching the stars stores the value
 * and shows OK, which branches on HIGH_RATING. Every button exit goes through close, which is tell
 * followed by dismiss. The back key and outside taps reach tell through onCancel, since the
 * canceled dialog is already closing. tell always turns the timer's opt-out on before the listener
 * hears of the exit.
 */
package com.fenratec.sweet.snap.livefilter.customlibs.rateme;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenratec.sweet.snap.livefilter.R;

/**
 * Asks for a rating with five stars. OK with a high rating opens the app's store page, with a low
 * one it offers feedback by e-mail. Every way out opts the user out of RateMeDialogTimer and tells
 * the listener its action and the rating.
 */
public class RateMeDialog extends DialogFragment {

    /**
     * From this many stars on, OK leads to the store page.
     */
    private static final int HIGH_RATING = 4;

    /**
     * Keys shared by Builder and the dialog; each setter writes exactly one of them.
     */
    private static final String PACKAGE = "package";
    private static final String NAME = "name";
    private static final String HEADER_COLOR = "header_color";
    private static final String BODY_COLOR = "body_color";
    private static final String TEXT_COLOR = "text_color";
    private static final String PRESSED_COLOR = "pressed_color";
    private static final String ICON = "icon";
    private static final String EMAIL = "email";
    private static final String SHARE = "share";
    private static final String OK_BY_DEFAULT = "ok_by_default";
    private static final String LISTENER = "listener";

    /**
     * Last value from the star bar, 0 until it is touched. It is not saved, so a recreated dialog
     * starts again at 0.
     */
    private float rating;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Must come from Builder.build, because every read below expects these arguments to exist.
        final Bundle args = getArguments();
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate_me);

        // A color that was never set reads as 0, which is fully transparent.
        dialog.findViewById(R.id.rate_header).setBackgroundColor(args.getInt(HEADER_COLOR));
        dialog.findViewById(R.id.rate_body).setBackgroundColor(args.getInt(BODY_COLOR));
        ((TextView) dialog.findViewById(R.id.rate_question)).setTextColor(args.getInt(TEXT_COLOR));
        ((TextView) dialog.findViewById(R.id.rate_app_name)).setText(args.getString(NAME));
        ImageView icon = dialog.findViewById(R.id.rate_icon);
        icon.setImageResource(args.getInt(ICON));
        // An icon of 0, the default when showAppIcon was not called, hides the view.
        icon.setVisibility(args.getInt(ICON) != 0 ? View.VISIBLE : View.GONE);

        final View ok = dialog.findViewById(R.id.rate_ok);
        View share = dialog.findViewById(R.id.rate_share);
        ok.setBackground(buttonBackground(args));
        share.setBackground(buttonBackground(args));
        // When it is hidden here, OK appears on the first star change.
        ok.setVisibility(args.getBoolean(OK_BY_DEFAULT) ? View.VISIBLE : View.GONE);
        share.setVisibility(args.getBoolean(SHARE) ? View.VISIBLE : View.GONE);

        ((RatingBar) dialog.findViewById(R.id.rate_stars)).setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float value, boolean fromUser) {
                rating = value;
                ok.setVisibility(View.VISIBLE);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // For example, 4.0 opens the store, while 3.5 asks for feedback.
                if (rating >= HIGH_RATING) {
                    // Stored before leaving, so RateApp.RateUs will not show the dialog on its own
                    // again.
                    RateMeDialogTimer.setRated(getActivity());
                    startActivity(new Intent(Intent.ACTION_VIEW, storeLink()));
                    close(OnRatingListener.RatingAction.HIGH_RATING_WENT_TO_STORE);
                } else {
                    // This dialog stays open; the answer to the feedback question closes it.
                    askForFeedback();
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, storeLink().toString());
                // The chooser lets the user pick where to send the store link; the dialog closes
                // without waiting for the choice.
                startActivity(Intent.createChooser(intent, args.getString(NAME)));
                close(OnRatingListener.RatingAction.SHARED_APP);
            }
        });
        dialog.findViewById(R.id.rate_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                close(OnRatingListener.RatingAction.DISMISSED_WITH_CROSS);
            }
        });
        return dialog;
    }

    /**
     * The back key and a tap outside cancel the dialog.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        tell(OnRatingListener.RatingAction.DISMISSED_WITH_BACK_OR_CLICK);
    }

    private StateListDrawable buttonBackground(Bundle args) {
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable takes the first state set that matches, and the empty set matches
        // every state, so the pressed state has to be added first.
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(args.getInt(PRESSED_COLOR)));
        background.addState(new int[0], new ColorDrawable(args.getInt(HEADER_COLOR)));
        return background;
    }

    private Uri storeLink() {
        return Uri.parse("https://play.google.com/store/apps/details?id=" + getArguments().getString(PACKAGE));
    }

    private void askForFeedback() {
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface feedback, int which) {
                // Any button but Yes, which here means No, counts as a refusal.
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    close(OnRatingListener.RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK);
                    return;
                }
                // ACTION_SENDTO with a mailto uri limits the choice to e-mail apps; the subject is
                // the app name.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getArguments().getString(EMAIL)));
                intent.putExtra(Intent.EXTRA_SUBJECT, getArguments().getString(NAME));
                startActivity(intent);
                close(OnRatingListener.RatingAction.LOW_RATING_GAVE_FEEDBACK);
            }
        };
        new AlertDialog.Builder(getActivity())
                .setMessage("Would you tell us by e-mail what we could do better?")
                .setPositiveButton("Yes", answer)
                .setNegativeButton("No", answer)
                .show();
    }

    private void close(OnRatingListener.RatingAction action) {
        tell(action);
        dismiss();
    }

    private void tell(OnRatingListener.RatingAction action) {
        // Stored before the listener runs, so a listener may turn it off again, as RateApp's does.
        RateMeDialogTimer.setOptOut(getActivity(), true);
        // After the fragment is recreated from saved state, this is an object rebuilt from the
        // parcel, not the one given to Builder.
        OnRatingListener listener = getArguments().getParcelable(LISTENER);
        if (listener != null) {
            listener.onRating(action, rating);
        }
    }

    public static class Builder {

        /**
         * Setters only store values; nothing is checked until the dialog reads them.
         */
        private final Bundle args = new Bundle();

        public Builder(String appPackageName, String appName) {
            args.putString(PACKAGE, appPackageName);
            args.putString(NAME, appName);
        }

        public Builder setHeaderBackgroundColor(int color) {
            args.putInt(HEADER_COLOR, color);
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            args.putInt(BODY_COLOR, color);
            return this;
        }

        public Builder setBodyTextColor(int color) {
            args.putInt(TEXT_COLOR, color);
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            args.putInt(PRESSED_COLOR, color);
            return this;
        }

        public Builder enableFeedbackByEmail(String email) {
            args.putString(EMAIL, email);
            return this;
        }

        public Builder showAppIcon(int icon) {
            args.putInt(ICON, icon);
            return this;
        }

        public Builder setShowShareButton(boolean show) {
            args.putBoolean(SHARE, show);
            return this;
        }

        public Builder setShowOKButtonByDefault(boolean show) {
            args.putBoolean(OK_BY_DEFAULT, show);
            return this;
        }

        public Builder setOnRatingListener(OnRatingListener listener) {
            args.putParcelable(LISTENER, listener);
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
