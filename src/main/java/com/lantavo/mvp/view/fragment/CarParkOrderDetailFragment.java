/*
 * Shows one car-park order's details from an order JSON string passed in the fragment arguments
 * under "data". initView parses that string with Gson into orderResult and binds the views.
 * initData then reads orderResult to fill the product header, the customer and flight fields, a
 * built-up list of label/value rows, an optional remark and the total amount. Tapping the
 * fee-detail text opens a dialog built from the order's cost detail. initData, the click handler
 * and the dialog all read the orderResult and views that initView sets, so they rely on initView
 * having run first.
 */
package com.lantavo.mvp.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.mvp.IPresenter;
import com.lantavo.mvp.model.result.CarParkOrderResult;
import com.lantavo.webnative.JsActionDispatcher;
import com.google.gson.Gson;

import app.util.StringUtils;

import java.util.List;

/**
 * 订单详情-停车订单信息
 */
public class CarParkOrderDetailFragment extends BaseMvpFragment {
    private ImageView productImage;
    private TextView orderNameText;
    private TextView placeText;
    private TextView userNameText;
    private TextView phoneText;
    private TextView plateNumberText;
    private TextView startFlightText;
    private TextView parkDateText;
    private TextView backFlightText;
    private TextView takeCarDateText;

    private LinearLayout orderDetailLayout;
    private LinearLayout shopDetailLayout;
    private TextView feeDetailText;
    private TextView amountText;
    /**
     * Parsed once in initView, then shared read-only by initData, the product click listener and
     * the fee-detail dialog.
     */
    private CarParkOrderResult orderResult;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // In the shown code only the fee-detail text registers this fragment as its listener, so
        // this id check picks out that tap after the superclass has handled the click.
        if (v.getId() == R.id.tv_feedetail) {
            showFeeDetailDialog();
        }
    }

    /**
     * Builds a new dialog and content view on every tap, so each opening reflects the current
     * orderResult and nothing is reused between taps.
     */
    private void showFeeDetailDialog() {
        View view = View.inflate(getActivity(), R.layout.dialog_carpark_feedetail, null);
        Dialog dialog = new Dialog(context, R.style.MyDialog);
        LinearLayout feeDetailLayout = view.findViewById(R.id.lly_cost_detail);
        TextView actualAmountText = view.findViewById(R.id.tv_actual_amount);
        TextView amountTitletext = view.findViewById(R.id.tv_amount_title);

        // Drops any children the dialog layout declares, so the container holds only the cost rows
        // added below.
        feeDetailLayout.removeAllViews();
        // The try covers the whole fill: if detail info, cost detail or the amount list is null,
        // the exception is printed and the dialog still opens with whatever was set before the
        // failure.
        try {
            CarParkOrderResult.CostDetail costDetail = orderResult.getDetailInfo().getCostDetail();
            String actualAmount = costDetail.getActualAmount() != null ? costDetail.getActualAmount() : "";
            String amount = costDetail.getOrderAmount() != null ? costDetail.getOrderAmount() : "";
            // Null amounts were turned into "" above. With no actual amount, the title reads as
            // payable and shows the order amount; with an actual amount such as "30.00", the title
            // reads as actually paid and shows that value.
            if (StringUtils.isEmpty(actualAmount)) {
                amountTitletext.setText(getString(R.string.order_payable));
                actualAmountText.setText(amount);
            } else {
                amountTitletext.setText(getString(R.string.actual_pay_money));
                actualAmountText.setText(actualAmount);
            }

            // Adds one inflated label/value row per amount-list entry, in list order; an empty
            // list leaves the container empty.
            for (int i = 0; i < costDetail.getAmountList().size(); i++) {
                View itemView = View.inflate(getActivity(), R.layout.layout_costdetail_item, null);
                TextView tvLabel = itemView.findViewById(R.id.tv_label);
                TextView tvValue = itemView.findViewById(R.id.tv_value);
                tvLabel.setText(costDetail.getAmountList().get(i).getLabel());
                tvValue.setText(costDetail.getAmountList().get(i).getValue());
                feeDetailLayout.addView(itemView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set after the try, so the dialog is shown even when filling it failed part way.
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the returned view is detached and the caller attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_car_park_order_detail, null);
        Bundle bundle = getArguments();
        // The fragment must be created with arguments that hold the order JSON under "data"; every
        // later method reads the object parsed here.
        orderResult = new Gson().fromJson(bundle.getString("data"), CarParkOrderResult.class);
        productImage = view.findViewById(R.id.iv_pc);
        orderNameText = view.findViewById(R.id.tv_ordername);
        placeText = view.findViewById(R.id.tv_place);

        userNameText = view.findViewById(R.id.tv_info_username);
        phoneText = view.findViewById(R.id.tv_info_phone);
        plateNumberText = view.findViewById(R.id.tv_plateNumber);
        startFlightText = view.findViewById(R.id.tv_start_flight);
        parkDateText = view.findViewById(R.id.tv_car_park_date);
        backFlightText = view.findViewById(R.id.tv_back_flight);
        takeCarDateText = view.findViewById(R.id.tv_car_take_date);
        feeDetailText = view.findViewById(R.id.tv_feedetail);
        amountText = view.findViewById(R.id.tv_amount);
        shopDetailLayout = view.findViewById(R.id.lly_shop_detail);
        orderDetailLayout = view.findViewById(R.id.lly_order_detail_order);

        // The fragment itself is the listener; onClick separates this view by its id.
        feeDetailText.setOnClickListener(this);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The product header is filled only when a product map is present; otherwise the whole
        // shop block is hidden, so its click listener is never set.
        if (orderResult.getProductMap() != null) {
            ImageLoader2.load(productImage, orderResult.getProductMap().getImgUrl()).build().show();
            orderNameText.setText(orderResult.getProductMap().getTitle());
            placeText.setText(orderResult.getProductMap().getSubTitle());
            shopDetailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the action from orderResult when the tap happens and passes null as
                    // the third argument to the dispatcher.
                    JsActionDispatcher.dispatchAction(context, orderResult.getProductMap().getAction(), null);
                }
            });
        } else {
            shopDetailLayout.setVisibility(View.GONE);
        }

        // Detail info is read here without a null check, unlike in the fee dialog, where a null is
        // caught by the try.
        userNameText.setText(orderResult.getDetailInfo().getUserName());
        phoneText.setText(orderResult.getDetailInfo().getUserPhone());
        plateNumberText.setText(orderResult.getDetailInfo().getLicensePlateNumber());
        startFlightText.setText(orderResult.getDetailInfo().getStartFlight());
        parkDateText.setText(orderResult.getDetailInfo().getParkCarDate());
        takeCarDateText.setText(orderResult.getDetailInfo().getTakeCarDate());
        backFlightText.setText(orderResult.getDetailInfo().getBackFlight());

        // Clears the container before the rows are appended, so it holds only the rows built from
        // this order.
        orderDetailLayout.removeAllViews();

        // Each common-list entry becomes one label/value row, in list order.
        List<CarParkOrderResult.CommonInfoBean.CommonListBean> commonInfos = orderResult.getCommonInfo().getCommonList();
        for (int i = 0; i < commonInfos.size(); i++) {
            View view = View.inflate(getActivity(), R.layout.layout_orderdetail_orderitem, null);
            TextView tvLabel = view.findViewById(R.id.tv_label);
            TextView tvValue = view.findViewById(R.id.tv_value);
            tvLabel.setText(commonInfos.get(i).getLabel());
            tvValue.setText(commonInfos.get(i).getValue());
            orderDetailLayout.addView(view);
        }
        // The remark is appended as the last row, and only when it is non-null and non-empty.
        if (orderResult.getCommonInfo().getRemark() != null && !orderResult.getCommonInfo().getRemark().equals("")) {
            View view = View.inflate(getActivity(), R.layout.layout_orderdetail_orderitem, null);
            TextView tvLabel = view.findViewById(R.id.tv_label);
            TextView tvValue = view.findViewById(R.id.tv_value);
            tvLabel.setText(R.string.remark_info);
            tvValue.setText(orderResult.getCommonInfo().getRemark());
            orderDetailLayout.addView(view);
        }

        // Non-empty amounts pass through unchanged, and null becomes "", so setText never receives
        // null; for example, null shows as a blank amount.
        amountText.setText(orderResult.getCommonInfo().getActualAmount() != null && !orderResult.getCommonInfo()
                .getActualAmount()
                .equals("") ? orderResult.getCommonInfo().getActualAmount() : "");

        // Hides the fee-detail link when there is no cost detail or no order amount. The dialog
        // can therefore open only when a cost detail exists, though its actual amount may still be
        // missing.
        if (orderResult.getDetailInfo().getCostDetail() == null || orderResult.getDetailInfo()
                .getCostDetail()
                .getOrderAmount() == null) {
            feeDetailText.setVisibility(View.GONE);
        }
    }

}
