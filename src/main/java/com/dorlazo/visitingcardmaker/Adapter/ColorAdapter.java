/*
 * Supplies color swatches for a strip of colors. Each row inflates custom_color and paints the
 * swatch with colors[position]. It tags the swatch with that color as a decimal string, then sizes
 * both the swatch and its selection overlay to a square as tall as the parent.
 */
package com.dorlazo.visitingcardmaker.Adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlazo.visitingcardmaker.R;

public class ColorAdapter extends BaseAdapter {

    Activity activity;
    private int[] colors;
    private LayoutInflater inflater;

    public ColorAdapter(Activity activity, int[] colors) {
        this.activity = activity;
        this.colors = colors;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_color, null);
        }
        ImageView imageView = convertView
                .findViewById(R.id.itmcolor);
        ImageView imageSelected = convertView
                .findViewById(R.id.itmcolorselector);

        // Both branches set the same color. On Jelly Bean and later, any existing background
        // drawable is cleared first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            imageView.setBackgroundColor(colors[position]);
        } else {
            imageView.setBackground(null);
            imageView.setBackgroundColor(colors[position]);
        }

        // getItem returns null, so the color is also carried in this string tag. For example,
        // opaque red 0xFFFF0000 is stored as "-65536".
        imageView.setTag(colors[position] + "");

        try {
            // Before the parent is laid out, getHeight returns 0, so the swatch and overlay are
            // then sized 0 by 0.
            int height = parent.getHeight();
            // The same params object is shared by both views, so the overlay always matches the
            // swatch size.
            RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(
                    height, height);
            imageView.setLayoutParams(parm);
            imageSelected.setLayoutParams(parm);
        } catch (Exception e) {
            Log.e("COLOR ERROR", e.toString());
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
