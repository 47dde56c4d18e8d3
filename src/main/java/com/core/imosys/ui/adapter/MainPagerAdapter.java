/*
 * Supplies the main view pager with pageCount pages: a SoundFragment for each index below the
 * last, which receives that index, and a PresetFragment on the last index.
 */
package com.core.imosys.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.core.imosys.ui.preset.PresetFragment;
import com.core.imosys.ui.sound.SoundFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Public and mutable, so changing it moves the preset page to the new last index, because
     * getCount and getItem both read it.
     */
    public static int pageCount = 5;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    // The last page shows the presets, every other page a sound category
    @Override
    public Fragment getItem(int position) {
        return position == (pageCount-1)? PresetFragment.newInstance() : SoundFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
