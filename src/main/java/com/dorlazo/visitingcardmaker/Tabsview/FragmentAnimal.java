/*
 * Shows the animal logo images in a grid and hands the tapped one back to the activity that
 * started this screen. onCreateView inflates the shared logos_fragment layout, backs the grid with
 * a GridAdapter over animalLogos, and attaches the click listener. A tap puts that image's asset
 * path under LOGO_INDEX, sets result code 2 and finishes the host activity.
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

public class FragmentAnimal extends Fragment {
    // Asset paths of the logos shown in this tab
    String[] animalLogos = new String[]{

            /*********** Animals **********/
            "Animals/anim_18.png",
            "Animals/anim_19.png",
            "Animals/anim_20.png",
            "Animals/anim_21.png",
            "Animals/anim_22.png",
            "Animals/anim_23.png",
            "Animals/anim_01.png",
            "Animals/anim_02.png",
            "Animals/anim_03.png",
            "Animals/anim_04.png",
            "Animals/anim_05.png",
            "Animals/anim_06.png",
            "Animals/anim_07.png",
            "Animals/anim_08.png",
            "Animals/anim_12.png",
            "Animals/anim_13.png",
            "Animals/anim_14.png",
            "Animals/anim_15.png",
            "Animals/anim_16.png",
            "Animals/anim_17.png",
            "Animals/anim_09.png",
            "Animals/anim_10.png",
            "Animals/anim_11.png",
            "Animals/anim_24.png",
            "Animals/anim_25.png",
            "Animals/anim_26.png",
            "Animals/anim_27.png"

    };
    String[] loveIcons = new String[]{


    };
    /**
     * Named like the matching field in the other tabs because it holds the same sad_gridview id
     * from the shared layout.
     */
    GridView sad_gridview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.logos_fragment, container, false);
        sad_gridview = view.findViewById(R.id.sad_gridview);
        // The grid keeps array order, so anim_18 through anim_23 appear before anim_01.
        sad_gridview.setAdapter(new GridAdapter(getActivity(), animalLogos));
        sad_gridview.setOnItemClickListener(new AnimalItemClickListener());
        return view;
    }

    /**
     * An inner class, so the click can reach animalLogos and the fragment's activity.
     */
    class AnimalItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

            // The grid has exactly animalLogos.length cells, so position is always in range. For
            // example, position 6 gives Animals/anim_01.png.
            String logoPath = animalLogos[position];
            Intent returnIntent = new Intent();
            returnIntent.putExtra("LOGO_INDEX", logoPath);
            // Code 2 with the path extra matches what every other logo tab returns.
            getActivity().setResult(2, returnIntent);
            getActivity().finish();
        }
    }
}
