package com.peltatia.cloud.applock.ui.base;

/**
 * A view driven by a presenter.
 */
public interface MvpView extends BaseView {
}
