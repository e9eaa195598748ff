/*
 * Callback for a sticker menu tap, given the view and position.
 */
package com.fenratec.sweet.snap.livefilter.Interface;

import android.view.View;

public interface stickersMenuItemClickListener {
    void onItemClick(View view, int position);
}
