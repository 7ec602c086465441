/*
 * Tests the photo round trip. A fake media provider lists two PNG files written to a temporary
 * folder. The gallery is opened from the editor's Photo button, and the result of OK is fed back
 * to MainActivity. Marking both pictures must add two clip art stickers; opening the gallery again
 * and confirming with nothing marked must add none.
 */
package com.dorlazo.visitingcardmaker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.dorlazo.visitingcardmaker.picture.GalleryActivity;
import com.dorlazo.visitingcardmaker.util.CustomClipArt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static com.dorlazo.visitingcardmaker.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GalleryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Stands in for the device's media provider: it lists the files in paths. */
    public static class Pictures extends ContentProvider {
        /**
         * Set by the test before the provider is registered. It is empty by default, so a query
         * then returns no rows.
         */
        static String[] paths = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns only the DATA column, as GalleryActivity projects it, whatever projection,
            // selection or order is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void markedPicturesGoOnTheCardAndNoneMarkedAddsNone() throws Exception {
        Pictures.paths = new String[]{picture(Color.RED), picture(Color.BLUE)};
        // Registered under the media authority so that the gallery's MediaStore query reaches it.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        MainActivity activity = start();
        // Granted before the gallery opens, so pictures load in onCreate and not after a
        // permission request. It is the permission the gallery checks on API 33 and up.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);

        GalleryActivity gallery = openGallery(activity);
        GridView grid = gallery.findViewById(R.id.gridGallery);
        assertEquals(2, grid.getChildCount());
        tapItem(grid, 0);
        tapItem(grid, 1);
        confirm(activity, gallery);
        assertEquals(2, card(activity).getChildCount());
        // Only the second child's type is checked.
        assertTrue(card(activity).getChildAt(1) instanceof CustomClipArt);

        // The second visit marks nothing and returns an empty array, so the count stays at 2.
        confirm(activity, openGallery(activity));
        assertEquals(2, card(activity).getChildCount());
    }

    private GalleryActivity openGallery(MainActivity activity) {
        activity.findViewById(R.id.btnPhoto).performClick();
        // peek leaves the request queued; confirm then takes it with getNext.
        ShadowActivity.IntentForResult request = shadowOf(activity).peekNextStartedActivityForResult();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, request.intent).setup().get();
        idle();
        return gallery;
    }

    private void confirm(MainActivity activity, GalleryActivity gallery) {
        gallery.findViewById(R.id.btnGalleryOk).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Delivers the gallery's result code and intent to MainActivity under the intent of the
        // original request.
        shadowOf(activity).receiveResult(request.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        idle();
    }

    private String picture(int color) throws Exception {
        File file = folder.newFile(color + ".png");
        // Writes a 40×30 solid-color bitmap as a PNG. Files are named after the color int, so red
        // and blue get distinct files.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
