/*
 * Hosts the password setup screen as a pager with two steps, pattern at index 0 and passcode at
 * index 1, steered by PasswordSetupPresenter. onCreateView builds the presenter, then the views
 * and steps, then the listeners, and only then asks the presenter which step to show, because that
 * call moves the pager. A step that confirms a password calls onPasswordMatched, the presenter
 * saves it and calls finishSetupStep to notify SetupActivity. The pager position serves as the
 * stored password type and picks the step whose getStep drives back handling.
 */
package com.peltatia.cloud.applock.ui.setup.setup.view.fragment.password;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.helper.AnimationHelper;
import com.peltatia.cloud.applock.ui.base.BaseFragment;
import com.peltatia.cloud.applock.ui.custom.LockedSwipeViewpager;
import com.peltatia.cloud.applock.ui.custom.passwordview.PasswordCheckListener;
import com.peltatia.cloud.applock.ui.setup.setup.SetupActivity;
import com.peltatia.cloud.applock.ui.setup.setup.view.fragment.password.presenter.PasswordSetupPresenter;
import com.peltatia.cloud.applock.ui.setup.setup.view.fragment.password.view.PasswordSetupView;
import com.peltatia.cloud.applock.ui.setup.setup.view.fragment.password.view.adapter.PasswordStepPagerAdapter;
import com.peltatia.cloud.applock.ui.setup.setup.view.fragment.password.view.step.PasswordStepFragment;
import com.peltatia.cloud.applock.ui.setup.setup.view.fragment.password.view.step.passcode.PasscodeStepFragment;
import com.peltatia.cloud.applock.ui.setup.setup.view.fragment.pattern.PatternSetupFragment;

import java.util.ArrayList;

public class PasswordSetupFragment extends BaseFragment implements View.OnClickListener, PasswordCheckListener, PasswordSetupView {
    private PasswordSetupPresenter presenter;
    /**
     * Its current item is what marks the active step: 0 is pattern and 1 is passcode, matching the
     * order set in initSteps.
     */
    private LockedSwipeViewpager passwordPager;

    private TextView changeTypeText;
    private ImageView changeTypeIcon;
    private LinearLayout changeTypeLayout;

    ArrayList<PasswordStepFragment> steps = new ArrayList<>();
    private PasswordStepPagerAdapter pagerAdapter;

    /**
     * Must run after initViews, because it uses the pager, the change-type layout and the step
     * list built there.
     */
    private void bindListeners() {
        // The selected page's index is passed to selectStep. Any exception there is printed and
        // swallowed, so paging carries on.
        passwordPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int position) {

            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                try {
                    pagerAdapter.selectStep(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        changeTypeLayout.setOnClickListener(this);

        // Each step reports a confirmed password back to onPasswordMatched through this fragment.
        for (PasswordStepFragment step : steps) {
            step.setStepListener(this);
        }
    }

    private void createPresenter() {
        presenter = new PasswordSetupPresenter();
        presenter.setView(this);
    }

    private void initSteps() {
        // Makes a fresh list, so the field's initial list is dropped. Pattern must stay first and
        // passcode second, because pager indexes and getPasswordType depend on that order.
        steps = new ArrayList<>();
        steps.add(new PatternSetupFragment());
        steps.add(new PasscodeStepFragment());
    }

    private void initViews(View root) {
        passwordPager = root.findViewById(R.id.vp_setup_password);

        changeTypeLayout = root.findViewById(R.id.layout_change_pass_type);

        changeTypeText = root.findViewById(R.id.tv_change_pass_type);
        changeTypeIcon = root.findViewById(R.id.img_change_pass_type);

        initSteps();
        // Uses the child fragment manager because the step fragments are nested in this fragment.
        pagerAdapter = new PasswordStepPagerAdapter(getChildFragmentManager(), steps);
        passwordPager.setAdapter(pagerAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setup_password, container, false);

        createPresenter();

        initViews(rootView);
        bindListeners();
        // Runs last, once the pager has its adapter, since the presenter answers by moving the
        // pager.
        presenter.checkPasswordStep();

        return rootView;
    }

    @Override
    public void setChangeTypeVisible(boolean visible) {
        // Hidden regardless of the requested visibility
        if (changeTypeLayout != null) {
            changeTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only a SetupActivity host is notified; in any other activity nothing happens.
     */
    public void finishSetupStep() {
        if (getActivity() instanceof SetupActivity) {
            ((SetupActivity) getActivity()).onPasswordSaved();
        }
    }

    @Override
    public void showPasscodeStep() {
        if (passwordPager != null) {
            // Passing false jumps to the page without a scroll animation.
            passwordPager.setCurrentItem(1, false);
        }
    }

    @Override
    public void showPatternStep() {
        if (passwordPager != null) {
            passwordPager.setCurrentItem(0, false);
        }
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    /**
     * Resets whichever step is showing. The page listener makes the same call on each page change.
     * It is skipped before the views exist.
     */
    public void onDismiss() {
        if (pagerAdapter != null && passwordPager != null) {
            pagerAdapter.selectStep(passwordPager.getCurrentItem());
        }
    }

    public void onChangeTypeClicked(View view) {
        view.startAnimation(AnimationHelper.fadeOutHalf);

        // Without the pager, an adapter with at least one page and both label views, the tap only
        // plays the fade.
        if (passwordPager != null && changeTypeText != null && changeTypeIcon != null && passwordPager.getAdapter() != null && passwordPager.getAdapter().getCount() != 0) {
            // The label names the type the user can switch to. Moving to passcode (index 1) makes
            // it read pattern, and moving back to 0 makes it read passcode.
            if (passwordPager.getCurrentItem() == 0) {
                passwordPager.setCurrentItem(1, false);
                changeTypeText.setText(getString(R.string.pattern));

                changeTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pattern));
            } else {
                passwordPager.setCurrentItem(0, false);
                changeTypeText.setText(getString(R.string.passcode));

                changeTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_change_to_passcode));
            }
        }
    }

    @Override
    public int getPasswordType() {
        int type;
        // Any position other than 0 gives 1, so with two pages this equals the pager index.
        if (passwordPager.getCurrentItem() == 0) {
            type = 0;
        } else {
            type = 1;
        }
        return type;
    }

    /**
     * Falls back to the base behaviour until the presenter, steps and pager are all ready. After
     * that, the current step's getStep decides through onBackPressed.
     */
    public boolean isBackBlocked() {
        if (presenter == null || steps == null || steps.isEmpty() || passwordPager == null) {
            return super.isBackBlocked();
        }
        // Example: on the passcode page with its presenter at step 2, getStep returns 2, so the
        // exit dialog opens and back is blocked. Every other step value returns false.
        return presenter.onBackPressed(steps.get(passwordPager.getCurrentItem()).getStep());
    }

    public void onClick(View v) {
        // Only the change-type layout is handled; other ids have no effect.
        switch (v.getId()) {
            case R.id.layout_change_pass_type:
                onChangeTypeClicked(v);

        }
    }

    @Override
    public void onPasswordMatched(String password) {
        presenter.savePassword(password);
    }

    @Override
    public void onPasswordMismatch(String pass) {

    }
}
