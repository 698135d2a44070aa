/*
 * Opens InstalledAppsActivity over three fake apps and checks the search field on tab 0. A query
 * narrows the list by name regardless of case; a query with no match empties the list and shows
 * the no-result text; the dismiss button first clears the field and then closes the search. It
 * reuses LockAppsTest's queue, runTasks, installApp and list helpers.
 */
package com.peltatia.cloud.applock.ui.main;

import static com.peltatia.cloud.applock.ui.main.LockAppsTest.installApp;
import static com.peltatia.cloud.applock.ui.main.LockAppsTest.list;
import static com.peltatia.cloud.applock.ui.main.LockAppsTest.runTasks;
import static com.peltatia.cloud.applock.ui.main.LockAppsTest.tasks;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.ui.main.locked.InstalledAppsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The search field filters the current tab by name. */
@RunWith(RobolectricTestRunner.class)
public class SearchAppsTest {

    @Test
    public void searchFiltersByNameShowsNoResultAndClosingRestores() throws Exception {
        tasks.clear();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        // The repository is reset so that the list is built from this test's installs.
        LockAppsTest.forgetCachedList();
        installApp("com.example.mail", "Alpha Mail");
        installApp("com.example.notes", "Beta Notes");
        installApp("com.example.camera", "Camera");
        InstalledAppsActivity activity = Robolectric.buildActivity(InstalledAppsActivity.class).setup().get();
        runTasks();
        // All three apps are listed before searching.
        assertEquals(3, list(activity, 0).getAdapter().getItemCount());

        activity.findViewById(R.id.img_right).performClick();
        runTasks();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_view).getVisibility());
        EditText query = activity.findViewById(R.id.edt_search);
        // "NOTES" matches only "Beta Notes", so the filter ignores case.
        query.setText("NOTES");
        // Read right after setText with no draining, so the filter must apply synchronously on the
        // text change.
        assertEquals(1, list(activity, 0).getAdapter().getItemCount());
        assertEquals("Beta Notes", LockAppsTest.row(list(activity, 0), "Beta Notes")
                .<android.widget.TextView>findViewById(R.id.tv_name).getText().toString());

        query.setText("zzz");
        View tab = list(activity, 0);
        assertEquals(0, ((android.support.v7.widget.RecyclerView) tab).getAdapter().getItemCount());
        // The no-result text sits beside the list in the tab's layout; it and its parent container
        // must both be visible.
        View noResult = ((View) tab.getParent()).findViewById(R.id.tv_no_result_search);
        assertEquals(View.VISIBLE, ((View) noResult.getParent()).getVisibility());
        assertEquals(View.VISIBLE, noResult.getVisibility());

        // The clear button empties the field, a second tap closes the search.
        activity.findViewById(R.id.img_dimmis).performClick();
        runTasks();
        activity.findViewById(R.id.img_dimmis).performClick();
        runTasks();
        assertEquals(View.GONE, activity.findViewById(R.id.search_view).getVisibility());
        // Once the search is closed, all three apps are listed again.
        assertEquals(3, list(activity, 0).getAdapter().getItemCount());
    }
}
