/*
 * Offers the food logo images in a grid and returns whichever one is tapped. onCreateView inflates
 * the shared logos_fragment layout, connects a GridAdapter over foodLogos and registers the click
 * listener. The listener puts the tapped image's asset path in an intent under LOGO_INDEX, sets
 * result code 2 and finishes the host activity.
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

public class FragmentFood extends Fragment {
    // Asset paths of the logos shown in this tab
    String[] foodLogos = new String[]{

            /********* Food ***************/
            "Food/food_01.png",
            "Food/food_02.png",
            "Food/food_03.png",
            "Food/food_04.png",
            "Food/food_07.png",
            "Food/food_08.png",
            "Food/food_09.png",
            "Food/food_10.png",
            "Food/food_11.png",
            "Food/food_12.png",
            "Food/food_13.png",
            "Food/food_14.png",
            "Food/food_15.png",
            "Food/food_16.png",
            "Food/food_17.png",
            "Food/food_18.png",

    };
    String[] sadIcons = new String[]{

    };
    /**
     * Bound to the sad_gridview id in the shared logos layout.
     */
    GridView sad_gridview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.logos_fragment, container, false);
        sad_gridview = view.findViewById(R.id.sad_gridview);
        // There are sixteen cells. food_05 and food_06 are absent from the array, so the fifth
        // cell shows food_07.
        sad_gridview.setAdapter(new GridAdapter(getActivity(), foodLogos));
        sad_gridview.setOnItemClickListener(new FoodItemClickListener());
        return view;
    }

    /**
     * An inner class, so it can read foodLogos and end the enclosing activity.
     */
    class FoodItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

            // For example, position 4 gives Food/food_07.png, and position 15 gives the last
            // entry, food_18.
            String logoPath = foodLogos[position];
            Intent returnIntent = new Intent();
            returnIntent.putExtra("LOGO_INDEX", logoPath);
            // Result code 2 matches the other logo tabs.
            getActivity().setResult(2, returnIntent);
            getActivity().finish();
        }
    }
}
