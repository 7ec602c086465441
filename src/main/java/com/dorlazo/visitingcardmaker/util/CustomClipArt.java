/*
 * A sticker that can be dragged, rotated, resized, flipped, tinted and shadowed, positioned inside
 * a parent FrameLayout through its layout margins. Touching the image drags the sticker and shows
 * the control buttons, while the rotate and scale buttons' touch listeners change its rotation and
 * size. These listeners share the base, pivot and margin fields, so each gesture's ACTION_DOWN
 * must set them before its ACTION_MOVE events read them. setImage rebuilds the picture from
 * originalBitmap, optionally with a shadow background, then reapplies the opacity and the tint
 * kept in the image's tag. While freeze is set, every listener returns at once without acting.
 */
package com.dorlazo.visitingcardmaker.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlazo.visitingcardmaker.R;

public class CustomClipArt extends FrameLayout {
    public LayoutInflater mInflater;
    Activity cntx;
    DoubleTapListener doubleTaplistener;
    FrameLayout layBg, layGroup;
    Button btndel, btnrot, btnflp, btnscl, btnDone;
    ImageView image;
    /**
     * opacity starts fully opaque (1) and is applied as the image view's alpha each time setImage
     * runs.
     */
    float startDegree, opacity = 1;
    /**
     * Screen size in pixels; only size[0], the width, is read, both for the start size and for the
     * scale limits.
     */
    int[] size;
    /**
     * Gesture state shared by the listeners: basex and basey hold the finger-to-margin offset
     * while dragging, the pivot-to-finger vector while rotating and the start point while scaling,
     * so they are only valid after the current gesture's ACTION_DOWN.
     */
    int margl, margt, basex, basey, basew, pivx, pivy, baseh;
    /**
     * Set by the first setImage call and cleared by resetImage; while it is non-null, setImage
     * ignores its argument.
     */
    Bitmap originalBitmap;
    Bitmap shadowBitmap;
    boolean isShadow;
    DisplayImageOptions options;
    String imageUri;
    boolean freeze = false;


    public CustomClipArt(Activity ctx, DisplayImageOptions options, Bitmap imageBit) {
        super(ctx);
        cntx = ctx;
        size = new CommonUtils(cntx).getScreenSizeInPixels();
        layGroup = this;
        this.options = options;
        basex = 0;
        basey = 0;
        pivx = 0;
        pivy = 0;
        mInflater = (LayoutInflater) cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.clipart, this, true);
        // The sticker starts as a square a quarter of the screen width wide, e.g. 270 by 270 on a
        // 1080-pixel-wide screen.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size[0] / 4, size[0] / 4);
        layGroup.setLayoutParams(params);
        image = findViewById(R.id.stikerimage);
        // The tag holds the current tint color and setImage casts it back to Integer, so it must
        // always be an Integer. 0 is the start value and means no tint.
        image.setTag(0);
        btndel = findViewById(R.id.close);
        btnrot = findViewById(R.id.rotate);
        btnscl = findViewById(R.id.zoom);
        btnflp = findViewById(R.id.flip);
        btnDone = findViewById(R.id.right);

