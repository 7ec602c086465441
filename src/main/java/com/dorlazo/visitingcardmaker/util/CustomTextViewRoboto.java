/*
 * A TextView that loads the font asset "Font/ARLRDBD.ttf" and sets it as its typeface in each of
 * its three constructors, so the font applies whether the view is created in code or inflated from
 * XML. Each instance loads its own Typeface from the assets.
 */
package com.dorlazo.visitingcardmaker.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class CustomTextViewRoboto extends TextView {

 public CustomTextViewRoboto(Context context, AttributeSet attrs, int defStyleAttr) {
     super(context, attrs, defStyleAttr);
     // Typeface.createFromAsset throws a RuntimeException if the asset path cannot be found.
     Typeface myfont=Typeface.createFromAsset(context.getAssets(), "Font/ARLRDBD.ttf");
     setTypeface(myfont);
    }

 public CustomTextViewRoboto(Context context, AttributeSet attrs) {
     super(context, attrs);
     Typeface myfont=Typeface.createFromAsset(context.getAssets(), "Font/ARLRDBD.ttf");
     setTypeface(myfont);
     }

 public CustomTextViewRoboto(Context context) {
     super(context);
     Typeface myfont=Typeface.createFromAsset(context.getAssets(), "Font/ARLRDBD.ttf");
     setTypeface(myfont);
    }
}
