package com.fenratec.sweet.snap.livefilter.customlibs.rateme;

/**
 * Base of the listeners that the app hands to RateMeDialog.Builder.
 */
public abstract class DefaultOnRatingListener implements OnRatingListener {
}
