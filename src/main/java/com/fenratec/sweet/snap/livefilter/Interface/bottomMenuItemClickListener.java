/*
 * Callback for a bottom menu tap, given the view and position.
 */
package com.fenratec.sweet.snap.livefilter.Interface;

import android.view.View;

public interface bottomMenuItemClickListener {
    void onItemClick(View view, int position);
}
