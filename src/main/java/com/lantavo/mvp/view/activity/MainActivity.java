/*
 * Hosts the tabs in one container. selectTab finds a tab's fragment by tag, makes it through
 * createTab the first time, hides the previous fragment and shows the new one in one immediate
 * transaction, then marks the matching button. Both the launch intent and later intents from
 * onNewIntent pass their "action" extra to JsActionDispatcher. At start, a logged-in user also
 * causes a bind-tip request that is answered in showBindTip.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ProgressDialogProvider;
import com.lantavo.mvp.model.result.BindTipResult;
import com.lantavo.mvp.presenter.MainPresenter;
import com.lantavo.mvp.view.fragment.DiscoveryFragment;
import com.lantavo.mvp.view.fragment.HomeFragment;
import com.lantavo.mvp.view.fragment.UserFragment;
import com.lantavo.webnative.JsActionDispatcher;

import app.contract.BindTipView;
import app.dialog2.BindTipDialog;

/**
 * The main screen: the home, discovery and "me" tabs, each added once and then shown or hidden.
 * It runs the action a deep link, the start-up image or a notification hands it in the "action"
 * extra, and shows the bind tip to a logged-in user.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements BindTipView, ProgressDialogProvider {
    /**
     * Tab buttons in index order; the position of an id here is the index selectTab and createTab
     * use, so the two must stay aligned.
     */
    private static final int[] TAB_IDS = {R.id.tv_tab_home, R.id.tv_tab_discovery, R.id.tv_tab_user};
    private Fragment currentFragment;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        for (int id : TAB_IDS) {
            // Registers each tab button so its click reaches onClick, which maps the id back to
            // its index.
            findView(id, true);
        }
        selectTab(0);
        if (isLogin()) {
            presenter.loadBindTip();
        }
        dispatchAction(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current; without it getIntent would still return the launch
        // intent.
        setIntent(intent);
        dispatchAction(intent);
    }

    private void dispatchAction(Intent intent) {
        String action = intent.getStringExtra("action");
        if (!TextUtils.isEmpty(action)) {
            JsActionDispatcher.dispatchAction(this, action, null);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                selectTab(i);
            }
        }
    }

    /**
     * The fragment of a tab; tabs are joined here as their screens come in.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return HomeFragment.newInstance();
            case 1:
                return DiscoveryFragment.newInstance();
            case 2:
                return UserFragment.newInstance();
            default:
                return null;
        }
    }

    /**
     * Shows the tab at index (0 home, 1 discovery, 2 me), adding its fragment the first time.
     */
    public void selectTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        // Tags run "tab0" to "tab2"; fragments the system restores after recreation are found by
        // these tags and reused rather than added again.
        String tag = "tab" + index;
        Fragment target = manager.findFragmentByTag(tag);
        FragmentTransaction transaction = manager.beginTransaction();
        if (target == null) {
            target = createTab(index);
            if (target != null) {
                transaction.add(R.id.fl_main_content, target, tag);
            }
        }
        // Skipped when the chosen tab is already current, so a tab is never hidden and shown in
        // the same transaction.
        if (currentFragment != null && currentFragment != target) {
            transaction.hide(currentFragment);
        }
        // Index 3, for example, yields no fragment: the old tab is still hidden and
        // currentFragment becomes null.
        if (target != null) {
            transaction.show(target);
        }
        // Set before the commit: a tab resumed by it asks whether it is the current one.
        currentFragment = target;
        // Runs synchronously and is allowed after state is saved, so the fragment is attached when
        // this returns; changes made after saving may not survive a restore.
        transaction.commitNowAllowingStateLoss();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Only the button at index is marked selected; all others are cleared.
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void showBindTip(final BindTipResult result) {
        final BindTipDialog dialog = new BindTipDialog(this);
        TextView content = dialog.findViewById(R.id.tv_content);
        content.setText(result.getContent());
        // The tip's action is dispatched before the dialog is dismissed.
        dialog.getOkBtn().setOnClickListener(v -> {
            JsActionDispatcher.dispatchAction(this, result.getActionTip(), null);
            dialog.dismiss();
        });
        dialog.getCancelBtn().setOnClickListener(v -> dialog.dismiss());
        dialog.getCloseIcon().setOnClickListener(v -> dialog.dismiss());
    }
}
