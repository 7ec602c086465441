/*
 * Builds a movable text sticker: a 400 by 400 frame inflated from a layout that holds an
 * AutoTextView and handle buttons for delete, rotate, scale and confirm. Dragging the text moves
 * the frame by its margins inside a parent FrameLayout. The rotate handle turns the frame around
 * its centre, and the scale handle resizes it along its rotated axes. Colour, gradient, stroke and
 * shadow setters store values in fields and then call settextEffects, which pushes all of them to
 * the text view at once. The freeze flag stops every touch handler from acting, and a double tap
 * switches the text into editing.
 */
package com.dorlazo.visitingcardmaker.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorlazo.visitingcardmaker.R;

public class TextArt extends FrameLayout {
    private DoubleTapListener doubleTaplistener;

    /**
     * Frame width and height captured on scale touch-down, together with basew, so each move
     * scales from the starting size.
     */
    int baseh;

    FrameLayout layBg;

    int basew;

    /**
     * A shared scratch point for the three touch handlers, together with basey. Drag stores the
     * finger's offset from the margins, rotate stores the touch-down vector from the pivot, and
     * scale stores the raw touch-down position.
     */
    int basex;

    int basey;

    Context cntx;


    Button btndel;

    Button btnrot;

    Button btnscl;

    Button btnConfirm;

    Button imgring;

    FrameLayout layGroup;

    /**
     * Margins captured on scale touch-down, together with margt, so each move recomputes from the
     * start instead of accumulating.
     */
    float margl;

    float margt;

    public LayoutInflater mInflater;

    /**
     * Centre of the frame in parent coordinates, together with pivy, set on rotate touch-down.
     */
    int pivx;

    int pivy;
    float startDegree;
    /**
     * When true, every touch handler returns true without acting, so the event is consumed.
     */
    boolean freeze = false;
    public AutoTextView textViewArt;

    int textColor = Color.BLACK;


    /**
     * Gradient stops passed to setGradient on every settextEffects call; setColorText puts all
     * three back to 0.
     */
    private int color1 = 0;
    private int color2 = 0;
    private int color3 = 0;
    OnCloseListener closeListener;
    boolean innerstroke;

