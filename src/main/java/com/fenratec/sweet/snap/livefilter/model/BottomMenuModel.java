/*
 * The fields are private and set only by the constructor, so an item cannot change once MenuLoad
 * has built it.
 */
package com.fenratec.sweet.snap.livefilter.model;

/**
 * One item of the crop screen's bottom menu: its id, icon resource and title.
 */
public class BottomMenuModel {

    private int itemId;
    private int image;
    private String title;

    public BottomMenuModel(int itemId, int image, String title) {
        this.itemId = itemId;
        this.image = image;
        this.title = title;
    }

    public int getItemId() {
        return itemId;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
