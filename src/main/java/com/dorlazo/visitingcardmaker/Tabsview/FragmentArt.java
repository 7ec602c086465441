/*
 * Lists the art logo images in a grid and returns the one the user taps. onCreateView inflates
 * logos_fragment, sets a GridAdapter over artLogos and installs the click listener. On a tap, the
 * listener places the asset path in the result intent under LOGO_INDEX, sets result code 2 and
 * finishes the activity.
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

public class FragmentArt extends Fragment {
    // Asset paths of the logos shown in this tab
    String[] artLogos = new String[]{

            /***** Arts ***************/
            "Art/art_17.png",
            "Art/art_18.png",
            "Art/art_19.png",
            "Art/art_20.png",
            "Art/art_21.png",
            "Art/art_22.png",
            "Art/art_23.png",
            "Art/art_24.png",
            "Art/art_25.png",
            "Art/art_01.png",
            "Art/art_02.png",
            "Art/art_03.png",
            "Art/art_04.png",
            "Art/art_05.png",
            "Art/art_06.png",
            "Art/art_07.png",
            "Art/art_08.png",
            "Art/art_09.png",
            "Art/art_10.png",
            "Art/art_11.png",
            "Art/art_12.png",
            "Art/art_13.png",
            "Art/art_14.png",
            "Art/art_15.png",
            "Art/art_16.png",
            "Art/art_26.png"


    };
    String[] loveIcons = new String[]{


    };
    /**
     * Holds the grid found under the sad_gridview id that all logo tabs share.
     */
    GridView sad_gridview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.logos_fragment, container, false);
        sad_gridview = view.findViewById(R.id.sad_gridview);
        // Cells follow array order, so art_17 through art_25 come first and art_26 comes last.
        sad_gridview.setAdapter(new GridAdapter(getActivity(), artLogos));
        sad_gridview.setOnItemClickListener(new ArtItemClickListener());
        return view;
    }

    /**
     * Reads artLogos through the enclosing fragment, so the path returned always matches the cell
     * that was drawn.
     */
    class ArtItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

            // Position 9 selects Art/art_01.png, the first entry after art_17 through art_25.
            String logoPath = artLogos[position];
            Intent returnIntent = new Intent();
            returnIntent.putExtra("LOGO_INDEX", logoPath);
            // The same code 2 and LOGO_INDEX extra as the other tabs, so the caller needs no
            // tab-specific handling.
            getActivity().setResult(2, returnIntent);
            getActivity().finish();
        }
    }
}
