/*
 * Adds view lookup, toast, progress-dialog and click helpers to fragments built on ArmsFragment.
 * Subclasses find views in the inherited rootView, register the fragment itself as click listener,
 * and override onClick for the ids they handle.
 */
package com.lantavo.mvp.view.fragment;

import android.view.View;

import com.lantavo.arms.base.ArmsFragment;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.arms.mvp.ProgressDialogProvider;
import com.lantavo.arms.base.progress.ProgressView;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.arms.util.LogUtils;

public abstract class BaseMvpFragment<P extends BasePresenter> extends ArmsFragment<P> implements View.OnClickListener {
    ProgressView progressDialog;

    /**
     * Returns null rather than throwing when rootView is not set yet; the cast is unchecked, so a
     * wrong T only fails where the result is assigned.
     */
    public <T extends View> T findView(int id) {
        return rootView != null ? (T) rootView.findViewById(id) : null;
    }

    public void showMessage(int resid) {
        DensityUtils.showMessage(getActivity().getApplication(), resid);
    }

    public void showMessage(String resid) {
        LogUtils.log(resid);
        DensityUtils.showMessage(getActivity().getApplication(), resid);
    }

    /**
     * Fetched once from the host activity and cached; the host must implement
     * ProgressDialogProvider or the cast throws.
     */
    public ProgressView getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ((ProgressDialogProvider) getActivity()).getProgressDialog();

        }
        return progressDialog;
    }

    public <T extends View> T findViewAndListen(int id, boolean listen) {
        View view = rootView != null ? rootView.findViewById(id) : null;
        if (view != null && listen) {
            view.setOnClickListener(this);
        }
        return (T) view;
    }

    @Override
    public void onClick(View view) {

    }
}