    public TextArt(Context context) {
        super(context);

        cntx = context;
        layGroup = this;

        this.basex = 0;

        this.basey = 0;

        this.pivx = 0;

        this.pivy = 0;


        this.mInflater = (LayoutInflater) cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Attaches the inflated children to this frame, so the findViewById calls below can find
        // them.
        this.mInflater.inflate(R.layout.textart, this, true);

        this.layGroup.setLayoutParams(new FrameLayout.LayoutParams(400, 400));

        textViewArt = findViewById(R.id.textviewart);
        textViewArt.setText(cntx.getResources().getString(R.string.txt_double_tap_to_edit));
        textViewArt.setTextColor(textColor);
        textViewArt.setGravity(Gravity.CENTER);
        textViewArt.setEnableSizeCache(true);
        textViewArt.setTextSize(400);
        btndel = findViewById(R.id.close);
        btnrot = findViewById(R.id.rotate);
        btnscl = findViewById(R.id.zoom);
        btnConfirm = findViewById(R.id.save);
        imgring = findViewById(R.id.outring);

        textViewArt.setOnEditorActionListener(new EditorActionListener());
        textViewArt.setOnTouchListener(new DragTouchListener());
        btnscl.setOnTouchListener(new ScaleTouchListener());
        btnConfirm.setOnTouchListener(new ConfirmTouchListener());
        btnrot.setOnTouchListener(new RotateTouchListener());
        btndel.setOnClickListener(new CloseClickListener());
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public void setLocation() {

        // Must run after the view is added to a FrameLayout, because the parent is cast. It picks
        // random margins so the 400 by 400 frame fits; for example, a parent height of 1000 gives
        // a top margin from 0 to 599. A parent smaller than 400 gives a negative margin.
        layBg = (FrameLayout) getParent();
        Log.e("size", "h" + layBg.getHeight() + " w" + layBg.getWidth());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.layGroup.getLayoutParams();
        params.topMargin = (int) (Math.random() * (layBg.getHeight() - 400));
        params.leftMargin = (int) (Math.random() * (layBg.getWidth() - 400));
        this.layGroup.setLayoutParams(params);
    }

    public void setTextViewId() {
        // Derives the text id from the group's id, so the group needs its id first; for example,
        // id 5 gives 10005.
        textViewArt.setId(layGroup.getId() + 10000);
    }

    public void disableAll() {

        btndel.setVisibility(INVISIBLE);

        btnrot.setVisibility(INVISIBLE);

        btnscl.setVisibility(INVISIBLE);

        btnConfirm.setVisibility(INVISIBLE);

        imgring.setVisibility(INVISIBLE);
        textViewArt.setFocusable(false);
        textViewArt.setFocusableInTouchMode(false);
        textViewArt.setClickable(false);
        textViewArt.setSelected(false);
        textViewArt.setCursorVisible(false);
    }

    public void setFreeze(boolean f) {
        freeze = f;
    }

    public void adjustOpacity(float f) {
        textViewArt.setAlpha(f);
    }

    public float getOpacity() {
        return textViewArt.getAlpha();
    }

    public void setTextGravity(int g) {
        // Vertical centring is kept whatever horizontal gravity is passed in.
        textViewArt.setGravity(g | Gravity.CENTER_VERTICAL);
        // Fires any long-click listener set on the group, as settextEffects also does after every
        // effect change.
        layGroup.performLongClick();
    }

    public void setFont(Typeface face) {
        textViewArt.setTypeface(face);
        textViewArt.reAdjust();
        layGroup.performLongClick();
    }

    public void setTexture(Typeface face) {
        textViewArt.setTypeface(face);
        textViewArt.reAdjust();
        layGroup.performLongClick();
    }

    public void setColorText(int color) {
        textColor = color;
        // Zeroes the gradient stops before settextEffects passes them to setGradient, then applies
        // the solid colour last.
        color1 = 0;
        color2 = 0;
        color3 = 0;
        settextEffects();
        textViewArt.setTextColor(textColor);
    }

    public TextPaint getPaint() {
        return textViewArt.getPaint();
    }

    public void setGradient(int c1, int c2, int c3) {
        settextEffects();
        // The solid colour field is zeroed, and the second settextEffects call applies the new
        // stops.
        textColor = 0;
        color1 = c1;
        color2 = c2;
        color3 = c3;
        settextEffects();
    }

    public void setGradientTop(int c1) {
        settextEffects();
        textColor = 0;
        color1 = c1;
        settextEffects();
    }

    public void setGradientCenter(int c2) {
        settextEffects();
        textColor = 0;
        color2 = c2;
        settextEffects();
    }

    public void setGradientBottom(int c3) {
        settextEffects();
        textColor = 0;
        color3 = c3;
        settextEffects();
    }

    public void setStrokeSize(float size) {
        textStrokeWidth = size;
        settextEffects();
    }

    /**
     * Stroke width and the stroke colour below are both reapplied by every settextEffects call.
     */
    float textStrokeWidth = 1.0F;

    public void setStrokeEffect(int sColor, float width) {
        textStrokeWidth = width;
        textStrokeColor = sColor;
        settextEffects();
    }

    int textStrokeColor = 0;

    public void setStrokeColor(int sColor) {
        textStrokeColor = sColor;
        settextEffects();
    }

    public void removeinnerstroke() {
        innerstroke = false;
        textViewArt.removeinnerstroke();
    }

    public float getStrokeWidth() {
        return textViewArt.getStrokeWidth();
    }

    public void setShadowColor(int sColor) {
        textShadowColor = sColor;
        settextEffects();
    }

    int textInnerShadowColor = 0;

    public void setInnerShadowColor(int isColor) {
        // A value of 0 clears inner shadows; any other colour adds one with radius 5 at the
        // current shadow offsets. The colour is stored so that the no-argument overload can
        // reapply it.
        if (isColor == 0) {
            textViewArt.clearInnerShadows();
        } else {
            textViewArt.addInnerShadow(5.0f, textShadowXoffset, textShadowYoffset, isColor);
        }
        textInnerShadowColor = isColor;
    }

    /**
     * Reapplies the stored inner shadow colour using whatever offsets are current at call time.
     */
    public void setInnerShadowColor() {
        if (textInnerShadowColor == 0) {
            textViewArt.clearInnerShadows();
        } else {
            textViewArt.addInnerShadow(5.0f, textShadowXoffset, textShadowYoffset, textInnerShadowColor);
        }
    }

    int textShadowColor = 0;
    /**
     * Offsets default to 5 px right and 5 px down and are used by both outer and inner shadows.
     */
    int textShadowXoffset = 5;
    int textShadowYoffset = 5;

    public void setOffSet(int x, int y) {
        textShadowXoffset = x;
        textShadowYoffset = y;
        settextEffects();
    }

    public void settextEffects() {
        // Applies the effects in a fixed order: gradient, then the outer shadow with radius 10
        // (cleared when its colour is 0), then the outer stroke, followed by invalidation and
        // reAdjust.
        textViewArt.setGradient(color1, color2, color3);
        if (textShadowColor != 0) {
            textViewArt.addOuterShadow(10, textShadowXoffset, textShadowYoffset, textShadowColor);
        } else {
            textViewArt.clearOuterShadows();
        }
        textViewArt.setOuterStroke(textStrokeWidth, textStrokeColor);
        layGroup.invalidate();
        textViewArt.invalidate();
        textViewArt.reAdjust();
        this.invalidate();
        layGroup.performLongClick();
    }

    class CloseClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (!freeze) {
                // Notifies the listener first, while the frame is still attached to its parent.
                if (closeListener != null)
                    closeListener.close();
                // The parent is read before removeView, because after removal getParent returns
                // null.
                layBg = (FrameLayout) getParent();
                layBg.performClick();
                layBg.removeView(layGroup);
            }
        }
    }

    class ConfirmTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!freeze) {
                // Any touch on the confirm button, including the first down event, hides the
                // handles and turns off editing through disableAll.
                disableAll();
                return true;
            }
            return freeze;
        }
    }

    public interface DoubleTapListener {
        void onDoubleTap();
    }

    class DragTouchListener implements OnTouchListener {

        final GestureDetector gestureDetector = new GestureDetector(cntx, new DoubleTapGestureListener());

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Log.d("MyLog", " ggggg======================");
            if (!freeze) {
                LayoutParams params = (LayoutParams) layGroup.getLayoutParams();


                // While the text is being edited, this returns false, so the text view's own touch
                // handling runs instead of dragging.
                if (textViewArt.isFocused()) {

                    return false;
                }


                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        layGroup.performClick();

                        btndel.setVisibility(VISIBLE);

                        btnrot.setVisibility(VISIBLE);

                        btnscl.setVisibility(VISIBLE);

                        btnConfirm.setVisibility(VISIBLE);

                        imgring.setVisibility(VISIBLE);
                        // Remembers the finger's offset from the frame's margins, so moves keep
                        // the same grab point.
                        basex = (int) (event.getRawX() - params.leftMargin);
                        basey = (int) (event.getRawY() - params.topMargin);
                        break;

                    case MotionEvent.ACTION_UP:
                        break;

                    case MotionEvent.ACTION_MOVE:
                        int x = (int) event.getRawX();
                        int y = (int) event.getRawY();
                        // For example, a frame 300 wide in a 900-wide parent accepts a left margin
                        // strictly between -200 and 800. A move outside that range leaves that
                        // axis unchanged.
                        layBg = (FrameLayout) getParent();
                        // keep at least a third of the view inside the parent
                        if (x - basex > -(layGroup.getWidth() * 2 / 3) && x - basex < layBg.getWidth() - layGroup.getWidth() / 3) {
                            params.leftMargin = x - basex;
                        }
                        if (y - basey > -(layGroup.getHeight() * 2 / 3) && y - basey < layBg.getHeight() - layGroup.getHeight() / 3) {
                            params.topMargin = y - basey;
                        }
                        // Large negative right and bottom margins stop the FrameLayout's
                        // measurement from shrinking the frame when it is pushed past the right or
                        // bottom edge.
                        params.rightMargin = -1000;
                        params.bottomMargin = -1000;
                        layGroup.setLayoutParams(params);
                        break;
                }
                layGroup.invalidate();
                // Every event reaches the detector so it can spot a double tap, and its result
                // becomes this handler's return value.
                return gestureDetector.onTouchEvent(event);
            }
            return freeze;
        }

        class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {

            @Override
            public boolean onDoubleTap(MotionEvent event) {

                textViewArt.setFocusable(true);
                textViewArt.setFocusableInTouchMode(true);
                textViewArt.setClickable(true);
                textViewArt.setSelected(true);
                textViewArt.setCursorVisible(true);

                // Clears the text only while it is still the unedited prompt, so user text
                // survives a later double tap.
                if (textViewArt.getText().toString().equals(cntx.getResources().getString(R.string.txt_double_tap_to_edit))) {
                    textViewArt.setText("");
                }
                return false;
            }
        }
    }

    class EditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            return false;
        }
    }

    class RotateTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (freeze) {
                return freeze;
            }
            LayoutParams params = (LayoutParams) layGroup.getLayoutParams();
            layBg = (FrameLayout) getParent();
            int[] location = new int[2];
            layBg.getLocationOnScreen(location);
            // Touch point converted to parent coordinates, so it is comparable with the
            // margin-based pivot.
            int rx = (int) event.getRawX() - location[0];
            int ry = (int) event.getRawY() - location[1];
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startDegree = layGroup.getRotation();
                    pivx = params.leftMargin + getWidth() / 2;
                    pivy = params.topMargin + getHeight() / 2;
                    basex = rx - pivx;
                    // The y difference is flipped (pivot minus touch) so atan2 measures angles
                    // upward, as on a plotted graph.
                    basey = pivy - ry;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                default:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // angle between the touch-down vector and the current vector around the pivot
                    int angle = (int) (Math.toDegrees(Math.atan2(basey, basex)) - Math.toDegrees(Math.atan2(pivy - ry, rx - pivx)));
                    // Example: touch-down right of the pivot gives atan2(0, 100) = 0, and moving
                    // directly above it gives atan2(100, 0) = 90. The angle is 0 - 90 = -90, which
                    // becomes 270.
                    if (angle < 0) {
                        angle += 360;
                    }


                    layGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    // Rotation is added to the angle at touch-down, so separate gestures build on
                    // each other.
                    layGroup.setRotation((startDegree + angle) % 360);
                    break;
            }
            layGroup.invalidate();
            textViewArt.invalidate();
            textViewArt.reAdjust();

            return true;
        }
    }

    class ScaleTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!freeze) {
                int[] location = new int[2];
                int rx = (int) event.getRawX();
                int ry = (int) event.getRawY();
                LayoutParams params = (LayoutParams) layGroup.getLayoutParams();
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        basex = rx;
                        basey = ry;
                        basew = layGroup.getWidth();
                        baseh = layGroup.getHeight();
                        layGroup.getLocationOnScreen(location);
                        margl = params.leftMargin;
                        margt = params.topMargin;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        layGroup.performLongClick();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Direction of the drag from touch-down, moved into the range 0 to 360.
                        float angle_new = (float) Math.toDegrees(Math.atan2(ry - basey, rx - basex));
                        if (angle_new < 0) {
                            angle_new = angle_new + 360;
                        }
                        int addx = rx - basex;
                        int addy = ry - basey;
                        // project the drag onto the view's rotated axes
                        int nwidth = (int) (Math.sqrt(addx * addx + addy * addy) * Math.cos(Math.toRadians(angle_new - layGroup.getRotation())));
                        int nheight = (int) (Math.sqrt(addx * addx + addy * addy) * Math.sin(Math.toRadians(angle_new - layGroup.getRotation())));
                        // Example with rotation 0: a drag of 30 right and 40 down gives a
                        // direction of 53.13 degrees and a length of 50, so nwidth is 30 and
                        // nheight is 40. The width grows by 60 and the left margin moves back 30,
                        // which keeps the centre in place.
                        int movex = basew + 2 * nwidth;
                        int movey = baseh + 2 * nheight;
                        // Each axis is updated only while its new size stays above 150 px, so the
                        // frame cannot shrink below that.
                        if (movex > 150) {
                            params.width = movex;
                            params.leftMargin = (int) (margl - nwidth);
                        }
                        if (movey > 150) {
                            params.height = movey;
                            params.topMargin = (int) (margt - nheight);
                        }
                        layGroup.setLayoutParams(params);
                        layGroup.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Ending the gesture fires the group's long click, as the style setters
                        // also do.
                        layGroup.performLongClick();
                        break;
                }
                layGroup.invalidate();
                textViewArt.reAdjust();
                textViewArt.invalidate();
                invalidate();

                return true;
            }
            return freeze;
        }
    }

    /**
     * Called by the delete handle before the frame is removed from its parent.
     */
    public interface OnCloseListener {
        void close();
    }
}
