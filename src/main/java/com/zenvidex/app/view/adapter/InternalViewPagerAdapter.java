/*
 * Serves a fixed list of fragments to a ViewPager, with optional page titles taken from a parallel
 * array.
 */
package com.zenvidex.app.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class InternalViewPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private String[] titles;

    private ArrayList<T> fragments;

    public InternalViewPagerAdapter(FragmentManager fm, String[] titles, ArrayList<T> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the end of titles get an empty title instead of an exception.
        return titles.length > position ? titles[position] : "";
    }
}
