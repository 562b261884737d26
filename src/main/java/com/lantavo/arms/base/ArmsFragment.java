/*
 * Fragment counterpart of the activity base. onCreateView stores the host activity, creates the
 * presenter, then builds and keeps the view from initView. onViewCreated then calls initData, so
 * data loading always sees a finished view. The presenter is destroyed only with the fragment.
 */
package com.lantavo.arms.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lantavo.arms.mvp.IPresenter;
import com.lantavo.arms.mvp.IView;

/**
 * Base fragment: creates the presenter, takes its view from initView, then calls initData once
 * the view exists; destroys the presenter with the fragment.
 */
public abstract class ArmsFragment<P extends IPresenter> extends Fragment implements IView {
    protected Activity context;
    protected View rootView;
    protected P presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView runs only while the fragment is attached, so the host activity is present
        // here.
        context = getActivity();
        presenter = createPresenter();
        // initView must return the root view. A null return leaves the fragment without a view,
        // and then onViewCreated, and so initData, is never called.
        rootView = initView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
    }

    public abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    public abstract P createPresenter();

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