        image.setImageBitmap(imageBit);
        image.setOnTouchListener(new DragTouchListener());
        btnscl.setOnTouchListener(new ScaleTouchListener());
        btnrot.setOnTouchListener(new RotateTouchListener());
        btndel.setOnClickListener(new DeleteClickListener());
        btnflp.setOnClickListener(new FlipClickListener());
        btnDone.setOnClickListener(new Done());
    }


    /**
     * The sticker must already be added to a laid-out FrameLayout parent. Each margin is random in
     * [0, parent size - 400), e.g. topMargin in [0, 600) for a 1000-pixel-high parent, and it
     * comes out negative if the parent is under 400 pixels.
     */
    public void setLocation() {
        layBg = (FrameLayout) getParent();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layGroup.getLayoutParams();
        params.topMargin = (int) (Math.random() * (layBg.getHeight() - 400));
        params.leftMargin = (int) (Math.random() * (layBg.getWidth() - 400));
        layGroup.setLayoutParams(params);
    }

    /**
     * The buttons stay hidden until the next ACTION_DOWN on the image, where DragTouchListener
     * shows them again.
     */
    public void disableAll() {
        btndel.setVisibility(View.GONE);
        btnrot.setVisibility(View.GONE);
        btnscl.setVisibility(View.GONE);
        btnflp.setVisibility(View.GONE);
        btnDone.setVisibility(View.GONE);
    }

    @SuppressWarnings("deprecation")
    public void setColor(int color) {
        image.getDrawable().setColorFilter(null);
        // Grayscale the image, then offset each channel by the chosen color
        float colorWeight = 0.33f;
        // Each output channel is 0.33 × (R+G+B) plus that channel of the chosen color, clamped to
        // 255, with alpha unchanged. For example, with color (200,0,0) a gray pixel (100,100,100)
        // becomes (255,99,99).
        image.getDrawable().setColorFilter(new ColorMatrixColorFilter(new float[]{
                colorWeight, colorWeight, colorWeight, 0, Color.red(color),
                colorWeight, colorWeight, colorWeight, 0, Color.green(color),
                colorWeight, colorWeight, colorWeight, 0, Color.blue(color),
                0, 0, 0, 1, 0}));


        // setImage reads this tag back to reapply the tint on the new drawable. A color value of 0
        // counts as no tint, so it is not reapplied.
        image.setTag(color);
        layGroup.performLongClick();
    }

    /**
     * Call this with a bitmap before showShadow or adjustOpacity, because they pass originalBitmap
     * back in. The shadow is built only once for each originalBitmap.
     */
    public void setImage(Bitmap bit) {
        if (originalBitmap == null) {
            originalBitmap = bit;
            shadowBitmap = shadowImage(originalBitmap);
        }
        if (isShadow) {
            image.setImageBitmap(originalBitmap);
            // The shadow bitmap becomes the view's background, so it is drawn beneath the image.
            image.setBackground(new BitmapDrawable(getResources(), shadowBitmap));
        } else {
            image.setImageBitmap(originalBitmap);
            image.setBackgroundResource(0);
        }

        // A new drawable was just created, so alpha and any chosen tint are applied again.
        image.setAlpha(opacity);
        if ((Integer) image.getTag() != 0) {
            setColor((Integer) image.getTag());
        }
        layGroup.performLongClick();
    }

    public void setFreeze(boolean enabled) {
        freeze = enabled;
    }

    public void showShadow(boolean show) {
        isShadow = show;
        setImage(originalBitmap);
        layGroup.performLongClick();
    }

    /**
     * Builds a silhouette: extractAlpha takes the image's alpha mask and the offset to draw it at.
     * The mask is painted solid gray (0xff555555) onto a transparent ARGB bitmap of the same size.
     */
    public Bitmap shadowImage(Bitmap bitImage) {
        Bitmap dest = Bitmap.createBitmap(bitImage.getWidth(), bitImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        int[] location = new int[2];

        Bitmap shadowBitmap = bitImage.extractAlpha(new Paint(), location);
        Paint shadowPaint = new Paint();
        shadowPaint.setColor(0xff555555);
        canvas.drawBitmap(Bitmap.createScaledBitmap(shadowBitmap, shadowBitmap.getWidth(), shadowBitmap.getHeight(), false), location[0], location[1], shadowPaint);
        // Only the extracted mask is recycled; dest is the bitmap returned.
        shadowBitmap.recycle();
        return dest;
    }

    /**
     * val becomes the view alpha through setImage, so it is expected to be between 0 and 1.
     */
    public void adjustOpacity(float val) {
        opacity = val;
        setImage(originalBitmap);
    }

    /**
     * The next setImage call adopts its argument and rebuilds the shadow from it.
     */
    public void resetImage() {
        originalBitmap = null;
        layGroup.performLongClick();
    }

    /**
     * Universal Image Loader displays the URI in the image view using the stored options.
     * originalBitmap is not changed.
     */
    public void changeImageView(String imageUri) {
        ImageLoader.getInstance().displayImage(imageUri, image, options);
    }

    public void setOnDoubleTapListener(DoubleTapListener doubleTaplistener) {
        this.doubleTaplistener = doubleTaplistener;
    }

    /**
     * Reads the view's alpha, which matches opacity only after setImage has applied it.
     */
    public float getOpacity() {
        return image.getAlpha();
    }

    public interface DoubleTapListener {
        void onDoubleTap();
    }

    class FlipClickListener implements View.OnClickListener {
        /**
         * Odd clicks mirror the image through scaleX -1, and even clicks restore it and reset the
         * counter to 0. Only the image is mirrored, not the buttons.
         */
        public int counter = 0;
        @Override
        public void onClick(View arg0) {
            if (!freeze){
                counter++;
                layBg = (FrameLayout) getParent();
                layBg.performClick();
                if (counter == 1) {
                    image.setScaleX(-1);
                }
                if (counter == 2) {
                    image.setScaleX(1);
                    counter = 0;
                }
            }
        }
    }


    class DeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            if (!freeze){
                layBg = (FrameLayout) getParent();
                layBg.performClick();
                // Removes the whole sticker from its parent.
                layBg.removeView(layGroup);
            }
        }
    }

    class RotateTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true while frozen consumes the event without acting on it.
            if (freeze){ return freeze;}
            FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) layGroup.getLayoutParams();
            int action = event.getAction();

            layBg = (FrameLayout) getParent();
            int location[] = new int[2];
            // Finger and pivot are both taken in the parent's coordinates: the raw screen position
            // minus the parent's screen position, and the margins plus half the sticker's size.
            layBg.getLocationOnScreen(location);
            int x = (int) event.getRawX() - location[0];
            int y = (int) event.getRawY() - location[1];

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    startDegree = layGroup.getRotation();
                    pivx = parms.leftMargin + getWidth() / 2;
                    pivy = parms.topMargin + getHeight() / 2;
                    basex = x - pivx;
                    // y is measured upward (pivot minus finger), so atan2 gives the usual
                    // counter-clockwise angle.
                    basey = pivy - y;
                    break;

                case MotionEvent.ACTION_MOVE:
                    int a = pivy - y;
                    int b = x - pivx;
                    double angle1 = Math.toDegrees(Math.atan2(basey, basex));
                    double angle2 = Math.toDegrees(Math.atan2(a, b));
                    // angle1 - angle2 is the clockwise turn since ACTION_DOWN, which matches the
                    // sign of View rotation. For example, a finger moving from right of the centre
                    // (0°) to below it (-90°) gives 90, which adds 90° clockwise.
                    int newangle = (int) (angle1 - angle2);

                    // Negative results are shifted into 0–359, and the sum with startDegree is
                    // reduced mod 360.
                    if (newangle < 0) {
                        newangle += 360;
                    }
                    layGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    layGroup.setRotation((startDegree + newangle) % 360);
                    break;
            }
            layGroup.invalidate();
            return true;
        }
    }


    class ScaleTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (freeze){ return freeze;}
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) layGroup.getLayoutParams();
            int action = event.getAction();

            switch (action) {

                case MotionEvent.ACTION_DOWN:
                    basex = x;
                    basey = y;
                    basew = layGroup.getWidth();
                    baseh = layGroup.getHeight();
                    int location[] = new int[2];
                    // The size and margins captured here are the base that every ACTION_MOVE
                    // measures from.
                    layGroup.getLocationOnScreen(location);
                    margl = parms.leftMargin;
                    margt = parms.topMargin;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    layGroup.performLongClick();
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    layGroup.performLongClick();
                    break;

                case MotionEvent.ACTION_MOVE:
                    float angle1 = (float) Math.toDegrees(Math.atan2(y - basey, x - basex));

                    if (angle1 < 0) {
                        angle1 += 360;
                    }
                    int dx = x - basex;
                    int dy = y - basey;
                    // The drag vector is projected onto the sticker's rotated axes: its length
                    // times cos or sin of (drag angle - rotation) gives the components along the
                    // width and the height.
                    int ww = (int) (Math.sqrt(dx * dx + dy * dy) * Math.cos(Math.toRadians(angle1 - layGroup.getRotation())));
                    int hh = (int) (Math.sqrt(dx * dx + dy * dy) * Math.sin(Math.toRadians(angle1 - layGroup.getRotation())));

                    // Each side grows by twice its component, and the margin moves back by one
                    // component, so the centre stays in place. For example, with rotation 0 and a
                    // drag of 30 pixels right, width goes from 270 to 330 and leftMargin falls by
                    // 30.
                    int neww = ww * 2 + basew;
                    int newh = hh * 2 + baseh;

                    // Each dimension must stay strictly between size[0]/6 and 3/4 of size[0], e.g.
                    // 180 and 810 on a 1080-pixel screen. A move outside that range leaves that
                    // dimension and its margin unchanged.
                    if (neww > size[0] / 6 && neww < size[0] / 2 + size[0] / 4) {
                        parms.width = neww;
                        parms.leftMargin = margl - ww;
                    }
                    if (newh > size[0] / 6 && newh < size[0] / 2 + size[0] / 4) {
                        parms.height = newh;
                        parms.topMargin = margt - hh;
                    }
                    layGroup.setLayoutParams(parms);
                    break;
            }
            layGroup.invalidate();
            return true;
        }
    }

    class DragTouchListener implements View.OnTouchListener {
        /**
         * The detector is fed every event after it has been handled here, and its double-tap
         * callback returns false.
         */
        final GestureDetector gestureDetector = new GestureDetector(cntx, new NoDoubleTapGestureListener());

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (freeze){ return freeze;}
            final int X = (int) event.getRawX();
            final int Y = (int) event.getRawY();
            FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) layGroup.getLayoutParams();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    layGroup.performClick();
                    btndel.setVisibility(View.VISIBLE);
                    btnrot.setVisibility(View.VISIBLE);
                    btnscl.setVisibility(View.VISIBLE);
                    btnDone.setVisibility(VISIBLE);
                    btnflp.setVisibility(View.VISIBLE);
                    // Stores the finger's offset from the sticker's top-left margin, so the point
                    // the finger grabbed stays under it while dragging.
                    basex = (int) (event.getRawX() - parms.leftMargin);
                    basey = (int) (event.getRawY() - parms.topMargin);
                    break;
                case MotionEvent.ACTION_UP:
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    break;

                case MotionEvent.ACTION_MOVE:

                    layBg = (FrameLayout) getParent();
                    // A new margin is accepted only if at least half the sticker stays inside the
                    // parent. For example, with width 270 in a 1000-wide parent, leftMargin must
                    // lie in (-135, 865), otherwise the sticker stays where it is on that axis.
                    if ((X - basex) > -(layGroup.getWidth() * 1 / 2) && ((X - basex) < (layBg.getWidth() - (layGroup.getWidth() / 2)))) {
                        parms.leftMargin = X - basex;
                    }

                    if ((Y - basey) > -(layGroup.getHeight() * 1 / 2) && ((Y - basey) < (layBg.getHeight() - (layGroup.getHeight() / 2)))) {
                        parms.topMargin = Y - basey;
                    }

                    parms.rightMargin = -1000;
                    parms.bottomMargin = -1000;
                    layGroup.setLayoutParams(parms);
                    break;
            }

            layGroup.invalidate();
            gestureDetector.onTouchEvent(event);
            return true;
        }

        class NoDoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onDoubleTap(MotionEvent motionEvent) {
                return false;
            }
        }

    }

    /**
     * Hides the controls, the same as disableAll, unless frozen.
     */
    class Done implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            if (!freeze){
                disableAll();
            }
        }

    }


}
