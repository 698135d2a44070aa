/*
 * Base fragment that keeps its attach context and offers hooks for the page that holds it.
 */
package com.peltatia.cloud.applock.ui.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set in onAttach and not cleared here, so it stays set after detach.
        this.context = context;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Called when the page that holds this fragment is left.
     */
    public void onDismiss() {
    }

    /**
     * True keeps the host from closing on back.
     */
    public boolean isBackBlocked() {
        return false;
    }
}
