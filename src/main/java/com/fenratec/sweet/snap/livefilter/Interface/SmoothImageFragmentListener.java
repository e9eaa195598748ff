/*
 * Callbacks for edit start, completion, and smooth and white value changes.
 */
package com.fenratec.sweet.snap.livefilter.Interface;

public interface SmoothImageFragmentListener {
    void OnEditCompleted();
    void onSmoothChanged(float value);
    void onWhiteChanged(float value);
    void onEditStarted();
}
