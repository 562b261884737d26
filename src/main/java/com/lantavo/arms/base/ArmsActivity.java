/*
 * Gives screens a fixed start-up order: register in ActivityStack, set the layout, run
 * injectComponent, create the presenter, then call initView. Because of this order, initView can
 * use both the views and the presenter. On destroy the presenter is torn down before the activity
 * leaves the stack.
 */
package com.lantavo.arms.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lantavo.arms.manager.ActivityStack;
import com.lantavo.arms.mvp.IPresenter;
import com.lantavo.arms.mvp.IView;

/**
 * Base activity: sets the layout of getLayoutId, creates the presenter, then calls initView;
 * destroys the presenter with the activity.
 */
public abstract class ArmsActivity<P extends IPresenter> extends AppCompatActivity implements IView {
    protected Activity context;
    public P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityStack.getInstance().addActivity(this);
        int layoutId = getLayoutId(savedInstanceState);
        // A layout id of 0 lets a subclass set its content itself.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        injectComponent();
        presenter = createPresenter();
        initView(savedInstanceState);
    }

    public abstract int getLayoutId(Bundle savedInstanceState);

    public abstract void initView(Bundle savedInstanceState);

    public abstract P createPresenter();

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // createPresenter may return null for screens without a presenter.
        if (presenter != null) {
            presenter.onDestroy();
        }
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
