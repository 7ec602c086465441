package com.dorlazo.visitingcardmaker.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlazo.visitingcardmaker.R;

public class FontAdapter extends BaseAdapter {
    private LayoutInflater inflate;
    /**
     * Static, so every instance uses the activity of the most recently constructed adapter.
     */
    static Activity activity;
    private String[] strings;

    /**
     * Stores a reference to the activity and the font file names
     *
     * @param a the activity whose assets hold the fonts
     * @param string font file names inside the "Font" asset folder
     */
    public FontAdapter(Activity a, String[] string) {
        activity = a;
        this.strings = string;
        inflate = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return strings.length;
    }

    /**
     * Unused. Returns nothing for interface
     *
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Returns the view to be used for every item in the list
     *
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row previews its font by drawing "Abc" in it, and the font file name is kept as the
        // text view's tag.
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.custome_font, null);
        }
        TextView txt = convertView.findViewById(R.id.itemfont);
        // A missing or unreadable font file lands in the catch, leaving that row with no typeface,
        // tag or text set.
        try {
            txt.setTypeface(Typeface.createFromAsset(activity.getAssets(), "Font/"
                    + strings[position]));
            txt.setTag(strings[position]);
            txt.setText("Abc");
            // Each cell is a fifth of the parent's width and its full height, e.g. a 500px wide
            // parent gives 100px cells.
            RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(
                    parent.getWidth() / 5, parent.getHeight());
            txt.setLayoutParams(parm);

        } catch (Exception e) {
        }
        return convertView;
    }
}
