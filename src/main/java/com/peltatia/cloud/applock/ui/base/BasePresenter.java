/*
 * Generic base that lets a presenter hold and drop its view.
 */
package com.peltatia.cloud.applock.ui.base;

/**
 * Holds the view of a presenter between setView and detachView; getView is null outside it.
 */
public class BasePresenter<V extends BaseView> {

    /**
     * Simple name of the runtime subclass.
     */
    protected final String tag = getClass().getSimpleName();

    private V view;

    public void setView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public void detachView() {
        view = null;
    }
}
