package com.peltatia.cloud.applock.ui.setup.setup.view.fragment.password.view.adapter;

import android.support.v4.a.i;
import android.support.v4.a.n;
import android.support.v4.a.t;

import com.peltatia.cloud.applock.ui.setup.setup.view.fragment.password.view.step.PasswordStepFragment;

import java.util.ArrayList;

/**
 * Uses the caller's list by reference. The empty list it starts with is always replaced in the
 * constructor.
 */
public class PasswordStepPagerAdapter extends t {
    private ArrayList<PasswordStepFragment> pages = new ArrayList<>();

    public PasswordStepPagerAdapter(n fm, ArrayList<PasswordStepFragment> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public i a(int position) {
        return this.pages.get(position);
    }

    @Override
    public int b() {
        return pages.size();
    }

    /**
     * Calls onDismiss on the step at index. An index outside the list throws, which the pager
     * listener catches.
     */
    public void selectStep(int index) {
        pages.get(index).onDismiss();
    }
}
