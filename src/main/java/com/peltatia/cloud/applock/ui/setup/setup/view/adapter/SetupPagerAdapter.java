/*
 * Feeds a fixed list of fragments to a pager. Each position maps straight to the list entry at
 * that index, and the page count is the list size.
 */
package com.peltatia.cloud.applock.ui.setup.setup.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.peltatia.cloud.applock.ui.base.BaseFragment;

import java.util.ArrayList;

public class SetupPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Assigned by reference, so the caller's list decides the pages.
     */
    ArrayList<BaseFragment> pages;

    public SetupPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return this.pages.get(position);
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }
}
