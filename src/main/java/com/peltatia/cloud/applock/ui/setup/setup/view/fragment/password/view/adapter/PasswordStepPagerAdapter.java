/*
 * Gives the password step fragments to the setup pager by list position. selectStep resets one
 * step.
 */
package com.peltatia.cloud.applock.ui.setup.setup.view.fragment.password.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.peltatia.cloud.applock.ui.setup.setup.view.fragment.password.view.step.PasswordStepFragment;

import java.util.ArrayList;

public class PasswordStepPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<PasswordStepFragment> pages = new ArrayList<>();

    public PasswordStepPagerAdapter(FragmentManager fm, ArrayList<PasswordStepFragment> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return this.pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * Calls onDismiss on the step at index; on the passcode step this restarts entry from its
     * first step. An index outside the list throws.
     */
    public void selectStep(int index) {
        pages.get(index).onDismiss();
    }
}
