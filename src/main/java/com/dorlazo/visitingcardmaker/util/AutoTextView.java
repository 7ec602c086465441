/*
 * Fits the text by binary search. reAdjust runs on every text change, size change and setTextSize
 * call. It measures the inner box, then fittingSize narrows the range between 8 px and the
 * maximum, testing each trial size with fits. Fitted sizes can be cached by text, box and
 * typeface. onDraw layers the effects on the single shared paint in a fixed order: outer shadow,
 * optional under-stroke, the fill through TextView's own drawing, inner shadow in an offscreen
 * layer, then the over-stroke. Each paint setting is reset after use because the same paint draws
 * every pass.
 */
package com.dorlazo.visitingcardmaker.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

import java.util.HashMap;

/**
 * The text sticker's editable view. Its text is drawn at the largest size, up to the one given to
 * setTextSize, at which it fits the view once wrapped to its width. Over the plain text it can
 * draw a vertical gradient fill, an outer and an inner shadow and an outline.
 */
@SuppressLint("AppCompatCustomView")
public class AutoTextView extends EditText {

    /**
     * Lower bound of the search in pixels. Text that does not fit even at this size is still drawn
     * at it.
     */
    private static final float MIN_TEXT_SIZE = 8;

    private float maxTextSize;
    /**
     * Off by default. Switching it either way empties the cache.
     */
    private boolean enableSizeCache;
    /**
     * Keyed by text, box size and typeface identity, so a new Typeface object always misses, even
     * for the same font.
     */
    private final HashMap<String, Float> sizeCache = new HashMap<>();

    // null draws the plain text color
    private int[] gradient;
    private Shadow outerShadow, innerShadow;
    private float strokeWidth;
    private int strokeColor;
    /**
     * When true, the outline is drawn after the fill and over it. Once false, it is drawn first.
     */
    private boolean innerStroke = true;

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shadows, blur and the extra passes below are drawn by software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setEnableSizeCache(boolean enable) {
        enableSizeCache = enable;
        sizeCache.clear();
    }

    /**
     * Sets the largest size, in pixels, that the fitted text may take.
     */
    @Override
    public void setTextSize(float size) {
        // maxTextSize is taken as pixels. The fitted size is later applied through the px
        // overload, not through this sp-based method.
        maxTextSize = size;
        reAdjust();
    }

    /**
     * Fits the text again to the current box and typeface.
     */
    public void reAdjust() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
        // Before layout the view has no size, and before setTextSize maxTextSize is 0, so nothing
        // is fitted yet. onSizeChanged calls this again once there is a size.
        if (width <= 0 || height <= 0 || maxTextSize <= 0) {
            return;
        }
        String text = getText().toString();
        // For example "Hi\n300x120\n" followed by the typeface's identity hash. A new size or
        // typeface makes a new key.
        String key = text + "\n" + width + "x" + height + "\n" + System.identityHashCode(getTypeface());
        Float size = enableSizeCache ? sizeCache.get(key) : null;
        if (size == null) {
            size = fittingSize(text, width, height);
            if (enableSizeCache) {
                sizeCache.put(key, size);
            }
        }
        // An equal size is not set again, which avoids a needless relayout.
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private float fittingSize(String text, int width, int height) {
        // A copy of the view's paint keeps its typeface and settings, so trial sizes never touch
        // the size the view draws with.
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(maxTextSize);
        // If the maximum fits, it is used without searching.
        if (fits(text, paint, width, height)) {
            return maxTextSize;
        }
        float low = MIN_TEXT_SIZE;
        float high = maxTextSize;
        // low always fits, except the floor, which is never tested; high never fits. For max 40:
        // mid 24 fits, so low is 24; mid 32 fails, so high is 32. The loop goes on until the gap
        // is at most 0.5 px, so the result is less than half a pixel below the limit.
        while (high - low > 0.5f) {
            float mid = (low + high) / 2;
            paint.setTextSize(mid);
            if (fits(text, paint, width, height)) {
                low = mid;
            } else {
                high = mid;
            }
        }
        return low;
    }

    private boolean fits(String text, TextPaint paint, int width, int height) {
        // No word may be broken across lines.
        for (String word : text.split("\\s+")) {
            // An empty text splits into one empty word of width 0, which passes.
            if (paint.measureText(word) > width) {
                return false;
            }
        }
        // Wraps the text with the view's line spacing and font padding, so the measured height
        // matches what is drawn.
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
        return layout.getHeight() <= height;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Every edit refits, so the text shrinks while typing once it no longer fits and grows
        // back toward the maximum when text is removed.
        reAdjust();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reAdjust();
    }

