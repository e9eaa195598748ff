/*
 * Keeps one shared instance tied to a directory under the app's external files folder, converts
 * bitmaps to and from PNG bytes, and deletes files kept in that directory. The static context is
 * replaced by whichever context was passed last, and the directory path is rebuilt and created
 * again on construction and on each getInstance call. A key maps to a file named key plus .txt
 * inside that directory, which is what remove looks for; clear deletes every file there regardless
 * of name.
 */
package com.fenratec.sweet.snap.livefilter.Preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AISPreference {

    static AISPreference aisPreference;
    private static Context context;
    static File prefFile;

    public AISPreference(Context newContext) {
        context = newContext;
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
    }

    public static AISPreference getInstance(Context newContext) {
        context = newContext;
        if (aisPreference == null) {
            aisPreference = new AISPreference(context);
        }
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
        return aisPreference;
    }

    public byte[] serializeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public Bitmap deserializeBitmap(byte[] bytes) {
        if (bytes != null) {
            // Null input gives null, and decodeByteArray also returns null when the bytes are not
            // a decodable image.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return null;
    }

    public void remove(String... key) {
        for (String str : key) {
            // Example: key "frame" is looked up as frame.txt; keys with no file are skipped.
            File file = new File(prefFile, str + ".txt");
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void clear() {
        for (File file : prefFile.listFiles()) {
            file.delete();
        }
    }
}
