/*
 * Loads an order by the number passed in the intent and, once the presenter delivers the order
 * JSON to handleResult, shows a fragment chosen by the order's type code. The whole JSON is passed
 * to that fragment as a string argument, along with the order number and type. handleResult also
 * shows or hides a promotion icon that asks the presenter for promotion content when tapped.
 * refreshOrder reloads the order and marks the result as OK so the caller knows it may have
 * changed.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ProgressDialogProvider;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.presenter.OrderDetailPresenter;
import com.lantavo.mvp.view.fragment.CarParkOrderFragment;
import com.lantavo.mvp.view.fragment.OrderVvipUnpayFragment;

import app.contract.WebResultView;
import app.util.StringUtils;
import app.util.UserManager;

import org.json.JSONObject;

/**
 * 订单详情页
 *
 */
public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter> implements WebResultView, ProgressDialogProvider {

    String  orderNo;
    String  orderType,orderData;

    /**
     * The fragment shown inside layout_content; a new one is created each time an order response
     * arrives.
     */
    FragmentTransaction fragmentTransaction;
    Fragment currentFragment = null;//当前查看的订单详情fragment

    View        titleLayout;
    ImageView   promoteIcon;
    ImageView   menuIcon;

    private void setTitleVisible(boolean b) {
        titleLayout.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    private void showFragmentForType() {
        // Any fragment from an earlier response is removed first so a reload does not stack
        // fragments.
        if (currentFragment!=null && currentFragment.isAdded()){
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.remove(currentFragment);
            beginTransaction.commitAllowingStateLoss();
        }
        //显示想要的fragment
        switch (orderType) {
            case "11":
                setTitleVisible(false);
                currentFragment = new CarParkOrderFragment();
                break;
            case "4":
            case "22":
                setTitleVisible(false);
                currentFragment = new OrderVvipUnpayFragment();
                break;
            default:
                finish();
                break;
        }

        if (currentFragment!=null){
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", orderNo);
            bundle.putString("orderType", ""+orderType);
            bundle.putString("data", orderData);
            currentFragment.setArguments(bundle);
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.layout_content, currentFragment);
            // commitAllowingStateLoss lets the swap go through even if the response arrives after
            // the activity state has been saved.
            fragmentTransaction.commitAllowingStateLoss();
        }

    }

    @Override
    public void handleResult(JSONObject result) {
        try {
            // The full response is kept so the fragment can parse it from its "data" argument.
            orderData = result.toString();

            JSONObject commonInfoJson = result.getJSONObject("commonInfo");
            // The order number from the response wins, but the one from the intent is kept when
            // commonInfo has none.
            orderNo = commonInfoJson.has("orderNo")?commonInfoJson.getString("orderNo"):orderNo;
            orderType = commonInfoJson.getString("orderType");
            if (commonInfoJson.has("payFlag")) {
                commonInfoJson.getString("payFlag");
            }

            //显示对应Fragment
            showFragmentForType();

            //订单推广活动图标
            String promoteIconUrl = "";
            // The icon is shown only when promActIcon exists and is non-empty; otherwise it is
            // hidden.
            if (result.has("promActIcon")) {
                promoteIconUrl = result.getString("promActIcon");
            }
            if (!StringUtils.isEmpty(promoteIconUrl)) {
                ImageLoader2.load(promoteIcon, promoteIconUrl)
                        .build()
                        .show();
                promoteIcon.setVisibility(View.VISIBLE);
                promoteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.loadPromote(orderNo);
                    }
                });
            } else {
                promoteIcon.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ImageView getMenuIcon() {
        return menuIcon;
    }

    public void refreshOrder () {
        presenter.loadOrderDetail(orderNo);
        // Setting RESULT_OK here tells whoever opened this screen that the order may have changed.
        setResult(RESULT_OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
            case 3:
            case 14:
                // Request codes 1, 3 and 14 reload the order only when the child screen returns
                // OK.
                if (resultCode == RESULT_OK) {
                    refreshOrder();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a signed-in user nothing is loaded.
        if (UserManager.needLogin(this)) {
            return;
        }

        setTitle(R.string.order_detail_title);

        titleLayout = findViewById(com.lantavo.activity.R.id.layout_title);
        promoteIcon = findView(R.id.iv_promote, true);
        menuIcon = findViewById(R.id.iv_menu);
        LinearLayout rootLayout = findViewById(R.id.layout_root);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
        }

        // Starts the first load; the order number may be null if the intent carried no extras.
        presenter.loadOrderDetail(orderNo);
    }

    @Override
    public OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_order_detail;
    }

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }
}
