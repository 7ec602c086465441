/*
 * Queries MediaStore for the DATA column of every image, newest first, wraps each path in a
 * CustomGallery and hands the list to a multiple-pick CardGalleryAdapter. Taps toggle marks
 * through the adapter. OK copies the marked paths, in the adapter's order, into a String array and
 * finishes with RESULT_OK. Loading waits for read permission: it starts at once if the permission
 * is already granted, otherwise only after the request callback reports a grant.
 */
package com.dorlazo.visitingcardmaker.picture;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dorlazo.visitingcardmaker.Adapter.CardGalleryAdapter;
import com.dorlazo.visitingcardmaker.R;

import java.util.ArrayList;

/**
 * Lets the user mark several of the device's pictures. OK returns their file paths as the
 * String[] extra "all_path".
 */
public class GalleryActivity extends Activity {

    /**
     * From API 33, Android reads media through per-type permissions, so newer devices need
     * READ_MEDIA_IMAGES and older ones READ_EXTERNAL_STORAGE.
     */
    static final String PERMISSION = Build.VERSION.SDK_INT >= 33
            ? android.Manifest.permission.READ_MEDIA_IMAGES
            : android.Manifest.permission.READ_EXTERNAL_STORAGE;

    CardGalleryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        GridView gridGallery = findViewById(R.id.gridGallery);
        adapter = new CardGalleryAdapter(this);
        adapter.setMultiplePick(true);
        gridGallery.setAdapter(adapter);
        gridGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.changeSelection(view, position);
            }
        });
        findViewById(R.id.btnGalleryOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<CustomGallery> selected = adapter.getSelected();
                // With nothing marked the array is empty, and MainActivity's loop then adds no
                // stickers.
                String[] paths = new String[selected.size()];
                for (int i = 0; i < paths.length; i++) {
                    paths[i] = selected.get(i).sdcardPath;
                }
                setResult(RESULT_OK, new Intent().putExtra("all_path", paths));
                finish();
            }
        });

        if (checkSelfPermission(PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            loadPictures();
        } else {
            // The callback does not check request code 1; it looks only at the first grant result.
            requestPermissions(new String[]{PERMISSION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial, or a cancelled request that gives no results, leaves the grid empty, and OK
        // then returns an empty array.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPictures();
        }
    }

    private void loadPictures() {
        ArrayList<CustomGallery> pictures = new ArrayList<>();
        // The projection holds only DATA, so column 0 is the file path. DATE_ADDED DESC puts the
        // newest pictures first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query may return null; the adapter then gets an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CustomGallery picture = new CustomGallery();
                picture.sdcardPath = cursor.getString(0);
                pictures.add(picture);
            }
            cursor.close();
        }
        adapter.addAll(pictures);
    }
}
