package com.peltatia.cloud.applock.ui.theme.themestore.view.adapter;

import android.content.Context;
import android.support.v4.a.i;
import android.support.v4.a.t;
import android.support.v7.app.e;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.ui.theme.themestore.view.fragment.StoreFragment;

import java.util.ArrayList;

/**
 * Serves one page per StoreFragment in the list; b returns the list size.
 */
public class StorePagerAdapter extends t {

    private ArrayList<StoreFragment> fragments;
    Context context;
    public StorePagerAdapter(e activity, ArrayList<StoreFragment> fragments) {
        super(activity.f());
        this.fragments = fragments;
      this.context = activity;
    }
    @Override
    public i a(int position) {
        return getFragment(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    public StoreFragment getFragment(int position){
        return fragments.get(position);
    }


    @Override
    public CharSequence c(int position) {
        // Titles use the same mode order as the theme settings: 0 is pattern, 1 is passcode, and
        // every later position is DIY. The fragment list must follow that order.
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
