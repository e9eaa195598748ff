/*
 * Robolectric tests of the editor, reached through Screens.edit after a gallery photo has been
 * cropped. They check that the cropped bitmap is shown, that the category menu drives the sticker
 * pager and its highlight, and that pages keep their sticker folder across recreation. They also
 * check that tapped stickers join the photo frame and that saving writes a file and opens the
 * share screen.
 */
package com.fenratec.sweet.snap.livefilter;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenratec.sweet.snap.livefilter.activity.BaseActivity;
import com.fenratec.sweet.snap.livefilter.activity.EditActivity;
import com.fenratec.sweet.snap.livefilter.activity.SaveActivity;
import com.fenratec.sweet.snap.livefilter.adapter.stickerItemsAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    @After
    public void tearDown() {
        Screens.resetImageLoader();
    }

    /**
     * The grid of the sticker page that the pager shows.
     */
    private static GridView stickers(EditActivity edit) {
        // The pager adapter is asked for the item at the current position, and that fragment's
        // view is searched for the grid. This needs the page's view to have been created already.
        Fragment page = (Fragment) edit.viewPager.getAdapter().instantiateItem(edit.viewPager, edit.viewPager.getCurrentItem());
        return page.getView().findViewById(R.id.hl_stickers);
    }

    @Test
    public void editorShowsTheCropCategoriesAndFirstStickerPage() {
        EditActivity edit = Screens.edit();
        ImageView photo = edit.findViewById(R.id.photo);
        // assertSame proves the editor shows the very bitmap the crop screen stored in
        // BaseActivity.
        assertSame(BaseActivity.getFinalCropedImage(), ((BitmapDrawable) photo.getDrawable()).getBitmap());
        RecyclerView menu = edit.findViewById(R.id.sticker_menu);
        assertEquals(12, menu.getAdapter().getItemCount());
        assertEquals(0, edit.viewPager.getCurrentItem());
        assertEquals(3, stickers(edit).getCount());
    }

    @Test
    public void tappedCategoryShowsItsStickersHighlighted() {
        EditActivity edit = Screens.edit();
        RecyclerView menu = edit.findViewById(R.id.sticker_menu);
        // Tapping the third category, at position 2, must move the pager to page 2 and give that
        // page's grid the folder named by sticker_3.
        menu.findViewHolderForAdapterPosition(2).itemView.performClick();
        Screens.idle();
        assertEquals(2, edit.viewPager.getCurrentItem());
        GridView grid = stickers(edit);
        assertEquals(edit.getString(R.string.sticker_3), ((stickerItemsAdapter) grid.getAdapter()).getPath());
        assertEquals(3, grid.getCount());
        View item = menu.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_bg);
        // The tapped entry's background turns Stickers_Background, which is how the menu marks the
        // chosen category.
        assertEquals(ContextCompat.getColor(edit, R.color.Stickers_Background), ((ColorDrawable) item.getBackground()).getColor());
    }

    @Test
    public void recreatedEditorPagesKeepTheirOwnStickers() {
        // A controller is built from the editor's own intent so that it can be recreated, which
        // rebuilds the activity and its fragments from saved state.
        ActivityController<EditActivity> editor = Robolectric.buildActivity(EditActivity.class, Screens.edit().getIntent()).setup();
        editor.get().viewPager.setCurrentItem(2);
        Screens.idle();
        EditActivity edit = editor.recreate().get();
        Screens.idle();
        assertEquals(2, edit.viewPager.getCurrentItem());
        // The restored page must still point at sticker_3, not at the first category's folder.
        assertEquals(edit.getString(R.string.sticker_3), ((stickerItemsAdapter) stickers(edit).getAdapter()).getPath());
    }

    @Test
    public void tappedStickersGoOnThePhoto() {
        EditActivity edit = Screens.edit();
        ViewGroup frame = edit.findViewById(R.id.photo_frame);
        GridView grid = stickers(edit);
        // Two stickers are tapped and the frame ends with three children, so it holds one child
        // beforehand and each tap adds one image view.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        assertEquals(3, frame.getChildCount());
        assertNotNull(((BitmapDrawable) ((ImageView) frame.getChildAt(2)).getDrawable()).getBitmap());
    }

    @Test
    public void saveWritesTheImageAndOpensTheShareScreen() {
        EditActivity edit = Screens.edit();
        Screens.click(edit, R.id.btn_save);
        Intent share = shadowOf(edit).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), share.getComponent().getClassName());
        // The share screen receives the saved file's path in the picture_path extra; a positive
        // length shows the image was actually written.
        assertTrue(new File(share.getStringExtra("picture_path")).length() > 0);
    }
}
