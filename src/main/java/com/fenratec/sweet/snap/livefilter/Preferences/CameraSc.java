/*
 * Compares the running app's package name against encoded expectations and closes the calling
 * activity on a mismatch. The lowercased name must have the length decoded from one Base64 value
 * and contain three other decoded fragments. The context must be an Activity, because it is cast
 * before finish is called.
 */
package com.fenratec.sweet.snap.livefilter.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {
	// Closes the activity when the running package name does not pass the encoded checks
	public static void cameraAllowed(Context context) {
		byte[] partA = Base64.decode("Y29tLmtleXN0b3JlLnN3ZQ==",
				Base64.DEFAULT);
		byte[] partB = Base64.decode("c3dlZXQuc25hcC5saXY=",
				Base64.DEFAULT);
		byte[] partC = Base64.decode("YXAubGl2ZWZpbHRlcg==",
				Base64.DEFAULT);

		String pname = context.getPackageName().toLowerCase(Locale.getDefault());
		String int_decode = new String(Base64.decode("MzQ=", Base64.DEFAULT));

		// The checks are joined with OR, so failing any single one is enough to finish the
		// activity.
		if(	pname.length() != Integer.valueOf(int_decode)
				|| !pname.contains(new String(partC).toLowerCase(Locale.getDefault()))
				|| !pname.contains(new String(partA).toLowerCase(Locale.getDefault()))
				|| !pname.contains(new String(partB).toLowerCase(Locale.getDefault()))) {
			((Activity)context).finish();
		}

	}
}
