/*
 * Robolectric tests for the AISPreference singleton. One test turns a small bitmap into PNG bytes
 * and back; the other checks that remove deletes the files named by keys in its folder and that
 * clear empties that folder.
 */
package com.fenratec.sweet.snap.livefilter;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenratec.sweet.snap.livefilter.Preferences.AISPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AISPreferenceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bitmapTurnsIntoPngBytesAndBack() {
        AISPreference preference = AISPreference.getInstance(context);
        byte[] png = preference.serializeBitmap(Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888));
        // Every PNG stream opens with the signature byte 0x89 followed by the letters PNG, so the
        // first four bytes prove the format.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        Bitmap back = preference.deserializeBitmap(png);
        assertEquals(3, back.getWidth());
        assertEquals(2, back.getHeight());
        assertNull(preference.deserializeBitmap(null));
    }

    @Test
    public void removeDeletesTheKeysFilesAndClearEmptiesTheFolder() throws Exception {
        AISPreference preference = AISPreference.getInstance(context);
        // The files are made directly in the preference's folder, so remove and clear are checked
        // against the disk itself rather than through the preference's own reads.
        File folder = new File(context.getExternalFilesDir(null), "aisPreferece");
        File first = new File(folder, "first.txt");
        File second = new File(folder, "second.txt");
        assertTrue(first.createNewFile() && second.createNewFile());

        // "missing" has no file, so this also shows that such a key is passed over without
        // failing.
        preference.remove("first", "missing");
        assertFalse(first.exists());
        assertTrue(second.exists());
        preference.clear();
        assertEquals(0, folder.listFiles().length);
    }
}
