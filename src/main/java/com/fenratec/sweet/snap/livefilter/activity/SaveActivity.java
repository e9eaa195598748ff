/*
 * Shows a picture decoded from the file path in the launching intent and offers share, Instagram,
 * rate and home actions, with banner and interstitial ads around them. onCreate stores the decoded
 * image in the bitmap field, which the share and Instagram handlers later insert into the media
 * store to obtain a content Uri. Back presses and the back button both go through showdialog,
 * which picks between a pending interstitial, the rate prompt or a plain return to MainActivity.
 * That choice depends on the static rate_type and on is_return_to_activity, which onPause sets
 * while is_ads_loaded is false.
 */
package com.fenratec.sweet.snap.livefilter.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.fenratec.sweet.snap.livefilter.Preferences.CameraSc;
import com.fenratec.sweet.snap.livefilter.R;
import com.fenratec.sweet.snap.livefilter.app.Ads;
import com.fenratec.sweet.snap.livefilter.app.RateApp;
import com.fenratec.sweet.snap.livefilter.permission.PermissionUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class SaveActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance; when it is -1 the next back press shows an
     * interstitial and resets it to 1.
     */
    public static int rate_type=1;
    ImageView picture;
    Bitmap bitmap;

    private InterstitialAd mInterstitialAd;
    LinearLayout noAds, ads_banner;
    private Ads ads;
    /**
     * Once set by onPause it stays true for this instance, so every later back press skips the
     * rate prompt.
     */
    private Boolean is_return_to_activity=false;
    private Boolean is_ads_loaded=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        checkForConsent(this,0,null);
        picture = findViewById(R.id.picture);
        Intent intent = getIntent();


        ads = new Ads(this);
        noAds = findViewById(R.id.no_ads);
        ads_banner = findViewById(R.id.ads_banner);

        // Swaps the no-ads placeholder for the banner container only when an active network
        // exists.
        if(isNetworkConnected())
        {
            noAds.setVisibility(View.GONE);
            ads_banner.setVisibility(View.VISIBLE);
        }
        else
        {
            noAds.setVisibility(View.VISIBLE);
            ads_banner.setVisibility(View.GONE);
        }

        // setImage returns null when the file is missing, and the ImageView then keeps its layout
        // content.
        bitmap = setImage(intent.getStringExtra("picture_path"));
        if (bitmap != null) {
            picture.setImageBitmap(bitmap);
        }


        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    }
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only tests that some network is active, not that it actually reaches the internet.
        return cm.getActiveNetworkInfo() != null;
    }

    private void shareImage(Uri uri) {
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // Opens the chooser target as its own document task in recents rather than on top of
            // this task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, "Share Image Using"));
        }
    }

    /**
     * Each call builds a fresh interstitial; the listener shows it as soon as it loads and
     * requests another load on every failure, with no retry limit.
     */
    public void showInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });

    }

    /**
     * insertImage adds a new entry titled "Image" to the shared image collection on every call; a
     * null or empty path gives a null Uri, which shareImage ignores.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Image", null);
        if (path != null && !path.isEmpty())
            return Uri.parse(path);
        else return null;
    }

    /**
     * Returns null for a missing file; decodeFile can also yield null for a file it cannot decode.
     */
    private Bitmap setImage(String path) {
        File f = new File(path);
        if (f.exists()) {
            return BitmapFactory.decodeFile(f.getAbsolutePath());
        }

        return null;
    }

    /**
     * Bound from the layout, so the on-screen back button behaves exactly like the system back
     * key.
     */
    public void back(View view) {
        showdialog();
    }

    @Override
    public void onBackPressed() {
        showdialog();
    }

    @Override
    public void onResume() {
        super.onResume();


        // Runs on every resume, not only on the first one.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        CameraSc.cameraAllowed(this);
        Log.e(getClass().getSimpleName(), "onResume()");
        PermissionUtils.verifyPermission(this);
        mTypeBanner = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving this screen before an ad has loaded counts as having returned to it.
        if (!is_ads_loaded)
        {
            is_return_to_activity =true;
        }
    }

    /**
     * The rate_type check comes first, so a pending interstitial wins over the rate prompt. Once
     * the screen has been left and come back to, back goes home without the prompt.
     */
    private void showdialog() {
        if (rate_type == -1) {
            rate_type = 1;
            ads.showInterstitial(MainActivity.class);
        } else if(!is_return_to_activity){
            // If the rate prompt throws, fall back to MainActivity so back still leaves this
            // screen.
            try {
                RateApp.showRateMe(this);
            }
            catch (Exception e)
            {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    public void instagram(View view) {
        PackageManager pm = getPackageManager();
        String instagramPackage = "com.instagram.android";
        // A null launch intent is taken to mean Instagram is not installed; when it is installed
        // but the bitmap failed to decode, nothing happens.
        Intent in_app = pm.getLaunchIntentForPackage(instagramPackage);
        if (in_app != null) {
            if (bitmap != null) {
                Intent insta_intent = new Intent();
                insta_intent.setAction(Intent.ACTION_SEND);
                insta_intent.setPackage(instagramPackage);
                insta_intent.putExtra(Intent.EXTRA_STREAM, getImageUri(getApplicationContext(), bitmap));
                insta_intent.setType("image/jpeg");
                startActivity(insta_intent);
            }
        } else {
            Toast.makeText(context, "you must install instagram app!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Single click handler for the layout's buttons, dispatching on view id.
     */
    public void myActions(View v) {
        switch (v.getId()) {
            case R.id.instagram_btn:
                instagram(v);
                break;
            case R.id.activity_save_back_img:
                finish();
                break;
            case R.id.activity_save_home_img:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                // The interstitial is requested after MainActivity has been started and this
                // activity finished.
                ads.showInterstitial();
                break;
            case R.id.activity_save_rate_app_imageV:
                try {
                    RateApp.showRateMe(this);
                } catch (Exception e) {
                }
                break;
            case R.id.activity_save_save_content_imageV:
                // The picture already exists at the path received in the intent, so this action
                // shows the confirmation and then starts an interstitial load.
                Toast.makeText(this, getResources().getString(R.string.picture_saved), Toast.LENGTH_SHORT).show();
                showInterstitialAd();
                break;
            case R.id.activity_save_share_content_imageV:
                if (bitmap != null) {
                    // Every share inserts another copy of the bitmap into the media store.
                    Uri uri = getImageUri(this, bitmap);
                    shareImage(uri);
                }
                break;
        }
    }
}
