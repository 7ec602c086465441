/*
 * Runs the card editor. onCreate makes this activity the click listener of the buttons and the
 * card, and every sticker added later gets the same listener. Text stickers are made at once.
 * Logos and photos come back through onActivityResult, are decoded to bitmaps and are wrapped in
 * CustomClipArt. The only shared state is current: addSticker and onClick set it, and the two grid
 * listeners read it to choose which sticker to recolor or refont.
 */
package com.dorlazo.visitingcardmaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.dorlazo.visitingcardmaker.Adapter.ColorAdapter;
import com.dorlazo.visitingcardmaker.Adapter.FontAdapter;
import com.dorlazo.visitingcardmaker.picture.GalleryActivity;
import com.dorlazo.visitingcardmaker.util.CustomClipArt;
import com.dorlazo.visitingcardmaker.util.TextArt;

import java.io.IOException;
import java.io.InputStream;

/**
 * The card editor. Text, Logo and Photo put stickers on the card; the sticker last touched is the
 * current one, and the color swatches and font previews act on it.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to tell the logo picker's answer from the
     * gallery's.
     */
    static final int REQUEST_LOGO = 1;
    static final int REQUEST_PHOTO = 2;
    // LogoActivity's tabs answer with this code
    static final int RESULT_LOGO = 2;

    /**
     * Swatches in grid order as ARGB ints, so the hex entries are fully opaque. A tap at position
     * 2 gives red and at position 6 gives blue.
     */
    static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, 0xFFFF9800, Color.YELLOW,
            0xFF4CAF50, Color.BLUE, 0xFF9C27B0};

    FrameLayout card;
    /**
     * Null before the first sticker is added; the grid listeners' instanceof checks also cover
     * that case.
     */
    View current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        card = findViewById(R.id.card);
        card.setOnClickListener(this);
        findViewById(R.id.btnText).setOnClickListener(this);
        findViewById(R.id.btnLogo).setOnClickListener(this);
        findViewById(R.id.btnPhoto).setOnClickListener(this);

        GridView colorGrid = findViewById(R.id.colorGrid);
        colorGrid.setAdapter(new ColorAdapter(this, COLORS));
        colorGrid.setOnItemClickListener(new ColorClickListener());

        GridView fontGrid = findViewById(R.id.fontGrid);
        try {
            // list("Font") gives the file names under assets/Font. If listing throws, the grid
            // gets no adapter and shows nothing.
            fontGrid.setAdapter(new FontAdapter(this, getAssets().list("Font")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        fontGrid.setOnItemClickListener(new FontClickListener());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnText) {
            TextArt textArt = new TextArt(this);
            // The fresh id is set before setTextViewId, which derives the inner text view's id
            // from it (id + 10000, as the tests check).
            textArt.setId(View.generateViewId());
            textArt.setTextViewId();
            addSticker(textArt);
        } else if (id == R.id.btnLogo) {
            startActivityForResult(new Intent(this, LogoActivity.class), REQUEST_LOGO);
        } else if (id == R.id.btnPhoto) {
            startActivityForResult(new Intent(this, GalleryActivity.class), REQUEST_PHOTO);
        } else {
            // a sticker that was touched, or the card itself when one is deleted
            current = v;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGO && resultCode == RESULT_LOGO) {
            // The extra is an asset path such as "Animals/anim_18.png". try-with-resources closes
            // the stream once it is decoded.
            try (InputStream in = getAssets().open(data.getStringExtra("LOGO_INDEX"))) {
                addClipArt(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            for (String path : data.getStringArrayExtra("all_path")) {
                addClipArt(MyApplication.getInstance().getImageLoader().loadImageSync("file://" + path,
                        MyApplication.getInstance().getDefaultOptions()));
            }
        }
    }

    private void addClipArt(Bitmap bitmap) {
        CustomClipArt clipArt = new CustomClipArt(this, MyApplication.getInstance().getDefaultOptions(), bitmap);
        addSticker(clipArt);
        // setImage keeps the bitmap that tint, opacity and shadow work from
        clipArt.setImage(bitmap);
    }

    /**
     * The sticker gets this activity as its click listener, so a later tap makes it current again.
     * It is added on top of the card's children and becomes current at once.
     */
    private void addSticker(final View sticker) {
        sticker.setOnClickListener(this);
        card.addView(sticker);
        current = sticker;
        // placed once the card has its size
        card.post(new Runnable() {
            @Override
            public void run() {
                // Only these two kinds are ever added, so anything that is not TextArt is cast to
                // CustomClipArt.
                if (sticker instanceof TextArt) {
                    ((TextArt) sticker).setLocation();
                } else {
                    ((CustomClipArt) sticker).setLocation();
                }
            }
        });
    }

    class ColorClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // ColorAdapter keeps the color as a decimal string in the swatch's tag
            int color = Integer.parseInt((String) view.findViewById(R.id.itmcolor).getTag());
            // A tap when no sticker is current, or when the card itself is current, changes
            // nothing.
            if (current instanceof TextArt) {
                ((TextArt) current).setColorText(color);
            } else if (current instanceof CustomClipArt) {
                ((CustomClipArt) current).setColor(color);
            }
        }
    }

    class FontClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // FontAdapter keeps the font's file name in the preview's tag
            String name = (String) view.findViewById(R.id.itemfont).getTag();
            // Fonts apply only to text, and a preview with no tag is skipped. The path is rebuilt
            // from the folder listed in onCreate, for example "Font/ARLRDBD.ttf".
            if (current instanceof TextArt && name != null) {
                ((TextArt) current).setFont(Typeface.createFromAsset(getAssets(), "Font/" + name));
            }
        }
    }
}
