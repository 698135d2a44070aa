package com.peltatia.cloud.applock.ui.setup.setup.view.adapter;

import android.support.v4.a.i;
import android.support.v4.a.n;
import android.support.v4.a.t;

import com.peltatia.cloud.applock.ui.base.BaseFragment;

import java.util.ArrayList;

/**
 * Positions map directly onto indices of pages. The list is kept by reference, so later changes to
 * it change what is served.
 */
public class SetupPagerAdapter extends t {
    ArrayList<BaseFragment> pages;

    public SetupPagerAdapter(n fm, ArrayList<BaseFragment> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public i a(int position) {
        return this.pages.get(position);
    }

    @Override
    public int b() {
        return this.pages.size();
    }
}
