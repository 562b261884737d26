/*
 * Base screen for the app's activities. It creates one loading dialog per screen on first use and
 * reads login state from UserManager. It mirrors titles into a toolbar_title text view and wraps
 * the base context with the chosen language. A double back press on a lone MainActivity exits the
 * app, and a touch outside the focused EditText hides the soft keyboard. findView wires views to
 * this activity's onClick, which subclasses override to handle those clicks.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;

import com.lantavo.activity.R;
import com.lantavo.arms.base.ArmsActivity;
import com.lantavo.arms.manager.ActivityStack;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.arms.base.progress.ProgressView;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.arms.util.LogUtils;
import com.lantavo.mvp.model.bean.UserInfo;
import com.lantavo.webnative.JsActionDispatcher;

import app.dialog.LoadingDialogHelper;
import app.util.LocaleUtil;
import app.util.UserManager;

/**
 * 基础 Activity
 */
public abstract class BaseActivity<P extends BasePresenter> extends ArmsActivity<P> implements View.OnClickListener {
    /**
     * Time of the last back press that showed the exit toast; it is zero until then, so the first
     * press always shows the toast.
     */
    private long lastBackPressTime;
    LoadingDialogHelper progressDialog;
    /**
     * Overwritten on every getUserInfo call.
     */
    UserInfo userInfo;
    protected final String TAG = getClass().getSimpleName();

    /**
     * 返回一个用于显示服务器请求等待的 Dialog
     *
     * @return
     */
    public ProgressView getProgressDialog() {
        // Created on first use and reused, so repeated calls share one dialog for the life of the
        // activity.
        if (progressDialog == null) {
            progressDialog = new LoadingDialogHelper(this);
        }

        return progressDialog;
    }

    /**
     * 用户是否已经登录
     *
     * @return
     */
    public boolean isLogin() {
        return UserManager.isLogin();
    }

    /**
     * 获取登录用户的基本信息
     *
     * @return
     */
    public UserInfo getUserInfo() {
        // Assigns and returns in one step, so the field holds whatever UserManager gave at the
        // most recent call.
        return userInfo = UserManager.getUserInfo();
    }

    /**
     * 查找 View
     *
     * @param viewId        View 的 id
     * @param needSetOnClik 是否需要 OnClick 点击事件
     * @param <T>           View
     * @return
     */
    public <T extends View> T findView(@IdRes int viewId, boolean needSetOnClik) {
        View view = findViewById(viewId);
        // A view that isn't found comes back as null; only found views get this activity as click
        // listener, so a subclass onClick sees their ids.
        if (view != null && needSetOnClik) {
            view.setOnClickListener(this);
        }
        // Unchecked cast: a wrong T fails with ClassCastException only where the caller assigns
        // the result.
        return (T) view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies only when MainActivity is the sole activity on the stack and the back key goes
        // down; other keys, other screens and key-up fall to the framework.
        if (ActivityStack.getInstance().getActivities().size() == 1 && BaseActivity.this.getClass() == MainActivity.class && keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at t=0 shows the toast and stores 0; a second press at t=1500 ms is
            // within 2000 and exits, while one at t=2500 shows the toast again and restarts the
            // window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.toast_exit), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                onBackPressed();
                ActivityStack.getInstance().exitApp();
            }

            // Consumed in both branches, so the framework's own back handling does not also run.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setTitle(int titleId) {
        // Layouts without toolbar_title skip the custom view; the framework title is set in either
        // case.
        TextView title = findViewById(R.id.toolbar_title);
        if (title != null) {
            title.setText(titleId);
        }
        super.setTitle(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView textView = findViewById(R.id.toolbar_title);
        if (textView != null) {
            textView.setText(title);
        }
        super.setTitle(title);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtil.applyLanguage(newBase));
    }

    public void shareContent(Object shareObject) {
        JsActionDispatcher.dispatchAction(this, shareObject, null);
    }

    public void showMessage(int res) {
        DensityUtils.showMessage(getApplication(), res);
    }

    public void showTextMessage(String msg) {
        LogUtils.log(msg);
        // Unlike showMessage, the text is also logged before it is shown.
        DensityUtils.showMessage(getApplication(), msg);
    }

    /**
     * Empty default; subclasses override it to handle the views registered through findView.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down can dismiss the keyboard; that event is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here because shouldHideKeyboard returns false for a null view.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // When no view in the window consumed the event, the activity's own onTouchEvent gets it.
        return onTouchEvent(ev);
    }

    public boolean shouldHideKeyboard(View v, MotionEvent event) {
        boolean shouldHide = false;
        // With no focus, or focus on something other than an EditText, the keyboard is kept.
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict bounds, so a touch exactly on the edge counts as outside. Example: a field at
            // left 100, top 200, 300 wide and 50 high keeps the keyboard for 100<x<400 and
            // 200<y<250; a touch at (50, 220) hides it.
            shouldHide = !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return shouldHide;
    }
}
