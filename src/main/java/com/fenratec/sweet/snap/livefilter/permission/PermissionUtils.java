/*
 * Checks the two external-storage permissions and asks the system, in a single request, for only
 * those the activity does not hold yet.
 */
package com.fenratec.sweet.snap.livefilter.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Request code passed with the storage request, so the activity's permission-result callback
     * can tell this request's answer apart.
     */
    public static final int REQUEST_STORAGE = 1;

    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Requests the storage permissions that the app does not hold yet. Asks nothing when it holds
     * them all.
     */
    public static void verifyPermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : STORAGE) {
            // Each permission is checked on its own, so if only one of the pair was granted, only
            // the other is requested.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_STORAGE);
        }
    }
}
