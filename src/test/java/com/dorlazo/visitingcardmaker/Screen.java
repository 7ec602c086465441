/*
 * Helpers shared by the tests. Each action is followed by idling the main looper, so posted work
 * such as sticker placement has run before the caller checks anything. New stickers are found as
 * the card's last child, since the editor adds each one on top.
 */
package com.dorlazo.visitingcardmaker;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.dorlazo.visitingcardmaker.util.CustomClipArt;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do on the screen as a user would: start the editor, press, touch, let it run.
 */
class Screen {

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs everything queued on the main looper now, including card.post runnables.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static FrameLayout card(MainActivity activity) {
        return activity.findViewById(R.id.card);
    }

    /** Presses one of the editor's buttons and returns the card's newest child. */
    static <T extends View> T press(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        idle();
        FrameLayout card = card(activity);
        // The caller's expected type decides the cast, so a wrong type fails where the caller uses
        // the result.
        return (T) card.getChildAt(card.getChildCount() - 1);
    }

    /** Logo, then the logo picker's answer for the asset at path; returns the new clip art. */
    static CustomClipArt addLogo(MainActivity activity, String path) {
        activity.findViewById(R.id.btnLogo).performClick();
        // Result code 2 is the one MainActivity accepts from the logo picker. No LogoActivity
        // runs, so this skips the picker entirely.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 2,
                new Intent().putExtra("LOGO_INDEX", path));
        idle();
        FrameLayout card = card(activity);
        return (CustomClipArt) card.getChildAt(card.getChildCount() - 1);
    }

    static void tapItem(GridView grid, int position) {
        // Passes the cell view itself so the listeners can read its tags; the position also serves
        // as the id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    /** One touch event at raw screen position x, y. */
    static void touch(View view, int action, float x, float y) {
        // Down time and meta state are 0. Each call makes one event and recycles it after
        // dispatch.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void drag(View view, float x, float y, float toX, float toY) {
        // A drag is a down, a single move and an up, followed by one idle.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
        idle();
    }
}