    /**
     * Fills the letters top to bottom through the three colors. All zero draws the text color.
     */
    public void setGradient(int color1, int color2, int color3) {
        // Any nonzero color keeps the gradient. Zero means transparent, so (0, 0, red) fades from
        // clear at the top to red at the bottom.
        gradient = (color1 | color2 | color3) == 0 ? null : new int[]{color1, color2, color3};
        invalidate();
    }

    public void addOuterShadow(float radius, float dx, float dy, int color) {
        // Only one outer shadow is kept; a second call replaces the first.
        outerShadow = new Shadow(radius, dx, dy, color);
        invalidate();
    }

    public void clearOuterShadows() {
        outerShadow = null;
        invalidate();
    }

    public void addInnerShadow(float radius, float dx, float dy, int color) {
        innerShadow = new Shadow(radius, dx, dy, color);
        invalidate();
    }

    public void clearInnerShadows() {
        innerShadow = null;
        invalidate();
    }

    /**
     * An outline round the letters, none when color is 0.
     */
    public void setOuterStroke(float width, int color) {
        strokeWidth = width;
        strokeColor = color;
        invalidate();
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * From now on the outline is drawn under the letters, so only its outer part shows.
     */
    public void removeinnerstroke() {
        innerStroke = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        // If the outline goes underneath, only the outline casts this shadow, because the layer is
        // cleared before the fill. Otherwise the fill casts it.
        if (outerShadow != null) {
            paint.setShadowLayer(outerShadow.radius, outerShadow.dx, outerShadow.dy, outerShadow.color);
        }
        if (strokeColor != 0 && !innerStroke) {
            drawStroke(canvas);
            paint.clearShadowLayer();
        }
        if (gradient != null) {
            // The gradient runs over the text layout's height, so its three stops go from the top
            // of the first line to the bottom of the last.
            paint.setShader(new LinearGradient(0, 0, 0, getLayout().getHeight(), gradient, null, Shader.TileMode.CLAMP));
        }
        // TextView draws the fill with this same paint, so the shader and shadow set above apply
        // to it.
        super.onDraw(canvas);
        // Cleared here because the extra passes below reuse the paint.
        paint.setShader(null);
        paint.clearShadowLayer();
        if (innerShadow != null) {
            // The letters in the shadow color, less the letters moved by the offset and blurred:
            // what is left lies inside the letters along their edges.
            int layer = canvas.saveLayer(null, null);
            drawLetters(canvas, innerShadow.color, 0, 0);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setMaskFilter(new BlurMaskFilter(innerShadow.radius, BlurMaskFilter.Blur.NORMAL));
            // Black only supplies the alpha that DST_OUT removes; the color itself never shows.
            drawLetters(canvas, Color.BLACK, innerShadow.dx, innerShadow.dy);
            // Both must be cleared, or later passes and the next frame would erase and blur the
            // fill.
            paint.setXfermode(null);
            paint.setMaskFilter(null);
            canvas.restoreToCount(layer);
        }
        // Default order: the outline goes last, over the fill and the inner shadow, covering the
        // edges of the letters.
        if (strokeColor != 0 && innerStroke) {
            drawStroke(canvas);
        }
    }

    /**
     * Draws the outline as a stroked pass, then sets the paint back to fill with no stroke width.
     * onDraw relies on that reset before the fill is drawn.
     */
    private void drawStroke(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        drawLetters(canvas, strokeColor, 0, 0);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
    }

    /**
     * Draws the text layout where TextView draws it, moved by dx, dy, in one color.
     */
    private void drawLetters(Canvas canvas, int color, float dx, float dy) {
        Layout layout = getLayout();
        // Repeats TextView's vertical placement. Bottom gravity puts all the free space above the
        // layout, center puts half, top puts none. For a 200 px box and a 120 px layout, free is
        // 80 and the offset is 40 when centered.
        int box = getMeasuredHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
        int free = Math.max(0, box - layout.getHeight());
        int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        int offset = gravity == Gravity.TOP ? 0 : gravity == Gravity.BOTTOM ? free : free / 2;
        canvas.save();
        canvas.translate(getCompoundPaddingLeft() + dx, getExtendedPaddingTop() + offset + dy);
        getPaint().setColor(color);
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * Holds one shadow's settings, which do not change: blur radius, offset and color.
     */
    static class Shadow {
        final float radius, dx, dy;
        final int color;

        Shadow(float radius, float dx, float dy, int color) {
            this.radius = radius;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
        }
    }
}
