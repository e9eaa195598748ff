/*
 * Shows the bitmap left in BaseActivity's static field, lets the user drop stickers on it, and
 * flattens the result. The horizontal menu lists the "sticker" asset folder, and a tap on item n
 * turns the pager to page n. Each page is a StickersFragment that calls back into AddClipArt,
 * which stacks a new ImageView in photoFrame. save draws that frame, photo and stickers alike,
 * into one bitmap and passes the written file's path to SaveActivity under "picture_path".
 */
package com.fenratec.sweet.snap.livefilter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenratec.sweet.snap.livefilter.Interface.stickersMenuItemClickListener;
import com.fenratec.sweet.snap.livefilter.R;
import com.fenratec.sweet.snap.livefilter.activity.fragment.StickersFragment;
import com.fenratec.sweet.snap.livefilter.adapter.StickersMenuAdapter;
import com.fenratec.sweet.snap.livefilter.constants.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Puts stickers on the cropped photo and saves the result for SaveActivity.
 */
public class EditActivity extends BaseActivity implements stickersMenuItemClickListener {

    /**
     * StickersFragment can fill only pages 0 to 11, so raising this without adding folders there
     * gives empty pages.
     */
    private static final int STICKER_PAGES = 12;

    public ViewPager viewPager;
    private FrameLayout photoFrame;
    private StickersMenuAdapter stickersMenuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        photoFrame = findViewById(R.id.photo_frame);
        ((ImageView) findViewById(R.id.photo)).setImageBitmap(getFinalCropedImage());

        String[] icons;
        try {
            icons = getAssets().list("sticker");
        } catch (IOException e) {
            // An unreadable folder gives an empty menu instead of a crash; the pager is still
            // built.
            icons = new String[0];
        }
        // The menu adapter initialises ImageLoader, which the sticker pages and AddClipArt use.
        stickersMenuAdapter = new StickersMenuAdapter(this, Arrays.asList(icons), this);
        RecyclerView stickersMenu = findViewById(R.id.sticker_menu);
        stickersMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickersMenu.setAdapter(stickersMenuAdapter);

        viewPager = findViewById(R.id.sticker_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only for pages its fragment manager does not
                // already hold; restored pages come back through the empty constructor instead.
                return new StickersFragment(position);
            }

            @Override
            public int getCount() {
                return STICKER_PAGES;
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The menu position is used as the page index, so the menu order has to follow the page
        // order.
        viewPager.setCurrentItem(position);
    }

    /**
     * Loads the clip art's image and puts it in the middle of the photo.
     */
    public void AddClipArt(JSONObject clipArt) {
        ImageView sticker = new ImageView(this);
        // loadImageSync decodes on the calling thread, which is the UI thread for a tap, so the
        // screen waits until the image is ready.
        sticker.setImageBitmap(ImageLoader.getInstance().loadImageSync(clipArt.optString("path"), Constants.optionsadapter));
        // 96 dp in pixels: at density 2.0 the sticker is 192 by 192.
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        // Each sticker is a new child drawn over the earlier ones; nothing in this class moves or
        // removes them.
        photoFrame.addView(sticker, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
    }

    /**
     * Draws the photo with its stickers into a PNG in the app's pictures folder and opens the share
     * screen with it.
     */
    private void save() {
        // Uses the frame's laid-out size; createBitmap throws if the width or height is 0.
        Bitmap result = Bitmap.createBitmap(photoFrame.getWidth(), photoFrame.getHeight(), Bitmap.Config.ARGB_8888);
        photoFrame.draw(new Canvas(result));
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "snap_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            // After a failed write, no screen is started.
            return;
        }
        Intent intent = new Intent(this, SaveActivity.class);
        intent.putExtra("picture_path", file.getAbsolutePath());
        startActivity(intent);
    }
}
