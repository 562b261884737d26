/*
 * Shows one car-park order on an order-detail screen. The fragment's arguments carry the order
 * number and the order as JSON, and the tab setup and the bottom-bar setup each parse that JSON on
 * their own. initView must run before initData, because initData uses the views that initView
 * looks up. initData builds one or two child pages that share the same arguments, then sets up to
 * three bottom buttons from the order's button list. Clicks either pass an order action to
 * JsActionDispatcher, start PayActivity, or build a dialog whose OK button asks the presenter to
 * cancel; a refresh request goes up to the hosting OrderDetailActivity.
 */
package com.lantavo.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.result.CarParkOrderResult;
import com.lantavo.mvp.presenter.CarParkServiceStatusPresenter;
import com.lantavo.mvp.view.activity.OrderDetailActivity;
import com.lantavo.mvp.view.activity.PayActivity;
import com.lantavo.mvp.view.adapter.FragmentTabAdapter;
import com.lantavo.webnative.JsActionDispatcher;
import com.lantavo.widget.MyTabLayout;
import com.google.gson.Gson;

import app.contract.RefreshView;
import app.dialog.NormalDialog;

import java.util.ArrayList;

/**
 * Implements RefreshView; its onRefresh does no work here and hands the refresh to the host
 * activity.
 */
public class CarParkOrderFragment extends BaseMvpFragment<CarParkServiceStatusPresenter> implements RefreshView {
    private MyTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * fragments and tabTitles are parallel lists that the adapter pairs by index, so they must
     * always be appended together; setupTabs only appends and nothing clears them.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> tabTitles = new ArrayList<>();

