/*
 * Maps the six pager positions to the logo category fragments in a fixed order: Art, Food,
 * Business, Alphabet, Car, Animal.
 */
package com.dorlazo.visitingcardmaker.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorlazo.visitingcardmaker.Tabsview.FragmentAlphabet;
import com.dorlazo.visitingcardmaker.Tabsview.FragmentAnimal;
import com.dorlazo.visitingcardmaker.Tabsview.FragmentArt;
import com.dorlazo.visitingcardmaker.Tabsview.FragmentBusiness;
import com.dorlazo.visitingcardmaker.Tabsview.FragmentCar;
import com.dorlazo.visitingcardmaker.Tabsview.FragmentFood;

public class TabsPagerAdapter extends FragmentPagerAdapter {

	public TabsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {
		// Builds a new fragment on each call. FragmentPagerAdapter asks for one only when the
		// FragmentManager holds none for that position.
		switch (index) {
		case 0:
			return new FragmentArt();
		case 1:
			return new FragmentFood();
		case 2:
			return new FragmentBusiness();

		case 3:
			return new FragmentAlphabet();

		case 4:
			return new FragmentCar();

		case 5:
			return new FragmentAnimal();
		}

		// Not reached while getCount stays 6. Adding a tab needs a new case here and a matching
		// count.
		return null;
	}

	@Override
	public int getCount() {
		// get item count - equal to number of tabs
		return 6;
	}

}
