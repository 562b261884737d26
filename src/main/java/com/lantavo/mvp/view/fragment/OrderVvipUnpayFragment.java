/*
 * Shows an unpaid VIP-service order from a JSON string passed in the fragment arguments, and lets
 * the user pay, cancel or open the fee breakdown. initData looks up the views, reads "orderNo" and
 * "data" from the arguments, parses the data and hands it to bindOrderDetail. bindOrderDetail
 * fills the text fields, shows or hides sections, and wires the status-step buttons, the bottom
 * pay/cancel bar and the host's menu-icon popup. The parsed costDetail and orderNo stay in fields
 * so the fee dialog and the cancel request can use them later. initAnchorView must run before
 * binding, because binding sets the visibility and click handler of the icon it fetches.
 */
package com.lantavo.mvp.view.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lantavo.activity.R;
import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.utils.StatusBarUtils;
import com.lantavo.arms.http.request.BaseRequest;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.imageloader.baselibrary.ImageLoaderOptions;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.view.activity.OrderDetailActivity;
import com.lantavo.webnative.JsActionDispatcher;
import com.lantavo.widget.MyScrollView;

import app.dialog.HotlineDialog;
import app.dialog.NormalDialog;
import app.util.StringUtils;
import com.lantavo.arms.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderVvipUnpayFragment extends BaseMvpFragment<BasePresenter> {

    /**
     * Set first from the fragment arguments, then overwritten with commonInfo's orderNo during
     * binding; the cancel request sends whichever value is current.
     */
    private String orderNo;
    private JSONObject commonInfo;
    private JSONObject detailInfo;
    private JSONObject orderTrack;
    /**
     * Becomes an empty object when detailInfo has no costDetail. The null check in
     * showCostDetailDialog then passes, the amountList lookup throws and is caught, and the dialog
     * opens with a title but no rows.
     */
    private JSONObject costDetail;
    /**
     * Built on the first open and reused afterwards, so its rows reflect costDetail as it was at
     * that first open.
     */
    private Dialog costDetailDialog;
    private JSONArray buttonList;
    /**
     * Created empty in initData and appended to by bindOrderDetail without being cleared, so
     * binding twice would hold each entry twice.
     */
    private ArrayList<HashMap<String, String>> priceDescList;
    /**
     * 1 prefixes the address with the order_detail_vvip_end text and 2 with the
     * order_detail_vvip_start text. Any other value, including the default 0, leaves siteText as
     * the layout set it.
     */
    private int limousineType = 0;

    /**
     * 打开详情弹出框
     */
    private void showCostDetailDialog() {
        if (costDetail != null) {
            // Reuse path: the existing dialog is shown again without rebuilding its rows.
            if (costDetailDialog != null) {
                costDetailDialog.show();
                Log.e("ceshi", "展示了明细");
            } else {
                View costDetailDialogView = View.inflate(getActivity(), R.layout.dialog_carpark_feedetail, null);
                costDetailDialog = new Dialog(getActivity(), R.style.MyDialog);
                LinearLayout lly_cost_detail = costDetailDialogView.findViewById(R.id.lly_cost_detail);
                TextView tv_actual_amount = costDetailDialogView.findViewById(R.id.tv_actual_amount);
                TextView tv_amount_title = costDetailDialogView.findViewById(R.id.tv_amount_title);
                // Clears whatever rows the layout inflated, so the list holds only entries from
                // amountList.
                lly_cost_detail.removeAllViews();
                try {
                    /*
                        添加“实际支付”
                     */
                    String actualAmount = "";
                    if (costDetail.has("actualAmount")) {
                        actualAmount = costDetail.getString("actualAmount");
                    }
                    String orderAmount = "";
                    if (costDetail.has("orderAmount")) {
                        orderAmount = costDetail.getString("orderAmount");
                    }
                    // An empty or missing actualAmount falls back to the payable title with
                    // orderAmount. For example, actualAmount "" and orderAmount "120" show the
                    // order_payable title and 120, while actualAmount "100" shows the
                    // actual_pay_money title and 100.
                    if (TextUtils.isEmpty(actualAmount)) {
                        tv_amount_title.setText(getString(com.lantavo.activity.R.string.order_payable));
                        tv_actual_amount.setText(orderAmount);
                    } else {
                        tv_amount_title.setText(getString(com.lantavo.activity.R.string.actual_pay_money));
                        tv_actual_amount.setText(actualAmount);
                    }
                    // getJSONArray throws when amountList is absent. Control then jumps to the
                    // catch, skipping the rows but still showing the dialog.
                    JSONArray amountList = costDetail.getJSONArray("amountList");
                    for (int j = 0; j < amountList.length(); j++) {
                        View item = View.inflate(getActivity(), com.lantavo.activity.R.layout.layout_costdetail_item, null);
                        TextView tv_label = item.findViewById(R.id.tv_label);
                        TextView tv_value = item.findViewById(R.id.tv_value);
                        JSONObject jsonObject = amountList.getJSONObject(j);
                        String label = jsonObject.getString("label");
                        String value = jsonObject.getString("value");
                        // A label or value containing "font" is parsed as HTML so inline font
                        // markup, such as a colour, renders; any other text is set literally.
                        if (-1 != label.indexOf("font")) {
                            tv_label.setText(Html.fromHtml(jsonObject.getString("label")));
                        } else {
                            tv_label.setText(jsonObject.getString("label"));
                        }
                        if (-1 != value.indexOf("font")) {
                            tv_value.setText(Html.fromHtml(jsonObject.getString("value")));
                        } else {
                            tv_value.setText(jsonObject.getString("value"));
                        }
                        lly_cost_detail.addView(item);
                    }
                } catch (Exception e) {
                    // A malformed entry stops row building at that point; rows added before it
                    // stay, and the dialog is still shown below.
                    e.printStackTrace();
                }
                costDetailDialog.setContentView(costDetailDialogView);
                costDetailDialog.show();
            }
        }
    }

    private Toolbar toolbar;
    private ImageView backButton;
    private ImageView statusImage;
    private TextView nextStepTitleText;
    private TextView nextStepContentText;
    private LinearLayout buttonLayout;
    private TextView button1;
    private TextView button2;
    private TextView orderNumText;
    private TextView payButton;
    private TextView cancelButton;
    private LinearLayout bottomLayout;
    private TextView orderDateText;
    private TextView priceText;
    private TextView airportNameText;
    private TextView siteText;
    private TextView serviceTypeText;
    private TextView noteText;
    private LinearLayout noteLayout;
    private LinearLayout addressLayout;
    private TextView addProductText;
    private TextView nameText;
    private TextView phoneText;
    private TextView serviceDateText;
    private TextView trafficTitleText;
    private TextView trafficNumTitleText;
    private TextView flightText;
    private TextView personNumText;
    private JSONObject orderJson;
    private ImageView anchorView;
    private String dataJson;

    /**
     * commonInfo, detailInfo, payFlag, orderNo, buttonList, orderDate and airportName are read
     * with throwing getters. If any is missing, the JSONException is caught at the end and every
     * later step is skipped, leaving those views as the layout set them.
     */
    private void bindOrderDetail(JSONObject result) {
        try {
            commonInfo = result.getJSONObject("commonInfo");
            detailInfo = result.getJSONObject("detailInfo");
            // Optional sections become empty objects, so later has() checks work without null
            // checks.
            orderTrack = result.has("orderTrack") ? result.getJSONObject("orderTrack") : new JSONObject();
            costDetail = detailInfo.has("costDetail") ? detailInfo.getJSONObject("costDetail") : new JSONObject();
            // These return values are discarded; getString still throws when payFlag is missing,
            // which aborts the rest of binding.
            commonInfo.getString("payFlag");
            commonInfo.optString("doFlag");
            orderNo = commonInfo.getString("orderNo");
            orderNumText.setText(orderNo);
            String stateImg = commonInfo.optString("stateImg");
            buttonList = result.getJSONArray("buttonList");
            limousineType = detailInfo.has("limousineType") ? detailInfo.getInt("limousineType") : 0;

            //乘机人信息
            nameText.setText(detailInfo.has("name") ? detailInfo.getString("name") : "");
            phoneText.setText(detailInfo.has("phone") ? detailInfo.getString("phone") : "");
            flightText.setText(detailInfo.has("flightNumber") ? detailInfo.getString("flightNumber") : "");
            personNumText.setText(detailInfo.has("personNum") ? detailInfo.getString("personNum") : "");
            String orderType = commonInfo.has("orderType") ? commonInfo.getString("orderType") : "";
            // trafficType defaults to "1" when missing or empty. "2" selects the
            // order_detail_vvip_hsr titles; every other value selects the airport and flight
            // titles.
            String trafficType = (detailInfo.has("trafficType") && !StringUtils.isEmpty(detailInfo.getString("trafficType"))) ? detailInfo.getString("trafficType") : "1";
            if (trafficType.equals("2")) {
                trafficTitleText.setText(getActivity().getString(com.lantavo.activity.R.string.order_detail_vvip_hsr));
                trafficNumTitleText.setText(getActivity().getString(com.lantavo.activity.R.string.order_detail_vvip_hsr_num));
            } else {
                trafficTitleText.setText(getActivity().getString(com.lantavo.activity.R.string.order_detail_vvip_airport));
                trafficNumTitleText.setText(getActivity().getString(com.lantavo.activity.R.string.order_detail_vvip_flight));
            }

            // orderType "4" reads serviceDate; any other or missing type reads vvipServiceDate.
            if (orderType.equals("4")) {
                serviceDateText.setText(detailInfo.has("serviceDate") ? detailInfo.getString("serviceDate") : "");
            } else {
                serviceDateText.setText(detailInfo.has("vvipServiceDate") ? detailInfo.getString("vvipServiceDate") : "");
            }

            //获取取消订单按钮 点击后显示操作弹窗
            String subStatus = "";
            // The menu icon appears only for subStatus "01" or "10". Its popup's cancel label
            // comes from the first buttonList entry, and only when that entry's key is "cancel".
            if (detailInfo.has("subStatus") && !StringUtils.isEmpty(detailInfo.getString("subStatus"))) {
                subStatus = detailInfo.getString("subStatus");
                if (subStatus.equals("01") || subStatus.equals("10")) {
                    String cancelText = "";
                    if (result.has("buttonList")) {
                        JSONArray buttonList = result.getJSONArray("buttonList");
                        if (buttonList.length() > 0) {
                            JSONObject jsonObject = buttonList.getJSONObject(0);
                            if (jsonObject.has("key") && jsonObject.getString("key").equals("cancel")) {
                                if (jsonObject.has("label")) {
                                    cancelText = jsonObject.getString("label");
                                }
                            }
                        }
                    }
                    anchorView.setVisibility(View.VISIBLE);
                    // Copied into a final local so the listener can capture it; an empty label
                    // makes the popup hide its cancel entry.
                    final String label = cancelText;
                    anchorView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showActionPopup(label);
                        }
                    });
                } else {
                    anchorView.setVisibility(View.GONE);
                }
            } else {
                anchorView.setVisibility(View.GONE);
            }

            //获取下一步动作
            JSONObject nextStep = new JSONObject();
            // nextStep stays an empty object when orderTrack has none, so the title and content
            // are cleared and the step buttons are hidden.
            if (orderTrack.has("nextStep"))
                nextStep = orderTrack.getJSONObject("nextStep");
            if (nextStep != null) {
                nextStepContentText.setText(nextStep.has("content") ? nextStep.getString("content") : "");
                nextStepTitleText.setText(nextStep.has("title") ? nextStep.getString("title") : "");
            }

            // An empty or missing stateImg hides the status image; otherwise it is loaded with a
            // transparent placeholder.
            if (StringUtils.isEmpty(stateImg)) {
                statusImage.setVisibility(View.GONE);
            } else {
                statusImage.setVisibility(View.VISIBLE);
                ImageLoaderOptions.Builder options = ImageLoader2.load(statusImage, stateImg);
                options.placeholder(R.drawable.transparent);
                options.build().show();
            }

            JSONObject firstButton;
            // Shows the button row when nextStep has at least one button. The first button goes to
            // button1, a second one to button2, and any further entries are ignored.
            if (nextStep.has("button") && nextStep.getJSONArray("button").length() > 0) {
                buttonLayout.setVisibility(View.VISIBLE);
                JSONArray buttons = nextStep.getJSONArray("button");
                firstButton = buttons.getJSONObject(0);
                // 事件，点击再处理
                button1.setText(firstButton.has("label") ? firstButton.getString("label") : "");
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The button's action object is serialized and handed to
                            // JsActionDispatcher with a null third argument. A button without an
                            // action only logs the exception when clicked.
                            JsActionDispatcher.dispatchAction(getActivity(), firstButton.getJSONObject("action").toString(), null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // With a single button, button2 keeps its layout visibility.
                if (buttons.length() > 1) {
                    button2.setVisibility(View.VISIBLE);
                    final JSONObject secondButton = buttons.getJSONObject(1);
                    // 事件，点击再处理
                    button2.setText(secondButton.has("label") ? secondButton.getString("label") : "");
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                JsActionDispatcher.dispatchAction(getActivity(), secondButton.getJSONObject("action").toString(), null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } else {
                buttonLayout.setVisibility(View.GONE);
            }

            // Scans every buttonList entry; keys other than "pay" and "cancel" are ignored. An
            // empty list hides the whole bottom bar.
            if (buttonList.length() > 0) {
                bottomLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < buttonList.length(); i++) {
                    JSONObject o = buttonList.getJSONObject(i);
                    if (o.has("key")) {
                        if (o.getString("key").equals("pay")) {
                            // A missing action becomes null; the pay click passes it to the
                            // dispatcher together with 14.
                            final String actionParam = o.optString("action", null);
                            payButton.setVisibility(View.VISIBLE);
                            payButton.setText(o.getString("label"));
                            payButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    JsActionDispatcher.dispatchAction(getActivity(), actionParam, 14);
                                }
                            });
                        } else if (o.getString("key").equals("cancel")) {
                            cancelButton.setVisibility(View.VISIBLE);
                            cancelButton.setText(o.getString("label"));
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The bottom cancel button goes through the same confirmation
                                    // as the popup's cancel entry.
                                    showCancelConfirm();
                                }
                            });
                        }
                    }
                }
            } else {
                bottomLayout.setVisibility(View.GONE);
            }

            // Both orderDate and airportName are required; a missing one ends binding here, before
            // the note, address and price sections.
            orderDateText.setText(commonInfo.getString("orderDate"));
            priceText.setText(commonInfo.has("actualAmount") ? commonInfo.getString("actualAmount") : "");
            airportNameText.setText(detailInfo.getString("airportName"));
            serviceTypeText.setText(detailInfo.has("typeName") ? detailInfo.getString("typeName") : "");

            // A missing or empty note hides the note block; otherwise the note text is shown.
            if (StringUtils.isEmpty(detailInfo.has("note") ? detailInfo.getString("note") : "")) {
                noteLayout.setVisibility(View.GONE);
            } else {
                noteText.setText(detailInfo.getString("note"));
            }

            // The address block appears when either detailAddress or addProduct is non-empty, and
            // each field is then handled separately.
            if ((detailInfo.has("detailAddress") && !StringUtils.isEmpty(detailInfo.getString("detailAddress")))
                    || (detailInfo.has("addProduct") && !StringUtils.isEmpty(detailInfo.getString("addProduct")))) {
                addressLayout.setVisibility(View.VISIBLE);
                if (detailInfo.has("detailAddress") && !StringUtils.isEmpty(detailInfo.getString("detailAddress"))) {
                    if (limousineType == 1) {
                        siteText.setText(getActivity().getString(com.lantavo.activity.R.string.order_detail_vvip_end)
                                + (detailInfo.has("detailAddress") ? detailInfo.getString("detailAddress") : ""));
                    } else if (limousineType == 2) {
                        siteText.setText(getActivity().getString(com.lantavo.activity.R.string.order_detail_vvip_start)
                                + (detailInfo.has("detailAddress") ? detailInfo.getString("detailAddress") : ""));
                    }
                } else {
                    siteText.setVisibility(View.GONE);
                }

                if (detailInfo.has("addProduct") && !StringUtils.isEmpty(detailInfo.getString("addProduct"))) {
                    addProductText.setText(detailInfo.has("addProduct") ? detailInfo.getString("addProduct") : "");
                } else {
                    addProductText.setVisibility(View.VISIBLE);
                }
            } else {
                addressLayout.setVisibility(View.GONE);
            }

            // Each priceDesc entry becomes a map with the keys label, priceDesc and remark, and
            // missing fields are stored as "". For example, {"label":"Fee"} yields label "Fee",
            // priceDesc "" and remark "".
            JSONArray priceDesc = new JSONArray();
            if (detailInfo.has("priceDesc")) {
                priceDesc = detailInfo.getJSONArray("priceDesc");
            }
            for (int i = 0; i < priceDesc.length(); i++) {
                JSONObject priceJsonObject = priceDesc.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("label", priceJsonObject.has("label") ? priceJsonObject.getString("label") : "");
                map.put("priceDesc", priceJsonObject.has("priceDesc") ? priceJsonObject.getString("priceDesc") : "");
                map.put("remark", priceJsonObject.has("remark") ? priceJsonObject.getString("remark") : "");
                priceDescList.add(map);
            }

        } catch (JSONException e) {
            Log.v("tag", "JSONException:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Builds the cancel confirmation with the title dialog_order_cancel, no body text and the
     * dialog_cancel2 caption on the negative button.
     */
    private void showCancelConfirm() {
        final NormalDialog dialog = new NormalDialog(getActivity());
        dialog.getTitleView().setText(R.string.dialog_order_cancel);
        dialog.getContentView().setVisibility(View.GONE);
        dialog.getCancelButton().setText(R.string.dialog_cancel2);


        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog first, so the request's progress indicator is not shown
                // underneath it.
                dialog.dismiss();
                // Posts orderNo to the cancel endpoint; ProgressSubscriber shows the fragment's
                // progress dialog while the request runs.
                BaseRequest request = ApiRequestFactory.create("/VirtualCard-v8/pay/cancel");
                request.addParam("orderNo", orderNo);
                ((RxRequest) request).execute(Object.class).subscribe(new ProgressSubscriber<Object>(getActivity(), getProgressDialog()) {
                    @Override
                    public void onNext(Object result) {
                        // On success the host must be an OrderDetailActivity; refreshOrder reloads
                        // the order so the page reflects the cancellation.
                        super.onNext(result);
                        ((OrderDetailActivity) getActivity()).refreshOrder();
                    }
                });
            }
        });
    }

    /**
     * Builds a popup under the menu icon. Its first entry is the hotline, and its second entry and
     * divider appear only when cancelText is non-empty.
     */
    public void showActionPopup(String cancelText) {
        LayoutInflater inflater = (LayoutInflater) OrderVvipUnpayFragment.this.getActivity().getLayoutInflater();
        LinearLayout layout = (LinearLayout) inflater.inflate(com.lantavo.activity.R.layout.pw_vvip_un_pay, null);
        final PopupWindow popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView text1 = layout.findViewById(com.lantavo.activity.R.id.tv_pw_vvipunpay_t1);
        // The hotline entry creates a HotlineDialog and closes the popup.
        text1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new HotlineDialog(OrderVvipUnpayFragment.this.getActivity());
                popupWindow.dismiss();
            }
        });


        View line = layout.findViewById(com.lantavo.activity.R.id.v_pw_vvipunpay);
        TextView text2 = layout.findViewById(com.lantavo.activity.R.id.tv_pw_vvipunpay_t2);
        if (!StringUtils.isEmpty(cancelText)) {
            text2.setVisibility(View.VISIBLE);
            text2.setText(cancelText);
            text2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Closes the popup before opening the cancel confirmation so the two do not
                    // overlap.
                    popupWindow.dismiss();
                    showCancelConfirm();
                }
            });
        } else {
            line.setVisibility(View.GONE);
            text2.setVisibility(View.GONE);
        }

        // A background drawable together with focusable and outside-touchable lets a tap outside
        // or the back key close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Shifts the popup 80dp left and 10dp down from the icon's lower-left corner, converted to
        // pixels. At a density of 3 that is -240px and 30px.
        popupWindow.showAsDropDown(anchorView, -DensityUtils.dp2px(getActivity(), 80),
                DensityUtils.dp2px(getActivity(), 10));
        popupWindow.update();
    }

    /**
     * 初始化弹出窗口需要的按钮
     */
    public void initAnchorView() {
        // The host must be an OrderDetailActivity, since the icon belongs to its toolbar. This
        // must run before bindOrderDetail, which sets the icon's visibility and listener.
        anchorView = ((OrderDetailActivity) getActivity()).getMenuIcon();
    }

    /**
     * Receives clicks from the views registered through findViewAndListen in initData.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            case R.id.tv_vvip_detail_new:
                // Opens the fee breakdown built from the costDetail stored during binding.
                showCostDetailDialog();
                break;
            case R.id.iv_service:
                new HotlineDialog(getActivity()).show();
                break;
        }

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_vvip_unpay, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created before binding because bindOrderDetail appends price rows to it.
        priceDescList = new ArrayList<>();
        // getArguments must hold "orderNo" and "data"; without arguments this call throws.
        orderNo = getArguments().getString("orderNo");
        dataJson = getArguments().getString("data");
        initAnchorView();
        findViewAndListen(com.lantavo.activity.R.id.iv_service, true);
        toolbar = findView(R.id.toolbar);
        backButton = findViewAndListen(R.id.iv_back, true);
        MyScrollView scrollView = findView(com.lantavo.activity.R.id.scrollView);

        statusImage = findView(com.lantavo.activity.R.id.iv_status);
        nextStepTitleText = findView(com.lantavo.activity.R.id.tv_state);
        nextStepContentText = findView(com.lantavo.activity.R.id.tv_des);
        LinearLayout nextStepLayout = findView(com.lantavo.activity.R.id.layout_state);
        buttonLayout = findView(com.lantavo.activity.R.id.layout_2bt);
        button1 = findView(com.lantavo.activity.R.id.tv_bt1);
        button2 = findView(com.lantavo.activity.R.id.tv_bt2);

        siteText = findView(com.lantavo.activity.R.id.tv_vvip_site);
        addProductText = findView(com.lantavo.activity.R.id.tv_vvip_serviceOther);
        noteText = findView(com.lantavo.activity.R.id.tv_note);
        noteLayout = findView(com.lantavo.activity.R.id.layout_note);

        orderNumText = findView(com.lantavo.activity.R.id.vvip_text_num);
        TextView detailButton = findViewAndListen(com.lantavo.activity.R.id.tv_vvip_detail_new, true);
        payButton = findViewAndListen(com.lantavo.activity.R.id.tv_vvip_pay, true);
        cancelButton = findViewAndListen(com.lantavo.activity.R.id.tv_vvip_cancel, true);

        serviceDateText = findView(com.lantavo.activity.R.id.tv_vvip_date);
        addressLayout = findView(com.lantavo.activity.R.id.layout_address);
        trafficNumTitleText = findView(com.lantavo.activity.R.id.tv_vvip_flight_text);
        flightText = findView(com.lantavo.activity.R.id.tv_vvip_flight);
        personNumText = findView(com.lantavo.activity.R.id.tv_vvip_number);
        orderDateText = findView(com.lantavo.activity.R.id.tv_vvip_orderDate);
        priceText = findView(com.lantavo.activity.R.id.tv_vvip_price);
        bottomLayout = findView(com.lantavo.activity.R.id.layout_bottom);
        trafficTitleText = findView(com.lantavo.activity.R.id.tv_vvip_airportName_text);
        airportNameText = findView(com.lantavo.activity.R.id.tv_vvip_airportName);
        serviceTypeText = findView(com.lantavo.activity.R.id.tv_vvip_serviceType);
        nameText = findView(com.lantavo.activity.R.id.tv_vvip_name);
        phoneText = findView(com.lantavo.activity.R.id.tv_vvip_phone);
        // A null or malformed data string throws here and skips binding entirely, leaving every
        // view as the layout set it.
        try {
            orderJson = new JSONObject(dataJson);
            bindOrderDetail(orderJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The status bar uses the same 0xFF2B2E34 colour as the toolbar, with dark-mode status
        // icons and a white back arrow.
        StatusBarUtils.setColor(getActivity(), 0xFF2B2E34, 0);
        StatusBarUtils.setDarkMode(getActivity());
        backButton.setBackgroundResource(com.lantavo.activity.R.color.transparent);
        backButton.setImageResource(R.drawable.ico_back_white);
        toolbar.setBackgroundColor(0xFF2B2E34);
    }

    /**
     * No presenter is used; the cancel request goes through ApiRequestFactory directly.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
