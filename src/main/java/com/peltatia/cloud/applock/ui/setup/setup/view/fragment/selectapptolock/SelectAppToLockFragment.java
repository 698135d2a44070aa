/*
 * Lets the user choose which installed apps to lock during setup, then finishes setup.
 * InstalledAppsHelper loads the app list and reports it to onAppsLoaded, which fills the adapter's
 * list and keeps a copy for the search to filter. Toggling an app applies the lock at once when
 * usage access is granted. Otherwise the choice waits in pendingChanges while a dialog offers the
 * access settings. onResume applies the waiting choices if access is now granted and reloads the
 * list. The done button schedules the job, starts AppCheckServices, marks setup finished and opens
 * MainActivity.
 */
package com.peltatia.cloud.applock.ui.setup.setup.view.fragment.selectapptolock;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.model.AppInfo;
import com.peltatia.cloud.applock.data.model.AppListListener;
import com.peltatia.cloud.applock.apps.cache.AppRepository;
import com.peltatia.cloud.applock.helper.AppUtils;
import com.peltatia.cloud.applock.helper.StringUtils;
import com.peltatia.cloud.applock.helper.ViewUtils;
import com.peltatia.cloud.applock.ui.base.BaseActivity;
import com.peltatia.cloud.applock.ui.base.BaseFragment;
import com.peltatia.cloud.applock.ui.base.service.AppCheckServices;
import com.peltatia.cloud.applock.ui.custom.EmptyRecyclerView;
import com.peltatia.cloud.applock.ui.custom.MySearchView;
import com.peltatia.cloud.applock.ui.main.MainActivity;
import com.peltatia.cloud.applock.ui.main.locked.helper.InstalledAppsHelper;
import com.peltatia.cloud.applock.ui.setup.setup.view.fragment.selectapptolock.adapter.SelectAppsLockAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelectAppToLockFragment extends BaseFragment
        implements AppListListener, MySearchView.SearchViewListener, SelectAppsLockAdapter.OnLockChangedListener {
    @BindView(R.id.btn_done_button)
    View btnDone;
    @BindView(R.id.rv_all_apps)
    EmptyRecyclerView rvAllApps;
    @BindView(R.id.view_root)
    View viewRoot;
    @BindView(R.id.tv_no_result_search)
    View emptyView;
    private InstalledAppsHelper lockController;
    /**
     * The adapter's own backing list. It is changed in place and followed by notifyDataSetChanged,
     * and it is never replaced.
     */
    private ArrayList<AppInfo> allApps;
    /**
     * The full list from the last load. The search filters from this copy because allApps holds
     * only the current matches.
     */
    private ArrayList<AppInfo> snapshotApps;
    private ArrayList<AppInfo> filteredApps;
    private MySearchView searchView;
    private SelectAppsLockAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Lock choices made without usage access, keyed by app. A later toggle of the same key
     * overwrites the earlier choice.
     */
    private HashMap<AppInfo, Boolean> pendingChanges;
    private Unbinder unbinder;
    /**
     * Kept so that a second request while the dialog is showing opens no duplicate.
     */
    private AlertDialog confirmDialog;

    public SelectAppToLockFragment() {
    }

    private void updateLoadingState() {
        // Shows progress while the list is empty and hides it once apps are present.
        if (AppUtils.isListEmpty(this.allApps)) {
            AppUtils.showProgress(this.context, this.getString(R.string.msg_loading));
        } else {
            AppUtils.dismissProgress();
        }

    }

    private void finishSetup() {
        if (this.context instanceof BaseActivity) {
            ((BaseActivity) this.context).scheduleJob();
        }

        this.context.startService(new Intent(this.context, AppCheckServices.class));
        // The finished flag is set before MainActivity opens. The job is scheduled only when the
        // context is a BaseActivity.
        AppManager.getInstance().getSettings().setAppSetupFinished(true);
        ((BaseActivity) this.getHostActivity()).openActivityNewTask(MainActivity.class);
    }

    private void initViews(View view) {
        this.unbinder = ButterKnife.bind(this, view);
        this.pendingChanges = new HashMap();
        this.searchView = new MySearchView(this.context, this.viewRoot);
        this.searchView.setSearchListener(this);
        this.allApps = new ArrayList();
        this.layoutManager = new LinearLayoutManager(this.context);
        this.adapter = new SelectAppsLockAdapter(this.context, this.allApps);
        this.adapter.setListener(this);
        this.rvAllApps.setLayoutManager(this.layoutManager);
        this.rvAllApps.setAdapter(this.adapter);
        this.rvAllApps.setEmptyView(this.emptyView);
        // Created with this fragment as its AppListListener, so its loads come back through
        // onAppsLoaded and onLockedAppsLoaded.
        this.lockController = new InstalledAppsHelper(this.context, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_app_to_lock, container, false);
        this.initViews(view);
        return view;
    }

    @Override
    public void onLockChanged(AppInfo app, boolean locked) {
        // Without usage access the lock is not applied. The choice waits in pendingChanges for
        // onResume, after the user returns from the settings.
        if (!AppManager.getInstance().getHelper().isUsageAccessGranted(this.context)) {
            this.pendingChanges.put(app, locked);
            this.showUseAccessDialog();
        } else {
            this.lockController.setAppLocked(app, locked);
            // Reloading makes the list show the new lock state.
            this.lockController.reloadApps();
        }

    }

    @Override
    public void onAppsLoaded(List<AppInfo> apps, boolean fromCache) {
        AppUtils.dismissProgress();
        this.allApps.clear();
        this.allApps.addAll(apps);
        this.adapter.notifyDataSetChanged();
        // A shallow copy taken before filtering. Reapplying the current query then narrows
        // allApps, so a reload keeps the user's search. fromCache is not used.
        this.snapshotApps = (ArrayList) this.allApps.clone();
        this.onQueryChanged(this.searchView.getQuery());
        AppRepository.getInstance(this.context).saveApps(apps);
    }

    // Applies lock changes made before usage access was granted
    public void applyPendingChanges() {
        if (this.pendingChanges != null) {
            if (!this.pendingChanges.isEmpty()) {
                // Choices are applied only if access was granted in the meantime. Either way the
                // map is then cleared, so choices made while access was refused are dropped.
                if (AppManager.getInstance().getHelper().isUsageAccessGranted(this.context)) {
                    Iterator iterator = this.pendingChanges.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        // There is no reload here, because onResume reloads right after this call.
                        this.lockController.setAppLocked((AppInfo) entry.getKey(), (Boolean) entry.getValue());
                    }
                }

                this.pendingChanges.clear();
            }
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        this.updateLoadingState();
    }

    @Override
    public void onClearRequested() {
    }

    @Override
    public void onLockedAppsLoaded(List<AppInfo> apps, boolean fromCache) {
        AppUtils.dismissProgress();
    }

    @Override
    public void onQueryChanged(String query) {
        if (this.filteredApps == null) {
            this.filteredApps = new ArrayList();
        }

        this.filteredApps.clear();
        // Before the first list has loaded there is nothing to filter; onAppsLoaded reapplies the query.
        if (this.snapshotApps == null) {
            return;
        }
        query = StringUtils.normalize(query);

        for (int index = 0; index < this.snapshotApps.size(); ++index) {
            // Matches on the package name, lowercased, trimmed and normalized the same way as the
            // query.
            if (StringUtils.normalize(this.snapshotApps.get(index).getPackageName().toLowerCase().trim()).contains(query)) {
                this.filteredApps.add(this.snapshotApps.get(index));
            }
        }

        // The matches replace the contents of allApps, the adapter's list, in place.
        this.allApps.clear();
        this.allApps.addAll(this.filteredApps);
        this.adapter.notifyDataSetChanged();
    }

    public void showUseAccessDialog() {
        if (this.confirmDialog == null || !this.confirmDialog.isShowing()) {
            // The dialog cannot be dismissed by back or an outside touch, so one button must be
            // chosen. Allow keeps the waiting choices for onResume, while Cancel drops them and
            // reloads the list.
            this.confirmDialog = (new AlertDialog.Builder(this.context)).setMessage(this.getText(R.string.msg_confirm_enable_use_access_data)).setPositiveButton(this.getText(R.string.action_allow), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    ViewUtils.openUsageAccessSettings(SelectAppToLockFragment.this.getHostActivity());
                }
            }).setNegativeButton(this.getText(R.string.action_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    if (!SelectAppToLockFragment.this.pendingChanges.isEmpty()) {
                        SelectAppToLockFragment.this.pendingChanges.clear();
                    }

                    SelectAppToLockFragment.this.lockController.reloadApps();
                }
            }).setCancelable(false).show();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
        // The adapter is made anew with the next view, so its image loader stops here.
        this.adapter.shutdown();
    }

    @OnClick(R.id.btn_done_button)
    void onClick(View view) {
        switch (view.getId()) {
            // Falls through to an empty default, since done is the only button bound to this
            // handler.
            case R.id.btn_done_button:
                this.finishSetup();
            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Waiting choices are applied before the reload, so the reloaded list includes them.
        this.applyPendingChanges();
        this.lockController.reloadApps();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
