package com.peltatia.cloud.applock.ui.base;

/**
 * The view side of a {@link BasePresenter}.
 */
public interface BaseView {
}
