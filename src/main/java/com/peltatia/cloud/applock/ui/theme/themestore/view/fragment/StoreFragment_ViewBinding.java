/*
 * Wires StoreFragment's three views for ButterKnife. The constructor looks up each required view
 * in the inflated layout, casts it into the fragment's field and attaches a debouncing click
 * listener that calls the matching handler. unbind undoes all of this. StoreFragment.onCreateView
 * gets this object through ButterKnife.bind and keeps it as the Unbinder that onDestroyView calls.
 * The views are also kept in this object's own fields, so unbind can detach the listeners after it
 * has cleared the fragment's fields.
 */
package com.peltatia.cloud.applock.ui.theme.themestore.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class StoreFragment_ViewBinding implements Unbinder {
    private StoreFragment target;

    private View changeButtonView;
    private View changeBkgView;
    private View useDarkThemeView;

    public StoreFragment_ViewBinding(final StoreFragment target, View source) {
        this.target = target;

        View view;
        // If the layout lacks this id, findRequiredView throws with the given description, and
        // castView does the same when the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.btn_change_button, "field 'btnChangeActivePatternBtn' and method 'onClick'");
        target.btnChangeActivePatternBtn = Utils.castView(view, R.id.btn_change_button, "field 'btnChangeActivePatternBtn'", ImageButton.class);
        changeButtonView = view;
        // The debouncing listener drops a quick repeat click, so one tap starts one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_change_bkg, "field 'btnChangeBkg' and method 'onClick'");
        target.btnChangeBkg = Utils.castView(view, R.id.btn_change_bkg, "field 'btnChangeBkg'", Button.class);
        changeBkgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.use_dark_theme, "field 'btnUseDarkTheme' and method 'toggleDarkTheme'");
        target.btnUseDarkTheme = Utils.castView(view, R.id.use_dark_theme, "field 'btnUseDarkTheme'", CheckedTextView.class);
        useDarkThemeView = view;
        // The dark-theme toggle calls toggleDarkTheme. The other two views share onClick, which
        // branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleDarkTheme();
            }
        });
    }

    @Override
    public void unbind() {
        StoreFragment target = this.target;
        // The first unbind clears target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnChangeActivePatternBtn = null;
        target.btnChangeBkg = null;
        target.btnUseDarkTheme = null;

        // Clearing the listeners stops the views from holding the fragment through the anonymous
        // listener classes.
        changeButtonView.setOnClickListener(null);
        changeButtonView = null;
        changeBkgView.setOnClickListener(null);
        changeBkgView = null;
        useDarkThemeView.setOnClickListener(null);
        useDarkThemeView = null;
    }
}
