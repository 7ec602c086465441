/*
 * Shows the alphabet logo images in a grid and returns the tapped one to the calling activity.
 * onCreateView inflates logos_fragment, gives alphabetLogos to a GridAdapter and installs the
 * click listener. The listener puts the chosen asset path in the result intent, sets result code 2
 * and finishes the host activity.
 */
package com.dorlazo.visitingcardmaker.Tabsview;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dorlazo.visitingcardmaker.Adapter.GridAdapter;
import com.dorlazo.visitingcardmaker.R;

public class FragmentAlphabet extends Fragment {
    // Asset paths of the logos shown in this tab
    String[] alphabetLogos = new String[]{

            /***** Alphabets **********/
            "Alphabets/alpha_f.png",
            "Alphabets/alpha_g.png",
            "Alphabets/alpha_a.png",
            "Alphabets/alpha_h.png",
            "Alphabets/alpha_i.png",
            "Alphabets/alpha_j.png",
            "Alphabets/alpha_k.png",
            "Alphabets/alpha_l.png",
            "Alphabets/alpha_m.png",
            "Alphabets/alpha_n.png",
            "Alphabets/alpha_o.png",
            "Alphabets/alpha_b.png",
            "Alphabets/alpha_c.png",
            "Alphabets/alpha_d.png",
            "Alphabets/alpha_e.png",
            "Alphabets/alpha_p.png",
            "Alphabets/alpha_q.png",
            "Alphabets/alpha_r.png",
            "Alphabets/alpha_s.png",
            "Alphabets/alpha_t.png",
            "Alphabets/alpha_u.png",
            "Alphabets/alpha_v.png",
            "Alphabets/alpha_w.png",
            "Alphabets/alpha_x.png",
            "Alphabets/alpha_y.png",
            "Alphabets/alpha_z.png",

    };
    /**
     * Keeps the same id and name as the other logo tabs, because all of them inflate the shared
     * logos_fragment layout.
     */
    GridView sad_gridview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.logos_fragment, container, false);
        sad_gridview = view.findViewById(R.id.sad_gridview);
        // Grid positions index straight into alphabetLogos. The array is not in letter order, so
        // the grid shows f and g before a.
        sad_gridview.setAdapter(new GridAdapter(getActivity(), alphabetLogos));
        sad_gridview.setOnItemClickListener(new AlphabetItemClickListener());
        return view;
    }

    /**
     * An inner class, so it can read alphabetLogos and call getActivity on the enclosing fragment.
     */
    class AlphabetItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

            // The asset path, e.g. position 0 gives "Alphabets/alpha_f.png".
            String logoPath = alphabetLogos[position];
            // The extra named LOGO_INDEX carries the path string itself, not a numeric position.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("LOGO_INDEX", logoPath);
            // Result code 2 and the LOGO_INDEX key are the same in all six logo tabs, so the
            // caller reads a pick from any tab the same way.
            getActivity().setResult(2, returnIntent);
            getActivity().finish();
        }
    }
}