    private LinearLayout bottomLayout;
    private TextView cancelButton;
    private TextView updateButton;
    private TextView payButton;
    /**
     * Set from the "orderNo" argument in setupBottomButtons; goToPay and the cancel dialog's OK
     * handler read it, so they depend on initData having run first.
     */
    private String orderNo;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // container here.
        View layout = LayoutInflater.from(context).inflate(R.layout.fragment_order_car_park, null);
        // The back view and the cancel button share this fragment's onClick, which tells them
        // apart by view ID.
        layout.findViewById(R.id.f_iv_back).setOnClickListener(this);
        tabLayout = layout.findViewById(R.id.tab_layout);
        viewPager = layout.findViewById(R.id.my_pager);
        cancelButton = layout.findViewById(R.id.tv_cancle_nopay);
        updateButton = layout.findViewById(R.id.tv_update);
        payButton = layout.findViewById(R.id.tv_pay);
        bottomLayout = layout.findViewById(R.id.ll_bottom);
        // Only back and cancel are wired here; the update and pay listeners are attached later in
        // setupBottomButtons, and only for the keys the order lists.
        cancelButton.setOnClickListener(this);
        return layout;
    }

    @Override
    public CarParkServiceStatusPresenter createPresenter() {
        return new CarParkServiceStatusPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Tabs are set up first and buttons second; both read the same arguments bundle.
        setupTabs();
        setupBottomButtons();
    }

    /**
     * Both child tabs get the same arguments bundle. The status tab is shown only when the order
     * has a track; otherwise there is only the detail tab, the tab bar is hidden and the title is
     * set directly.
     */
    private void setupTabs() {
        Fragment statusFragment = new CarParkServiceStatusFragment();
        Fragment detailFragment = new CarParkOrderDetailFragment();
        // A null bundle would throw on the next lines; if "data" is missing, Gson returns null and
        // order.getOrderTrack() throws.
        Bundle bundle = getArguments();
        statusFragment.setArguments(bundle);
        detailFragment.setArguments(bundle);

        // Expects a "data" argument holding the order as JSON.
        CarParkOrderResult order = new Gson().fromJson(bundle.getString("data"), CarParkOrderResult.class);
        if (order.getOrderTrack() != null) {
            fragments.add(statusFragment);
            fragments.add(detailFragment);
            tabTitles.add(getResources().getString(R.string.order_detail_title1));
            tabTitles.add(getResources().getString(R.string.order_detail_title));
        } else {
            // The title view is changed only in the single-page case, because with two pages the
            // visible tab labels name them.
            TextView title = (TextView) findView(R.id.tv_title);
            title.setText(R.string.order_detail_title);
            fragments.add(detailFragment);
            tabTitles.add(getResources().getString(R.string.order_detail_title));
            tabLayout.setVisibility(View.GONE);
        }

        // The child fragment manager ties the pages to this fragment's lifecycle; for example, a
        // tracked order yields status at index 0 and detail at index 1.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        // Binding runs in both branches, including when the tab bar is hidden.
        tabLayout.bindViewPager(viewPager);
    }

    /**
     * Starts payment for car-park orders with type "11" and amount 0; the result goes to the
     * hosting activity.
     */
    private void goToPay() {
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderType", "11");
        intent.putExtra("amount", 0);
        getActivity().startActivityForResult(intent, 1);
    }

    /**
     * Clicking OK closes the dialog and then asks the presenter to cancel the order.
     */
    private void showCancelDialog() {
        final NormalDialog dialog = new NormalDialog(getActivity());
        dialog.getTitleView().setText(R.string.dialog_order_cancel);
        dialog.getContentView().setVisibility(View.GONE);
        dialog.getCancelButton().setText(R.string.dialog_cancel2);
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // orderNo is read when OK is clicked, so it holds whatever setupBottomButtons
                // stored.
                presenter.cancelPay(orderNo);
            }
        });
    }

    /**
     * All three buttons start hidden, and only the keys listed in the order's button list make
     * them visible again.
     */
    private void setupBottomButtons() {
        Bundle bundle = getArguments();
        orderNo = bundle.getString("orderNo");
        // The order is parsed again here from the same "data" string, with the same failure if it
        // is missing.
        CarParkOrderResult order = new Gson().fromJson(bundle.getString("data"), CarParkOrderResult.class);
        payButton.setVisibility(View.GONE);
        updateButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);

        // When the order track has next-step buttons, the bottom bar is hidden; those actions
        // appear in the status tab.
        if (order.getOrderTrack() != null
                && order.getOrderTrack().getNextStep() != null
                && order.getOrderTrack().getNextStep().getButton() != null
                && order.getOrderTrack().getNextStep().getButton().size() > 0) {
            // This hides only the container; the loop below still changes the visibility of the
            // buttons inside it.
            bottomLayout.setVisibility(View.GONE);
        }

        if (order.getButtonList() != null && order.getButtonList().size() > 0) {
            for (int i = 0 ; i < order.getButtonList().size();i++) {
                // The action object is captured by the listeners below and passed to
                // JsActionDispatcher unchanged; appoint passes 1 and update passes 3 as the last
                // argument.
                Object action = order.getButtonList().get(i).getAction();
                String key = order.getButtonList().get(i).getKey();
                // "appoint" and "pay" both use payButton, so whichever comes later in the list
                // sets its text and click action. A null key would throw here.
                switch (key) {
                    // Example: the keys [cancel, pay] make cancel and pay visible and leave update
                    // hidden; a key that matches no case is ignored, and its button stays hidden.
                    case "appoint":
                        payButton.setText(getString(R.string.car_order_get));
                        payButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                    JsActionDispatcher.dispatchAction(context, action, 1);
                            }
                        });
                        payButton.setVisibility(View.VISIBLE);
                        break;
                    case "update":
                        updateButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JsActionDispatcher.dispatchAction(context, action, 3);
                            }
                        });
                        updateButton.setVisibility(View.VISIBLE);
                        break;
                    case "pay":
                        payButton.setText(getString(R.string.go_pay));
                        payButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goToPay();
                            }
                        });
                        payButton.setVisibility(View.VISIBLE);
                        break;
                    case "cancel":
                        // The click listener for cancelButton is set in initView and opens the
                        // cancel dialog.
                        cancelButton.setVisibility(View.VISIBLE);
                        break;
                }


            }

        } else {
            // With no buttons listed, the whole bottom bar is hidden.
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        // Loading is hidden through ActivityInjector instead of in this class.
        ActivityInjector.hideLoading(this);
    }

    /**
     * The host is cast to OrderDetailActivity, so a refresh in any other activity throws
     * ClassCastException.
     */
    @Override
    public void onRefresh() {
        ((OrderDetailActivity) getActivity()).refreshOrder();
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first; IDs not listed below get no extra handling here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.f_iv_back:
                // Back finishes the whole host activity rather than only this fragment.
                getActivity().finish();
                break;
            case R.id.tv_cancle_nopay:
                showCancelDialog();
                break;
        }
    }
}
