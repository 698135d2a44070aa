/*
 * Callback told whenever the lock state turns on or off.
 */
package com.peltatia.cloud.applock.ui.base;

public interface LockStateListener {
    void onLockStateChanged(boolean isLocked);
}
