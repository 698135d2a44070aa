/*
 * Connects MyMediaControllerView to its layout. It fills the five button fields and the seek bar
 * from the source view, and sends clicks on the five buttons and the media_controller container to
 * the target's onClick. Every click goes through a debouncing listener, so rapid repeat clicks are
 * dropped. unbind clears the target's fields and removes each click listener, and it may run only
 * once.
 */
package com.peltatia.cloud.applock.ui.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class MyMediaControllerView_ViewBinding implements Unbinder {
    private MyMediaControllerView target;

    /**
     * These six fields each keep a clickable view so unbind can detach its listener. The seek bar
     * has no field here because it gets no click handler.
     */
    private View pauseView;

    private View ffwdView;

    private View rewView;

    private View nextView;

    private View prevView;

    private View controllerView;

    public MyMediaControllerView_ViewBinding(final MyMediaControllerView target, View source) {
        this.target = target;

        View view;
        // Each button is fetched as a plain View and stored into the target field after a
        // type-checked cast. It then gets a click listener that calls target.onClick with the
        // clicked view.
        view = Utils.findRequiredView(source, R.id.btn_pause, "field 'btnPause' and method 'onClick'");
        target.btnPause = Utils.castView(view, R.id.btn_pause, "field 'btnPause'", ImageView.class);
        pauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ffwd, "field 'btnFfwd' and method 'onClick'");
        target.btnFfwd = Utils.castView(view, R.id.btn_ffwd, "field 'btnFfwd'", ImageView.class);
        ffwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_rew, "field 'btnRew' and method 'onClick'");
        target.btnRew = Utils.castView(view, R.id.btn_rew, "field 'btnRew'", ImageView.class);
        rewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next_video, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btn_next_video, "field 'btnNext'", ImageView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_prev_video, "field 'btnPrev' and method 'onClick'");
        target.btnPrev = Utils.castView(view, R.id.btn_prev_video, "field 'btnPrev'", ImageView.class);
        prevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The seek bar only fills its field; attachVideoView sets its listener later.
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.time_progress, "field 'mProgress'", SeekBar.class);
        // The container has no field in the target, only a click handler, so its view is kept only
        // for unbind.
        view = Utils.findRequiredView(source, R.id.media_controller, "method 'onClick'");
        controllerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MyMediaControllerView target = this.target;
        // The binding's own target is set to null first, so a second call fails fast with this
        // exception instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnPause = null;
        target.btnFfwd = null;
        target.btnRew = null;
        target.btnNext = null;
        target.btnPrev = null;
        // After this the target's widget fields are null, so controller methods that use them must
        // not run after unbind.
        target.mProgress = null;

        pauseView.setOnClickListener(null);
        pauseView = null;
        ffwdView.setOnClickListener(null);
        ffwdView = null;
        rewView.setOnClickListener(null);
        rewView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        prevView.setOnClickListener(null);
        prevView = null;
        controllerView.setOnClickListener(null);
        controllerView = null;
    }
}
