/*
 * Wraps one AdMob interstitial ad and ties its display to navigation. The Context, Class and
 * Intent overloads of showInterstitial either show the ad and run their follow-up (finishing or
 * starting an Activity) when it closes, or run the follow-up at once if no ad is loaded. The ad
 * starts loading in the constructor, and every close handler requests a new one because an
 * interstitial must be reloaded after it is shown. A static counter throttles only the Context
 * overload.
 */
package com.fenratec.sweet.snap.livefilter.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ads {



    /**
     * Static, so the count carries across Ads instances; every showInterstitial overload
     * increments it, but only the Context overload compares it with MaxIntertitial.
     */
    private static int countClickIntertitial = 1;


    private InterstitialAd mmInterstitialAd;

    private int MaxIntertitial = 4;

    private Context mContext;

    public Ads(@NonNull Context context) {
        this.mContext = context;
        byte[] data = Base64.decode("Y2EtYXBwLXB1Yi0xMTQ5NDAzMTIwMDA0ODAxLzIzNTI0NzgyMDk=", Base64.DEFAULT);
        String text = new String(data);
        mmInterstitialAd = new InterstitialAd(context);
        mmInterstitialAd.setAdUnitId(text);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, so calls made right after construction can find isLoaded false
        // and take the no-ad branches.
        mmInterstitialAd.loadAd(adRequest);
    }

    public void showInterstitial(Context context) {
        // Starting from 1, three calls raise the count to 2, 3 and 4; the third shows a loaded ad
        // and resets to 1. Calls made while no ad is loaded still count, so the first call with a
        // loaded ad after reaching 4 shows it.
        countClickIntertitial++;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            if (countClickIntertitial >= MaxIntertitial) {
                showLoadedAd(context);
                countClickIntertitial = 1;

            } else {
                // An Activity context is finished either way: here at once, or by showLoadedAd
                // when the ad closes.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        } else {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }


    /**
     * Shows any loaded ad with no follow-up; it raises the shared counter without resetting it,
     * bringing the Context overload's next ad closer.
     */
    public void showInterstitial() {
        countClickIntertitial++;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            mmInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            mmInterstitialAd.show();
        }
    }

    public void showInterstitial(Class<?> cls) {
        countClickIntertitial++;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            // Ignores the count and shows whenever an ad is loaded; the target Activity starts
            // from mContext only after the ad closes.
            showLoadedAd(cls);
            countClickIntertitial = 1;
        } else {
            Intent intent = new Intent(mContext, cls);
            mContext.startActivity(intent);
        }
    }

    public void showInterstitial(Intent intent) {
        countClickIntertitial++;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            showLoadedAd(intent);
            countClickIntertitial = 1;

        } else {
            mContext.startActivity(intent);
        }
    }


    /**
     * Shows a loaded ad without counting the call or starting anything; nothing happens when no ad
     * is ready.
     */
    public void selfInterstitial(Intent intent) {
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            selfInvokerInter();
        }
    }


    private void selfInvokerInter() {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });
        mmInterstitialAd.show();
    }

    private void showLoadedAd(final Context context) {
        // Each show replaces the ad listener, so only the follow-up of the latest call runs when
        // the ad closes.
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        mmInterstitialAd.show();
    }

    private void showLoadedAd(final Class<?> cls) {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                Intent intent = new Intent(mContext, cls);
                mContext.startActivity(intent);
            }
        });
        mmInterstitialAd.show();
    }


    private void showLoadedAd(final Intent intent) {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(intent);
            }
        });
        mmInterstitialAd.show();
    }


}
