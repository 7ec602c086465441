/*
 * Shows the six car logos in a grid and returns the tapped one. The fragment inflates
 * logos_fragment, fills the grid through a GridAdapter over carLogos, and on a click returns the
 * asset path under LOGO_INDEX with result code 2 before finishing the activity.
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

public class FragmentCar extends Fragment {
    // Asset paths of the logos shown in this tab
    String[] carLogos = new String[]{

            /********* Car ***************/
            "Car/car_01.png",
            "Car/car_02.png",
            "Car/car_03.png",
            "Car/car_04.png",
            "Car/car_05.png",
            "Car/car_06.png",

    };
    int[] loveIcons = new int[]{


    };
    /**
     * Looked up by the sad_gridview id that the shared layout provides.
     */
    GridView sad_gridview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.logos_fragment, container, false);
        sad_gridview = view.findViewById(R.id.sad_gridview);
        // Six entries give six cells, at positions 0 through 5.
        sad_gridview.setAdapter(new GridAdapter(getActivity(), carLogos));
        sad_gridview.setOnItemClickListener(new CarItemClickListener());
        return view;
    }

    class CarItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

            // Position 5, the last cell, gives Car/car_06.png.
            String logoPath = carLogos[position];
            Intent returnIntent = new Intent();
            returnIntent.putExtra("LOGO_INDEX", logoPath);
            // The same code 2 and key as every other tab, so the caller treats all picks alike.
            getActivity().setResult(2, returnIntent);
            getActivity().finish();
        }
    }
}
