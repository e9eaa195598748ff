/*
 * Loads the image named by the imageuri extra, shows it in a crop view scaled to fit the screen,
 * and offers a horizontal menu of aspect ratios. Saving passes the cropped bitmap to BaseActivity
 * and hands an EditActivity intent to the ad helper, then closes this screen. initCrop must run
 * first in onCreate, because it assigns imageLoader, which is then initialised and used for
 * loading.
 */
package com.fenratec.sweet.snap.livefilter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.edmodo.cropper.CropImageView;
import com.fenratec.sweet.snap.livefilter.Interface.bottomMenuItemClickListener;
import com.fenratec.sweet.snap.livefilter.R;
import com.fenratec.sweet.snap.livefilter.adapter.BottomMenuAdapter;
import com.fenratec.sweet.snap.livefilter.app.Ads;
import com.fenratec.sweet.snap.livefilter.constants.Constants;
import com.fenratec.sweet.snap.livefilter.model.BottomMenuModel;
import com.fenratec.sweet.snap.livefilter.model.MenuLoad;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CropActivity extends AppCompatActivity {


    ImageView btnClose;
    ImageView btnSave;
    CropImageView iv_cropimage;
    RelativeLayout main_layout;
    RelativeLayout rl_cropper_layout;
    RelativeLayout rl_cropresize;
    /**
     * Full image as loaded, before it is scaled for display.
     */
    Bitmap origBitmap;

    LinearLayoutManager horizontalLayoutManager;

    private RelativeLayout ratio_free;
    private RelativeLayout ratio_1_1;
    private RelativeLayout ratio_3_2;
    private RelativeLayout ratio_9_16;
    private RelativeLayout ratio_16_9;

    private Ads ads;
    private RecyclerView BottomMenuRecyclerView;
    private BottomMenuAdapter mbottomMenuAdapter;
    private ImageLoader imageLoader;
    /**
     * Shared display options used by both loadImageSync calls below.
     */
    public DisplayImageOptions options = Constants.options;
    private List<BottomMenuModel> BottomMenuList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        initCrop();
        ads=new Ads(getApplicationContext());

        // The loader must be initialised before loadImageSync is called further down.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When there is no crop, the screen closes without opening the editor.
                if (iv_cropimage.getCroppedImage() == null) {
                    finish();
                    return;
                }
                // getCroppedImage is called again here, and its result is stored through
                // BaseActivity before the editor is requested.
                BaseActivity.setFinalCropedImage(iv_cropimage.getCroppedImage());
                Intent intent=new Intent(CropActivity.this,EditActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The ad helper is given the intent instead of this activity starting it, and
                // finish follows immediately.
                ads.showInterstitial(intent);
                finish();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        String imageUri = getIntent().getStringExtra("imageuri");
        if (imageUri.contains("content")) {
            origBitmap = this.imageLoader.loadImageSync(imageUri, options);
        } else {
            origBitmap = this.imageLoader.loadImageSync("file://" + imageUri, options);
        }

        // If loading gave null, setCropLayout does nothing and the cropper layout is never made
        // visible here.
        setCropLayout(origBitmap);
    }

    /**
     * Scales the bitmap to the largest size that fits main_layout without changing its aspect
     * ratio, sizes rl_cropresize to match, centres it and shows the cropper.
     */
    private void setCropLayout(final Bitmap bitmap) {

        if (bitmap != null) {

            // Size the crop area to fit the layout while keeping the bitmap's aspect ratio
            main_layout.post(new Runnable() {
                public void run() {
                    // Runs after layout, when main_layout has a measured width and height.
                    int ww;
                    int hh;

                    float layoutRatio = (float) main_layout.getWidth() / main_layout.getHeight();
                    float bitmapRatio = (float) bitmap.getWidth() / bitmap.getHeight();
                    // Example: a 1080x1920 layout (0.5625) and a 2000x1000 bitmap (2.0) take the
                    // else branch, so width is 1080 and height is 1000*1080/2000 = 540.
                    if (layoutRatio > bitmapRatio) {
                        hh = main_layout.getHeight();
                        // Multiplying before dividing keeps integer precision; when the layout is
                        // relatively wider, height is the limiting side.
                        ww = (bitmap.getWidth() * hh) / bitmap.getHeight();
                    } else {
                        ww = main_layout.getWidth();
                        hh = (bitmap.getHeight() * ww) / bitmap.getWidth();
                    }

                    // The crop view receives this scaled copy rather than origBitmap, so cropping
                    // works at the displayed size; filter false means no smoothing is applied
                    // while scaling.
                    Bitmap scale = Bitmap.createScaledBitmap(bitmap, ww, hh, false);
                    RelativeLayout.LayoutParams rl_crop = new RelativeLayout.LayoutParams(ww, hh);
                    rl_crop.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    rl_cropresize.setLayoutParams(rl_crop);
                    iv_cropimage.setImageBitmap(scale);
                    rl_cropper_layout.setVisibility(View.VISIBLE);
                    // Raises the cropper above its sibling views so it is not hidden behind them.
                    rl_cropper_layout.bringToFront();
                }
            });
        }

    }

    /**
     * Binds the views used by onCreate; loadMenu finds its own RecyclerView.
     */
    public void initCrop() {
        loadMenu();
        imageLoader = ImageLoader.getInstance();
        iv_cropimage = findViewById(R.id.iv_cropview);
        main_layout = findViewById(R.id.main_layout);
        rl_cropper_layout = findViewById(R.id.rl_cropper_layout);
        btnClose = findViewById(R.id.closeBtn);
        btnSave = findViewById(R.id.saveBtn);
        rl_cropresize = findViewById(R.id.rl_cropresize);

    }

    /**
     * The adapter is created with the still-empty list, which is then filled from MenuLoad, and
     * notifyDataSetChanged refreshes the view.
     */
    private void loadMenu() {
        MenuLoad menuLoad = new MenuLoad(this);
        BottomMenuRecyclerView = findViewById(R.id.BottomMenuRecycleView);
        mbottomMenuAdapter = new BottomMenuAdapter(getApplicationContext(), BottomMenuList, listener);
        horizontalLayoutManager = new LinearLayoutManager(CropActivity.this, LinearLayoutManager.HORIZONTAL, false);
        BottomMenuRecyclerView.setLayoutManager(horizontalLayoutManager);
        BottomMenuRecyclerView.setAdapter(mbottomMenuAdapter);
        BottomMenuList.addAll(menuLoad.getBottomMenuCropList());
        mbottomMenuAdapter.notifyDataSetChanged();

    }

    /**
     * Field initialisers run at construction, before onCreate, so the listener already exists when
     * loadMenu passes it to the adapter.
     */
    bottomMenuItemClickListener listener = new bottomMenuItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The child position of the tapped view drives scrolling, while the position argument
            // indexes BottomMenuList to choose the ratio.
            int viewPosition = BottomMenuRecyclerView.getChildPosition(view);

            // Center the tapped item in the menu
            int offset = BottomMenuRecyclerView.getWidth() / 2 - view.getWidth() / 2;
            // Example: a 1080-wide list and a 200-wide item give an offset of 540 - 100 = 440,
            // which places the item's left edge 440 px in so that it sits centred.
            horizontalLayoutManager.scrollToPositionWithOffset(viewPosition, offset);
            // Item id 1 frees the ratio and ids 2 to 12 fix it at the width:height shown; any
            // other id leaves the cropper unchanged.
            switch (BottomMenuList.get(position).getItemId()) {
                case 1:
                    iv_cropimage.setFixedAspectRatio(false);
                    break;
                case 2:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(1, 1);
                    break;
                case 3:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(2, 1);
                    break;
                case 4:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(3, 2);
                    break;
                case 5:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(2, 3);
                    break;
                case 6:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(4, 3);
                    break;
                case 7:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(5, 4);
                    break;
                case 8:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(4, 5);
                    break;
                case 9:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(7, 5);
                    break;
                case 10:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(5, 7);
                    break;
                case 11:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(16, 9);
                    break;
                case 12:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(9, 16);
                    break;
            }

        }
    };

    /**
     * Saves the bitmap through MediaStore insertImage under the title "Title" and parses the
     * returned string into a Uri.
     */
    private Uri getImageUri(Context context, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

}
