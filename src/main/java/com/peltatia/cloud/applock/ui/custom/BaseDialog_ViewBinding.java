/*
 * Binds BaseDialog's four widgets from an inflated view and sends clicks on both buttons to its
 * onClick; unbind reverses this exactly once. Each lookup checks both that the id exists and that
 * the type matches, so a layout change fails at bind time and not later.
 */
package com.peltatia.cloud.applock.ui.custom;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class BaseDialog_ViewBinding implements Unbinder {
    private BaseDialog target;

    /**
     * Kept so unbind can detach the click listeners after the target's fields are cleared.
     */
    private View btnLeftView;

    private View btnRightView;

    public BaseDialog_ViewBinding(final BaseDialog target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
        // Fetched as a plain View first, because the same view both fills btnLeft and receives the
        // click handler.
        view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
        target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
        btnLeftView = view;
        // The debouncing listener drops rapid repeat clicks. Each left click calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
        target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
        btnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BaseDialog target = this.target;
        // A second unbind throws because the first one set target to null. Fields are cleared
        // before the listeners are detached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.edtContent = null;
        target.btnLeft = null;
        target.btnRight = null;

        btnLeftView.setOnClickListener(null);
        btnLeftView = null;
        btnRightView.setOnClickListener(null);
        btnRightView = null;
    }
}
