/*
 * Screen that shows the sizes of the app's data and cache and clears either one on request. Work
 * goes through ClearDataPresenter, which is handed a CacheCleaner and calls back into the
 * ClearDataView methods here. showSizes follows measuring, showClearDataDialog comes before
 * deleting data, and showDataCleared or showCleanDone follows each clear. Clearing data greys out
 * its row, broadcasts an action string and starts a short countdown that closes the screen. The
 * screen also closes on any return after it was paused.
 */
package com.peltatia.cloud.applock.ui.clear_data;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.helper.AppUtils;
import com.peltatia.cloud.applock.helper.StringUtils;
import com.peltatia.cloud.applock.helper.TimeUtils;
import com.peltatia.cloud.applock.ui.clear_data.cache.CacheCleaner;
import com.peltatia.cloud.applock.ui.clear_data.presenter.ClearDataPresenter;
import com.peltatia.cloud.applock.ui.clear_data.view.ClearDataView;
import com.peltatia.cloud.applock.ui.custom.ViewToolBar;
import com.peltatia.cloud.applock.ui.media.task.FileSizeFormatter;

public class MyClearDataAndCacheActivity extends AppCompatActivity implements ClearDataView , ViewToolBar.ViewToolBarListener {
    @BindView(R.id.view_root)
    View viewRoot;
    @BindView(R.id.tv_data)
    TextView tvDataSize;
    @BindView(R.id.tv_cache)
    TextView tvCacheSize;
    @BindView(R.id.lnl_clear_cache)
    LinearLayout lnlClearCache;
    @BindView(R.id.lnl_clear_data)
    LinearLayout lnlClearData;
    private ClearDataPresenter presenter;
    private CacheCleaner dataModel;
    /**
     * Countdown length before the screen closes after data is cleared; it is passed to
     * TimeUtils.toMillis as the timer length, with 1 as the tick.
     */
    private final int initialCountdown = 4;
    private int remainingSeconds;
    private CountDownTimer countDownTimer;
    private boolean paused = false;
    private ViewToolBar toolBar;

    /**
     * Any running timer is cancelled first, so clearing twice restarts the count instead of
     * running two timers. CountDownTimer ticks once right at start, so with the initial 4 the
     * first toast shows 3, and each later tick shows one less. remainingSeconds is counted by hand
     * rather than from millisUntilFinished.
     */
    private void startCountdown() {
        cancelCountdown();
        remainingSeconds = initialCountdown;
        countDownTimer = new CountDownTimer(TimeUtils.toMillis(initialCountdown), TimeUtils.toMillis(1)) {

            @Override
            public void onFinish() {
                finish();

            }

            @Override
            public void onTick(final long millisUntilFinished) {
                remainingSeconds--;
                AppUtils.showCenteredToast(getApplicationContext(),
                        StringUtils.format(getString(R.string.mgs_app_lock_will_quit_after_1), remainingSeconds + "", getString(R.string.mgs_app_lock_will_quit_after_2)));


            }
        };
        countDownTimer.start();
    }

    private void setupToolBar() {
        // Views are bound here, so the toolbar and the size texts exist only after this runs.
        ButterKnife.bind(this);
        toolBar = new ViewToolBar(this, viewRoot);
        toolBar.setListener(this);
        toolBar.setTitle(getString(R.string.app_name_title));
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    @Override
    public void showSizes(String dataSizes, String cacheSize) {
        tvDataSize.setText(StringUtils.join(getString(R.string.msg_size_data), dataSizes));
        tvCacheSize.setText(StringUtils.join(getString(R.string.msg_size_cache), cacheSize));
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDataCleared() {
        startCountdown();
        // The data row is disabled and dimmed so it can't be cleared twice. The broadcast action
        // string must match what its receivers register for.
        tvDataSize.setText(StringUtils.join(getString(R.string.msg_size_data), FileSizeFormatter.formatFileSize(0L)));
        lnlClearData.setEnabled(false);
        lnlClearData.setAlpha(0.5f);
        sendBroadcast(new Intent("INTENT_ACTION_CLEAR_APPLOCK_DATA"));

    }

    @Override
    public void onLeftClick() {
        onBackPressed();

    }

    @Override
    public void showCleanDone() {
        tvCacheSize.setText(StringUtils.join(getString(R.string.msg_size_cache), FileSizeFormatter.formatFileSize(0L)));
        // After a cache clear the row shows zero and is disabled; no countdown runs, unlike after
        // a data clear.
        lnlClearCache.setEnabled(false);
        lnlClearCache.setAlpha(0.5f);


    }

    @OnClick({R.id.lnl_clear_cache, R.id.lnl_clear_data})
    void onClick(View view) {
        // Both rows reach this method through the binding class. Cache is cleared at once, while
        // data first asks for confirmation through the presenter.
        switch (view.getId()) {
            case R.id.lnl_clear_cache:
                presenter.clearInternalCache();
                break;
            case R.id.lnl_clear_data:
                presenter.confirmClearData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_clear_data_and_cache);
        presenter = new ClearDataPresenter();
        presenter.setView(this);
        dataModel = new CacheCleaner(this);
        presenter.attachCleaner(dataModel);
        // Binding happens before measureCache, so the size texts are in place when the presenter
        // calls showSizes.
        setupToolBar();
        presenter.measureCache();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The toolbar listener and presenter view are detached so no callback reaches a destroyed
        // screen. The timer is stopped, and a dialog still showing is dismissed so its window
        // isn't leaked.
        toolBar.setListener(null);
        presenter.detachView();
        cancelCountdown();
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Leaving the screen closes it instead of showing it again
        if (paused) {
            finish();
        }
    }

    private AlertDialog deleteDialog;

    @Override
    public void showClearDataDialog() {
        // Only one confirmation is open at a time: a showing one is dismissed before the new one
        // is built.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        deleteDialog = new AlertDialog.Builder(this).
                setTitle(getString(R.string.title_delete_app_data)).
                setMessage(getString(R.string.msg_delete_app_data)).
                setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        // Yes closes the dialog and asks the presenter to clear everything. The
                        // dialog isn't cancelable, so only Yes or No close it.
                        presenter.clearAll();
                    }
                }).
                setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                }).
        setCancelable(false).show();

    }
}
