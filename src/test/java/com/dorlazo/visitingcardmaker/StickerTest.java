/*
 * Robolectric tests, drawn natively at a phone's size, that drive the card editor's stickers
 * through helpers statically imported from Screen. Each test starts its own MainActivity, so no
 * state is shared between them. The tests add a text or clip-art sticker, then move its handles or
 * call its setters. They then check the layout margins, size, rotation, handle visibility, parent
 * or drawn pixels. The local draw helper turns a view into a bitmap so that text effects can be
 * compared pixel by pixel.
 */
package com.dorlazo.visitingcardmaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorlazo.visitingcardmaker.util.AutoTextView;
import com.dorlazo.visitingcardmaker.util.CustomClipArt;
import com.dorlazo.visitingcardmaker.util.TextArt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.dorlazo.visitingcardmaker.Screen.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StickerTest {

    @Test
    public void textHandlesMoveTurnResizeConfirmAndDeleteUnlessFrozen() {
        MainActivity activity = start();
        FrameLayout card = card(activity);
        TextArt text = press(activity, R.id.btnText);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) text.getLayoutParams();
        int left = params.leftMargin;
        int top = params.topMargin;
        // A drag of (30, 20) on the text body must shift the margins by exactly the same amounts,
        // so the move is one to one with the finger.
        drag(text.textViewArt, 100, 100, 130, 120);
        assertEquals(left + 30, params.leftMargin);
        assertEquals(top + 20, params.topMargin);

        drag(text.findViewById(R.id.zoom), 500, 500, 540, 500);
        // The expected sizes are absolute pixels after a 40 px drag to the right on the zoom
        // handle, not deltas from the starting size.
        assertEquals(480, text.getWidth());
        assertEquals(400, text.getHeight());

        int[] at = new int[2];
        card.getLocationOnScreen(at);
        // This is the sticker's centre in screen coordinates: the card's screen position plus the
        // margins plus half the size, with integer halves.
        float pivotX = at[0] + params.leftMargin + text.getWidth() / 2;
        float pivotY = at[1] + params.topMargin + text.getHeight() / 2;
        // The finger starts 100 px to the right of the centre and ends 100 px below it, a quarter
        // turn clockwise in screen coordinates, so the rotation must come out at 90 degrees within
        // 1.
        drag(text.findViewById(R.id.rotate), pivotX + 100, pivotY, pivotX, pivotY + 100);
        assertEquals(90, text.getRotation(), 1);

        // Only ACTION_DOWN is sent to the save handle; that alone must hide the close handle and
        // the outer ring.
        touch(text.findViewById(R.id.save), MotionEvent.ACTION_DOWN, 0, 0);
        assertEquals(View.INVISIBLE, text.findViewById(R.id.close).getVisibility());
        assertEquals(View.INVISIBLE, text.findViewById(R.id.outring).getVisibility());

        text.setFreeze(true);
        left = params.leftMargin;
        drag(text.textViewArt, 100, 100, 200, 200);
        assertEquals(left, params.leftMargin);
        // While frozen, neither a drag nor a click on close may change anything: the margin stays
        // put and the card still holds the sticker.
        text.findViewById(R.id.close).performClick();
        assertSame(card, text.getParent());

        text.setFreeze(false);
        text.findViewById(R.id.close).performClick();
        assertEquals(0, card.getChildCount());
    }

    @Test
    public void clipArtHandlesFlipWidenHideAndDeleteUnlessFrozen() {
        MainActivity activity = start();
        CustomClipArt clipArt = addLogo(activity, "Car/car_01.png");
        ImageView image = clipArt.findViewById(R.id.stikerimage);
        clipArt.findViewById(R.id.flip).performClick();
        assertEquals(-1, image.getScaleX(), 0);
        clipArt.findViewById(R.id.flip).performClick();
        assertEquals(1, image.getScaleX(), 0);

        // up and to the right makes it wider and lower
        int width = clipArt.getWidth();
        int height = clipArt.getHeight();
        drag(clipArt.findViewById(R.id.zoom), 500, 500, 530, 470);
        // A 30 px step on each axis must change width and height by 60, within 2 px of rounding.
        assertEquals(width + 60, clipArt.getWidth(), 2);
        assertEquals(height - 60, clipArt.getHeight(), 2);

        View delete = clipArt.findViewById(R.id.close);
        clipArt.setFreeze(true);
        delete.performClick();
        assertSame(card(activity), clipArt.getParent());
        // Two flips cancel out whether or not a frozen sticker acts on them, so the single flip
        // after unfreezing must give -1 either way.
        clipArt.findViewById(R.id.flip).performClick();
        clipArt.findViewById(R.id.flip).performClick();
        clipArt.setFreeze(false);
        clipArt.findViewById(R.id.flip).performClick();
        assertEquals(-1, image.getScaleX(), 0);
        clipArt.findViewById(R.id.right).performClick();
        // performClick ignores visibility, so the delete handle still removes the sticker after
        // the right button has set it to GONE.
        assertEquals(View.GONE, delete.getVisibility());
        delete.performClick();
        assertNull(clipArt.getParent());
    }

    @Test
    public void shadowOpacityAndImageChangesReachTheClipArt() throws Exception {
        MainActivity activity = start();
        CustomClipArt clipArt = addLogo(activity, "Car/car_01.png");
        ImageView image = clipArt.findViewById(R.id.stikerimage);
        Bitmap logo = ((BitmapDrawable) image.getDrawable()).getBitmap();

        clipArt.showShadow(true);
        assertTrue(image.getBackground() instanceof BitmapDrawable);
        clipArt.showShadow(false);
        assertNull(image.getBackground());
        clipArt.adjustOpacity(0.5f);
        assertEquals(0.5f, clipArt.getOpacity(), 0);

        Bitmap other = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        clipArt.setImage(other);
        // setImage must not replace the logo until resetImage has been called; afterwards the same
        // bitmap does take effect.
        assertSame(logo, ((BitmapDrawable) image.getDrawable()).getBitmap());
        clipArt.resetImage();
        clipArt.setImage(other);
        assertSame(other, ((BitmapDrawable) image.getDrawable()).getBitmap());

        clipArt.changeImageView("assets://Food/food_01.png");
        // The asset loads asynchronously, so the loop idles the main looper every 10 ms, up to 200
        // times, until the drawable no longer holds the test bitmap.
        for (int i = 0; i < 200 && ((BitmapDrawable) image.getDrawable()).getBitmap() == other; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(96, image.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void typedTextShrinksToFitItsBox() {
        MainActivity activity = start();
        AutoTextView view = ((TextArt) press(activity, R.id.btnText)).textViewArt;
        view.setText("Ann");
        idle();
        float shortSize = view.getTextSize();
        view.setText("Ann Example, Sales Manager, 12 Long Street, Some Town");
        idle();
        assertTrue(view.getTextSize() < shortSize);
        // box is the height left for text inside the extended padding; the laid-out text must fit
        // in it yet fill more than half, so shrinking stops near the fit.
        int box = view.getHeight() - view.getExtendedPaddingTop() - view.getExtendedPaddingBottom();
        assertTrue(view.getLayout().getHeight() <= box);
        assertTrue(view.getLayout().getHeight() > box / 2);
    }

    @Test
    public void eachTextEffectChangesWhatIsDrawn() {
        MainActivity activity = start();
        TextArt text = press(activity, R.id.btnText);
        Bitmap plain = draw(text.textViewArt);

        text.setGradient(Color.RED, Color.GREEN, Color.BLUE);
        assertFalse(plain.sameAs(draw(text.textViewArt)));
        // Setting a solid black must give exactly the plain rendering again, so the gradient
        // leaves no trace.
        text.setColorText(Color.BLACK);
        assertTrue(plain.sameAs(draw(text.textViewArt)));

        text.setStrokeEffect(Color.RED, 8);
        Bitmap stroked = draw(text.textViewArt);
        // After this only the outer stroke remains, which must differ both from the plain text and
        // from the full stroke.
        text.removeinnerstroke();
        Bitmap outerOnly = draw(text.textViewArt);
        assertFalse(plain.sameAs(outerOnly));
        assertFalse(stroked.sameAs(outerOnly));
        // 0 is fully transparent, and the shadow and pixel checks below compare against the plain
        // rendering.
        text.setStrokeColor(0);

        text.setShadowColor(Color.GRAY);
        assertFalse(plain.sameAs(draw(text.textViewArt)));
        text.setShadowColor(0);

        text.setInnerShadowColor(Color.WHITE);
        Bitmap inner = draw(text.textViewArt);
        assertFalse(plain.sameAs(inner));
        // Partly transparent edge pixels are left unchecked, since anti-aliasing may shift them
        // under either effect.
        for (int x = 0; x < plain.getWidth(); x++) {
            for (int y = 0; y < plain.getHeight(); y++) {
                // the inner shadow stays inside the letters; the outer stroke leaves them as they were
                if (Color.alpha(plain.getPixel(x, y)) == 0) {
                    assertEquals(0, Color.alpha(inner.getPixel(x, y)));
                } else if (Color.alpha(plain.getPixel(x, y)) == 255) {
                    assertEquals(plain.getPixel(x, y), outerOnly.getPixel(x, y));
                }
            }
        }
    }

    /**
     * The bitmap takes the view's laid-out size, so the view must already be measured;
     * Bitmap.createBitmap throws on a zero width or height.
     */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
