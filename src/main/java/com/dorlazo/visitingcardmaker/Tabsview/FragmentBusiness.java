/*
 * Presents the business logo images in a grid and returns the chosen one to the caller.
 * onCreateView inflates logos_fragment, wraps businessLogos in a GridAdapter and sets the click
 * listener. A tap stores the asset path under LOGO_INDEX in a new intent, sets result code 2 and
 * finishes the host activity, which closes the picker.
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

public class FragmentBusiness extends Fragment {
    // Asset paths of the logos shown in this tab
    String[] businessLogos = new String[]{

            /********* Business *******/
            "Business/bus_01.png",
            "Business/bus_02.png",
            "Business/bus_03.png",
            "Business/bus_04.png",
            "Business/bus_07.png",
            "Business/bus_08.png",
            "Business/bus_09.png",
            "Business/bus_10.png",
            "Business/bus_11.png",
            "Business/bus_12.png",
            "Business/bus_13.png",
            "Business/bus_14.png",
            "Business/bus_15.png",
            "Business/bus_16.png",
            "Business/bus_17.png",
            "Business/bus_18.png",
            "Business/bus_19.png",
            "Business/bus_20.png",
            "Business/bus_21.png",
            "Business/bus_22.png",
            "Business/bus_23.png",
            "Business/bus_24.png",
            "Business/bus_25.png",

    };
    String[] rainIcons = new String[]{


    };
    /**
     * Gets its id from the logos_fragment layout shared by every tab.
     */
    GridView sad_gridview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.logos_fragment, container, false);
        sad_gridview = view.findViewById(R.id.sad_gridview);
        // The array skips bus_05 and bus_06, so cell numbers and file numbers drift apart after
        // the fourth cell.
        sad_gridview.setAdapter(new GridAdapter(getActivity(), businessLogos));
        sad_gridview.setOnItemClickListener(new BusinessItemClickListener());
        return view;
    }

    /**
     * An inner class, so it can index businessLogos and reach the fragment's activity.
     */
    class BusinessItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

            // For example, position 4 yields Business/bus_07.png, not bus_05.
            String logoPath = businessLogos[position];
            Intent returnIntent = new Intent();
            returnIntent.putExtra("LOGO_INDEX", logoPath);
            // Returns result code 2, the same code the other logo tabs use.
            getActivity().setResult(2, returnIntent);
            getActivity().finish();
        }
    }
}
