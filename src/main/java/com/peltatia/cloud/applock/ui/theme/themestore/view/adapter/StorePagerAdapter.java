/*
 * Backs a view pager of theme store tabs with a list of StoreFragment instances that the caller
 * supplies and keeps sharing. Tab 0 is titled pattern, tab 1 passcode, and any later tab DIY.
 * getFragment reads the same list that instantiateItem overwrites, so callers always get the
 * fragment that is really attached.
 */
package com.peltatia.cloud.applock.ui.theme.themestore.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.ui.theme.themestore.view.fragment.StoreFragment;

import java.util.ArrayList;

/**
 * Serves one page per StoreFragment in the list; getCount returns the list size.
 */
public class StorePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<StoreFragment> fragments;
    Context context;
    public StorePagerAdapter(AppCompatActivity activity, ArrayList<StoreFragment> fragments) {
        // The activity's support fragment manager owns the pages and saves and restores their
        // state.
        super(activity.getSupportFragmentManager());
        this.fragments = fragments;
      this.context = activity;
    }
    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public StoreFragment getFragment(int position){
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After a restore the pager shows the fragments the manager kept, so the list takes those.
        StoreFragment fragment = (StoreFragment) super.instantiateItem(container, position);
        // The list must already hold at least position + 1 entries, or set throws
        // IndexOutOfBoundsException.
        fragments.set(position, fragment);
        return fragment;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Every position past 1 falls to the DIY title. For example, positions 2 and 3 both read
        // DIY.
        switch (position){
            case 0:
                return context.getString(R.string.pattern);
            case 1:
                return context.getString(R.string.passcode);
            default:
                return context.getString(R.string.diy);
        }
    }
}
