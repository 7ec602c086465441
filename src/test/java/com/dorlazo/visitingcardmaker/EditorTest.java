/*
 * Robolectric tests of the editor on a 360×640 dp xxhdpi screen with native graphics, so real
 * fonts, layout and bitmaps are used. Each test starts MainActivity through Screen and acts as a
 * user would: it presses buttons, touches stickers and taps grid cells. For logos it also runs
 * LogoActivity and feeds its result back. The tests cover the empty start, the app font on labels,
 * the placement and placeholder of text stickers, that swatches and fonts reach only the current
 * sticker, and the logo round trip.
 */
package com.dorlazo.visitingcardmaker;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlazo.visitingcardmaker.util.CustomClipArt;
import com.dorlazo.visitingcardmaker.util.TextArt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import static com.dorlazo.visitingcardmaker.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * At xxhdpi one dp is 3 px, so the screen is 1080×1920 px.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class EditorTest {

    @Test
    public void opensOnAnEmptyCardWithButtonsSwatchesAndFonts() {
        MainActivity activity = start();
        assertEquals(0, card(activity).getChildCount());
        assertTrue(activity.findViewById(R.id.btnText).isShown());
        assertTrue(activity.findViewById(R.id.btnLogo).isShown());
        assertTrue(activity.findViewById(R.id.btnPhoto).isShown());
        GridView colors = activity.findViewById(R.id.colorGrid);
        // One swatch per entry of COLORS; a height above zero shows the swatch was laid out.
        assertEquals(MainActivity.COLORS.length, colors.getChildCount());
        assertTrue(colors.getChildAt(0).findViewById(R.id.itmcolor).getHeight() > 0);
        GridView fonts = activity.findViewById(R.id.fontGrid);
        // Four fonts are expected under assets/Font, and each preview shows the sample text "Abc".
        assertEquals(4, fonts.getChildCount());
        assertEquals("Abc", ((TextView) fonts.getChildAt(0).findViewById(R.id.itemfont)).getText().toString());
    }

    @Test
    public void labelsDrawInTheAppFont() {
        MainActivity activity = start();
        Paint appFont = new Paint();
        appFont.setTypeface(Typeface.createFromAsset(activity.getAssets(), "Font/ARLRDBD.ttf"));
        Paint label = new Paint();
        label.setTypeface(((TextView) activity.findViewById(R.id.btnText)).getTypeface());
        Paint plain = new Paint();
        // The label's width matches the bundled font to within 0.01 px and differs from the
        // default typeface, which shows the label uses Font/ARLRDBD.ttf.
        assertEquals(appFont.measureText("Visiting card"), label.measureText("Visiting card"), 0.01);
        assertNotEquals(plain.measureText("Visiting card"), label.measureText("Visiting card"), 0.01);
    }

    @Test
    public void textAddsAPlacedStickerWhosePlaceholderADoubleTapClears() {
        MainActivity activity = start();
        TextArt text = press(activity, R.id.btnText);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) text.getLayoutParams();
        // The placement keeps the left margin between 0 and the card's width less 400 px.
        assertTrue(params.leftMargin >= 0 && params.leftMargin <= card(activity).getWidth() - 400);
        // The inner text view's id is the sticker's id plus 10000.
        assertEquals(text.getId() + 10000, text.textViewArt.getId());
        assertEquals("Double tap to edit", text.textViewArt.getText().toString());

        // Down, up, a pause and a second down at the same point make a double tap, which clears
        // the placeholder.
        touch(text.textViewArt, MotionEvent.ACTION_DOWN, 50, 50);
        touch(text.textViewArt, MotionEvent.ACTION_UP, 50, 50);
        SystemClock.sleep(100);
        touch(text.textViewArt, MotionEvent.ACTION_DOWN, 50, 50);
        assertEquals("", text.textViewArt.getText().toString());
    }

    @Test
    public void swatchAndFontReachTheCurrentTextOnly() {
        MainActivity activity = start();
        TextArt first = press(activity, R.id.btnText);
        TextArt second = press(activity, R.id.btnText);
        // touching the first makes it the current one again
        touch(first.textViewArt, MotionEvent.ACTION_DOWN, 50, 50);
        // Position 2 is red. Only the first sticker turns red; the second keeps black.
        tapItem((GridView) activity.findViewById(R.id.colorGrid), 2);
        assertEquals(Color.RED, first.textViewArt.getCurrentTextColor());
        assertEquals(Color.BLACK, second.textViewArt.getCurrentTextColor());

        Typeface before = first.textViewArt.getTypeface();
        // Font position 1 gives the first sticker a new typeface object, different from the second
        // sticker's.
        tapItem((GridView) activity.findViewById(R.id.fontGrid), 1);
        assertNotSame(before, first.textViewArt.getTypeface());
        assertNotSame(first.textViewArt.getTypeface(), second.textViewArt.getTypeface());
    }

    @Test
    public void aTappedLogoGoesOnTheCardAndASwatchTintsIt() {
        MainActivity activity = start();
        activity.findViewById(R.id.btnLogo).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is started with the exact intent MainActivity sent.
        LogoActivity logos = Robolectric.buildActivity(LogoActivity.class, request.intent).setup().get();
        ViewPager pager = logos.findViewById(R.id.pager);
        // mNumRefs on the AssetManager counts open references. It is read before paging so the
        // later check can show that the pages' cells closed everything they opened.
        int openAssets = ReflectionHelpers.getField(activity.getAssets(), "mNumRefs");
        GridView page = null;
        // Visits six category pages. Each page fragment is found by the tag FragmentPagerAdapter
        // gives it, and its first cell must show a drawable.
        for (int i = 0; i < 6; i++) {
            pager.setCurrentItem(i, false);
            idle();
            page = logos.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView().findViewById(R.id.sad_gridview);
            assertNotNull(((ImageView) page.getChildAt(0)).getDrawable());
        }
        // each cell closes the asset it reads
        assertTrue((int) ReflectionHelpers.getField(activity.getAssets(), "mNumRefs") <= openAssets);
        // Taps the first cell of the last page visited, which must finish the picker and return
        // that cell's asset path.
        tapItem(page, 0);
        assertTrue(logos.isFinishing());
        Intent result = shadowOf(logos).getResultIntent();
        assertEquals("Animals/anim_18.png", result.getStringExtra("LOGO_INDEX"));

        // Hands the picker's result code and intent back to MainActivity, as the framework would.
        shadowOf(activity).receiveResult(request.intent, shadowOf(logos).getResultCode(), result);
        idle();
        CustomClipArt clipArt = (CustomClipArt) card(activity).getChildAt(0);
        ImageView image = clipArt.findViewById(R.id.stikerimage);
        assertNotNull(image.getDrawable());
        // The logo starts untinted. The blue swatch, at position 6, sets both a color filter and
        // the color as the image's tag.
        assertNull(image.getDrawable().getColorFilter());

        tapItem((GridView) activity.findViewById(R.id.colorGrid), 6);
        assertEquals(Color.BLUE, image.getTag());
        assertNotNull(image.getDrawable().getColorFilter());
    }
}
