/*
 * RelativeLayout that takes Back key events while a listener is set and forwards at most one
 * onBack call per 200 ms. It consumes every Back event, throttled ones included, so none reach the
 * default handling. Without a listener, all keys go through the normal dispatch.
 */
package com.peltatia.cloud.applock.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

/**
 * Custom Relative layout into catching Back button event
 */
public class BackButtonRelativeLayout extends RelativeLayout {

    private BackButtonListener backListener;
    /**
     * Starts at construction time, so a Back press within 200 ms of creating the layout is
     * consumed without calling onBack.
     */
    private long lastBackTime = System.currentTimeMillis();


    public BackButtonRelativeLayout(Context context) {
        super(context);
    }

    public BackButtonRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackButtonRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both key-down and key-up events match here, so one press yields two events; for a quick
        // press the 200 ms gap lets only the first through.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && backListener != null) {
            long currentTime = System.currentTimeMillis();
            //catch event if the time is 200 ms after the last event
            if (currentTime - lastBackTime > 200) {
                lastBackTime = currentTime;
                backListener.onBack();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void setBackButtonListener(BackButtonListener listener) {
        backListener = listener;
    }

    public interface BackButtonListener {
        /**
         * Call back function on User clicked Back button
         */
        void onBack();
    }
}
