package com.fenratec.sweet.snap.livefilter.constants;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Image loading options shared by the screens and the adapters.
 */
public class Constants {

    /**
     * The photo to crop, turned upright by its EXIF data.
     */
    public static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .considerExifParams(true)
            .build();

    /**
     * Sticker icons in the lists, kept in memory while they scroll.
     */
    public static final DisplayImageOptions optionsadapter = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .build();
}
