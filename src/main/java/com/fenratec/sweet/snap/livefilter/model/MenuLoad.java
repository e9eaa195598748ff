/*
 * Returns a new list on each call, so a caller can change its copy without affecting others.
 */
package com.fenratec.sweet.snap.livefilter.model;

import android.content.Context;

import com.fenratec.sweet.snap.livefilter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the menus of the screens.
 */
public class MenuLoad {

    Context context;

    public MenuLoad(Context context) {
        this.context = context;
    }

    /**
     * The crop ratios. The ids are the ones CropActivity switches on: 1 is free, 2 to 12 fix the
     * ratio.
     */
    public List<BottomMenuModel> getBottomMenuCropList() {
        // Ids rise by one in list order, so the item at index 0 has id 1 and the last, at index
        // 11, has id 12. Most ratios are followed by their swap, such as 3:2 then 2:3.
        List<BottomMenuModel> list = new ArrayList<>();
        list.add(new BottomMenuModel(1, R.drawable.crop_free, "Free"));
        list.add(new BottomMenuModel(2, R.drawable.crop_1_1, "1:1"));
        list.add(new BottomMenuModel(3, R.drawable.crop_2_1, "2:1"));
        list.add(new BottomMenuModel(4, R.drawable.crop_3_2, "3:2"));
        list.add(new BottomMenuModel(5, R.drawable.crop_2_3, "2:3"));
        list.add(new BottomMenuModel(6, R.drawable.crop_4_3, "4:3"));
        list.add(new BottomMenuModel(7, R.drawable.crop_5_4, "5:4"));
        list.add(new BottomMenuModel(8, R.drawable.crop_4_5, "4:5"));
        list.add(new BottomMenuModel(9, R.drawable.crop_7_5, "7:5"));
        list.add(new BottomMenuModel(10, R.drawable.crop_5_7, "5:7"));
        list.add(new BottomMenuModel(11, R.drawable.crop_16_9, "16:9"));
        list.add(new BottomMenuModel(12, R.drawable.crop_9_16, "9:16"));
        return list;
    }
}
