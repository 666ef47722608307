/*
 * Supplies a fixed list of fragments to a ViewPager, with tab titles read from a string array
 * resource.
 */
package com.tv189.pearson.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tv189.pearson.lew.R;

import java.util.ArrayList;

/**
 * 基础Fragment滑动界面adapter
 */
public class MyBookPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private String[] titles;
    private Context context;


    public MyBookPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, Context context) {
        super(fm);
        this.fragments = fragments;
        this.context = context;
        // getPageTitle indexes this array by position, so it needs at least as many entries as
        // there are fragments.
        titles = context.getResources().getStringArray(R.array.mybook_titles);

    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's fragment at that index; the list is stored as given, not copied.
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
