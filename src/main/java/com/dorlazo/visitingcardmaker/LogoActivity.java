/*
 * Sets up the logo picker as a ViewPager whose category pages come from TabsPagerAdapter on the
 * support fragment manager. The pages answer the caller themselves, so this activity only builds
 * them.
 */
package com.dorlazo.visitingcardmaker;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.dorlazo.visitingcardmaker.Adapter.TabsPagerAdapter;

/**
 * The logo picker: one page a category. A tap in a page returns the logo's asset path under
 * "LOGO_INDEX" with result code 2.
 */
public class LogoActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager()));
    }
}
