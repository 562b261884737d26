/*
 * Customer service menu with two options, and each option closes the dialog first. The hotline
 * option opens a HotlineDialog. The other option, for a logged-in user, asks the presenter for the
 * service entry; when showResult receives it, the dialog runs the serviceAction it names through
 * JsActionDispatcher. A guest is sent to login instead. The dialog is the presenter's view, and
 * its progress methods go through ActivityInjector.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lantavo.activity.R;
import com.lantavo.arms.base.progress.ProgressView;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.presenter.CustomerServicePresenter;
import com.lantavo.webnative.JsActionDispatcher;

import app.contract.ObjectResultView;
import app.dialog.HotlineDialog;
import app.dialog.base.BaseDialog;
import app.util.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerServiceDialog extends BaseDialog implements ObjectResultView, View.OnClickListener {
    private TextView tipTwo, tipThree;
    private Context context;
    private CustomerServicePresenter presenter;

    /**
     * The context is later cast to Activity and to FragmentActivity, so it must be a
     * FragmentActivity for the hotline option to work.
     */
    public CustomerServiceDialog(Context context) {
        super(context);
        this.context = context;
        presenter = new CustomerServicePresenter(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.pw_customer_service;
    }

    @Override
    public void showErrorCode(int failedType) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public ProgressView getProgressDialog() {
        return ActivityInjector.getProgressDialog(this);
    }

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tipTwo = this.findViewById(R.id.tv_tip2);
        tipThree = this.findViewById(R.id.tv_tip3);
        tipTwo.setOnClickListener(this);
        tipThree.setOnClickListener(this);
    }

    @Override
    public Activity getActivity() {
        return (Activity) context;
    }

    @Override
    public void onClick(View v) {

        // Because the dialog is dismissed before loading, showResult can run after it is closed;
        // that method needs only the context.
        switch (v.getId()) {
            case R.id.tv_tip2:
                this.dismiss();
                // HotlineDialog shows itself when built.
                new HotlineDialog(((FragmentActivity) context));
                break;
            case R.id.tv_tip3:
                this.dismiss();
                if (UserManager.isLogin()) {
                    presenter.loadCustomerService();
                } else {
                    UserManager.toLogin();
                }
                break;
        }
    }

    @Override
    public void showResult(Object result) {
        try {
            // The result's string form must be a JSON object with a serviceAction string. A parse
            // failure or a missing key throws JSONException, which is printed, and nothing is
            // dispatched.
            JSONObject json = new JSONObject(result.toString());
            JsActionDispatcher.dispatchAction(context, json.getString("serviceAction"), null);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
