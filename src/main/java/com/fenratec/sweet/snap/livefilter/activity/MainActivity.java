/*
 * Starts the system picker for any image type and passes the picked uri, as a string under
 * "imageuri", to CropActivity. Each onCreate, including one after a rotation, counts an app start
 * and then lets RateApp decide on the rate dialog.
 */
package com.fenratec.sweet.snap.livefilter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenratec.sweet.snap.livefilter.R;
import com.fenratec.sweet.snap.livefilter.app.RateApp;
import com.fenratec.sweet.snap.livefilter.customlibs.rateme.RateMeDialogTimer;

/**
 * The home screen: picks a photo from the gallery and hands its uri to CropActivity.
 */
public class MainActivity extends BaseActivity {

    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_pick).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_IMAGE);
            }
        });

        // Counted before RateUs, so this start already counts toward the six starts that RateUs
        // requires.
        RateMeDialogTimer.onStart(this);
        RateApp.RateUs(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a uri leaves the user on this screen.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, CropActivity.class);
            intent.putExtra("imageuri", data.getData().toString());
            startActivity(intent);
        }
    }
}
