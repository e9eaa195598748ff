/*
 * Robolectric tests of the crop screen, each reaching it through Screens.pick so the photo arrives
 * as a picker result would. They cover the fitted cropper frame, plain file paths against missing
 * ones, the ratio menu that fixes the aspect and highlights its entry, and the save and close
 * buttons.
 */
package com.fenratec.sweet.snap.livefilter;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.edmodo.cropper.CropImageView;
import com.fenratec.sweet.snap.livefilter.activity.BaseActivity;
import com.fenratec.sweet.snap.livefilter.activity.CropActivity;
import com.fenratec.sweet.snap.livefilter.activity.EditActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    @After
    public void tearDown() {
        // ImageLoader outlives a single test, so it is torn down after each one; this lets the
        // next test's application initialise it again.
        Screens.resetImageLoader();
    }

    @Test
    public void pickedPhotoOpensFittedInTheCropScreen() throws Exception {
        CropActivity crop = Screens.pick(Screens.galleryPhoto());
        assertEquals(View.VISIBLE, crop.findViewById(R.id.rl_cropper_layout).getVisibility());
        View frame = crop.findViewById(R.id.rl_cropresize);
        View main = crop.findViewById(R.id.main_layout);
        assertEquals(main.getWidth(), frame.getWidth());
        // The 400x300 photo is 4:3, so at full width the frame's height is three quarters of it.
        // For example, a width of 480 gives 480*3/4 = 360, using integer division.
        assertEquals(main.getWidth() * 3 / 4, frame.getHeight());
    }

    @Test
    public void plainFilePathLoadsAndABadOneLeavesTheCropperHidden() throws Exception {
        File photo = Screens.photo();
        // A bare file path with no scheme is accepted as well as a content uri. Appending .missing
        // names a file that doesn't exist, and the cropper layout then stays invisible rather than
        // gone.
        CropActivity crop = Screens.pick(Uri.parse(photo.getPath()));
        assertEquals(View.VISIBLE, crop.findViewById(R.id.rl_cropper_layout).getVisibility());
        crop = Screens.pick(Uri.parse(photo.getPath() + ".missing"));
        assertEquals(View.INVISIBLE, crop.findViewById(R.id.rl_cropper_layout).getVisibility());
    }

    @Test
    public void ratioItemFixesTheCropRatioAndIsHighlighted() throws Exception {
        CropActivity crop = Screens.pick(Screens.galleryPhoto());
        CropImageView cropView = crop.findViewById(R.id.iv_cropview);
        RecyclerView menu = crop.findViewById(R.id.BottomMenuRecycleView);
        // Position 0 of the twelve menu entries frees the ratio and position 1 fixes it square, as
        // the clicks below show.
        assertEquals(12, menu.getAdapter().getItemCount());

        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The click posts work to the main looper, so the looper is drained before the crop rect
        // is read.
        Screens.idle();
        RectF rect = cropView.getActualCropRect();
        // The 0.02 tolerance allows the fitted rect to be slightly off an exact square.
        assertEquals(1f, rect.width() / rect.height(), 0.02f);
        assertEquals(ContextCompat.getColor(crop, R.color.black_02), background(menu, 1));
        assertEquals(ContextCompat.getColor(crop, R.color.white), background(menu, 0));

        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.idle();
        // mFixAspectRatio is private to CropImageView, so it is read by reflection; choosing entry
        // 0 must turn the fixed ratio off again.
        assertFalse((Boolean) ReflectionHelpers.getField(cropView, "mFixAspectRatio"));
    }

    /**
     * Reads an entry's highlight colour. The cast assumes the iv_bg background is a plain
     * ColorDrawable.
     */
    private static int background(RecyclerView menu, int position) {
        View item = menu.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_bg);
        return ((ColorDrawable) item.getBackground()).getColor();
    }

    @Test
    public void saveHandsTheCropToTheEditorAndCloseJustCloses() throws Exception {
        CropActivity crop = Screens.pick(Screens.galleryPhoto());
        // The shared cropped image is cleared first, so a non-null result can only come from this
        // save.
        BaseActivity.setFinalCropedImage(null);
        Screens.click(crop, R.id.saveBtn);
        Bitmap cropped = BaseActivity.getFinalCropedImage();
        assertNotNull(cropped);
        assertEquals(EditActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(crop.isFinishing());

        crop = Screens.pick(Screens.galleryPhoto());
        Screens.click(crop, R.id.closeBtn);
        assertTrue(crop.isFinishing());
        // Close must finish without handing anything on, which an empty start queue proves.
        assertNull(shadowOf(crop).getNextStartedActivity());
    }
}
