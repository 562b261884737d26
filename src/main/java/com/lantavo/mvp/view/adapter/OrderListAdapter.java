/*
 * Backs a ListView of orders, one row per OrderResult.PageOrderBean, with a separate layout for
 * each order type. getItemViewType maps the order type string to a view type in 0..11. getView
 * inflates that layout for a new row, while initViewHolder caches its views and wires the cancel
 * button. bindOrderData fills text, images and action buttons on both new and recycled rows.
 * Action buttons carry their server action object as a tag and hand it to JsActionDispatcher on
 * click. Cancel instead goes through a confirmation dialog and the StringCallback set by
 * setCancelListener, which must be set before cancel is confirmed.
 */
package com.lantavo.mvp.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.mvp.model.result.OrderResult;
import com.lantavo.webnative.JsActionDispatcher;
import com.lantavo.widget.OrderActiveItem;

import app.dialog.NormalDialog;
import app.ui.listener.StringCallback;

import java.util.List;

import org.json.JSONArray;

/**
 * The list is held by reference; getCount and getView read it on every call, so the caller updates
 * it and then notifies the adapter.
 */
public class OrderListAdapter extends BaseAdapter {

    private List<OrderResult.PageOrderBean> orders;
    private Context context;

    public OrderListAdapter(List<OrderResult.PageOrderBean> orders, Context context) {
        this.orders = orders;
        this.context = context;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must exceed the largest value from getItemViewType (11), since ListView recycles
     * convertViews per type index.
     */
    @Override
    public int getViewTypeCount() {
        return 12;
    }

    /**
     * Order types that share a layout share a view type: "2" and "10" both use the point layout,
     * and "4" and "22" both use the VVIP layout. Unlisted types fall to 0 and the normal layout. A
     * null order type would make the string switch throw.
     */
    @Override
    public int getItemViewType(int position) {
        String orderType = orders.get(position).getCommonInfo().getOrderType();
        int viewType = 0;
        switch (orderType) {
            case "1":
                viewType = 1;
                break;
            case "2":
                viewType = 2;
                break;
            case "10":
                viewType = 2;
                break;
            case "3":
                viewType = 3;
                break;
            case "22":
                viewType = 4;
                break;
            case "4":
                viewType = 4;
                break;
            case "6":
                viewType = 5;
                break;
            case "7":
                viewType = 6;
                break;
            case "8":
                viewType = 7;
                break;
            case "9":
                viewType = 8;
                break;
            case "11":
                viewType = 9;
                break;
            case "13":
                viewType = 10;
                break;
            case "30":
                viewType = 11;
                break;
            default:
                break;
        }
        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView only passes back a convertView made for the same view type, so a recycled row
        // already has the layout this order needs.
        int viewType = getItemViewType(position);
        if (convertView != null) {
            // The holder was stored as the tag by initViewHolder. Each button's position tag is
            // then overwritten by bindOrderData (to null or an action), except cancelButton's,
            // which the cancel click reads to find its order.
            OrderViewHolder holder = (OrderViewHolder) convertView.getTag();
            holder.payButton.setTag(position);
            holder.cancelButton.setTag(position);
            holder.getCarButton.setTag(position);
            holder.shareButton.setTag(position);
            holder.updateButton.setTag(position);

            bindOrderData(holder, orders.get(position));
        } else {
            switch (viewType) {
                case 1:
                    convertView = View.inflate(context, R.layout.item_orderlist_membership, null);
                    break;
                case 2:
                    convertView = View.inflate(context, R.layout.item_orderlist_point, null);
                    break;
                case 3:
                    convertView = View.inflate(context, R.layout.item_orderlist_vipcar, null);
                    break;
                case 4:
                    convertView = View.inflate(context, R.layout.item_orderlist_vvip, null);
                    break;
                case 5:
                    convertView = View.inflate(context, R.layout.item_orderlist_donate, null);
                    break;
                case 6:
                    convertView = View.inflate(context, R.layout.item_orderlist_cip, null);
                    break;
                case 7:
                    convertView = View.inflate(context, R.layout.item_orderlist_lounge, null);
                    break;
                case 8:
                    convertView = View.inflate(context, R.layout.item_orderlist_flashsale, null);
                    break;
                case 9:
                    convertView = View.inflate(context, R.layout.item_orderlist_parking, null);
                    break;
                case 10:
                    convertView = View.inflate(context, R.layout.item_orderlist_shop_coupon, null);
                    break;
                case 11:
                    convertView = View.inflate(context, R.layout.item_orderlist_active, null);
                    break;
                default:
                    convertView = View.inflate(context, R.layout.item_orderlist_normal, null);
                    break;
            }

            // New rows are cached and bound in one step inside initViewHolder, so both paths end
            // with bindOrderData.
            initViewHolder(convertView, position);
        }
        return convertView;
    }

    /**
     * Receives the order number once a cancel is confirmed. It is called without a null check.
     */
    private StringCallback cancelListener;

    public void setCancelListener(StringCallback cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Not every layout has every id; views that are absent stay null in the holder. bindOrderData
     * touches the shared ones (title, date, status, amount, buttons, item1, item2) for every type,
     * so each layout needs them.
     */
    private void initViewHolder(View convertView, int position) {
        OrderViewHolder holder = new OrderViewHolder();
        holder.title = convertView.findViewById(R.id.tv_typename);
        holder.date = convertView.findViewById(R.id.tv_order_date);
        holder.status = convertView.findViewById(R.id.tv_order_status);
        holder.symbol = convertView.findViewById(R.id.tv_symbol);
        holder.amount = convertView.findViewById(R.id.tv_order_amount);
        holder.payButton = convertView.findViewById(R.id.tv_gopay);
        holder.cancelButton = convertView.findViewById(R.id.tv_order_cancel);
        holder.getCarButton = convertView.findViewById(R.id.tv_getcar);
        holder.shareButton = convertView.findViewById(R.id.tv_addShare);
        holder.useButton = convertView.findViewById(R.id.tv_use);
        holder.updateButton = convertView.findViewById(R.id.tv_order_update);

        holder.logo = convertView.findViewById(R.id.iv_logo);

        holder.item1 = convertView.findViewById(R.id.tv_item1);
        holder.item2 = convertView.findViewById(R.id.tv_item2);
        holder.item3 = convertView.findViewById(R.id.tv_item3);
        holder.item4 = convertView.findViewById(R.id.tv_item4);

        // This lookup result is not stored in the holder.
        LinearLayout layout = convertView.findViewById(R.id.layout_button);
        holder.activeItem = convertView.findViewById(R.id.layout_active);

        holder.imageNumLayout = convertView.findViewById(R.id.ll_img_num);
        holder.imageNumText = convertView.findViewById(R.id.tv_img_num);

        // Must be set before binding, since recycled rows in getView fetch the holder from this
        // tag.
        convertView.setTag(holder);

        // The cancel button holds the row position as its tag, refreshed by getView on reuse. The
        // listener below reads it, so one listener serves whichever order the row shows now.
        holder.cancelButton.setTag(position);
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog(orders.get(Integer.valueOf(v.getTag().toString())).getCommonInfo().getOrderNo());
            }
        });
        bindOrderData(holder, orders.get(position));
    }

    /**
     * Builds a NormalDialog with a cancel-order title, a hidden body and a relabelled cancel
     * button. The OK button dismisses it and passes orderNo to cancelListener. orderNo is final so
     * the inner listener can capture it.
     */
    private void showCancelDialog(final String orderNo) {
        NormalDialog dialog = new NormalDialog(context);
        dialog.getTitleView().setText(R.string.dialog_order_cancel);
        dialog.getContentView().setVisibility(View.GONE);
        dialog.getCancelButton().setText(R.string.dialog_cancel2);
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cancelListener.onText(orderNo);
            }
        });
    }

    private void bindOrderData(OrderViewHolder holder, OrderResult.PageOrderBean data) {
        holder.title.setText(data.getTitle());
        holder.date.setText(data.getCommonInfo().getOrderDate());
        // The color is applied only with the text. Color.parseColor throws on a missing or
        // malformed color string, so a status text needs a valid color beside it.
        if (data.getCommonInfo().getNewStatusText() != null) {
            holder.status.setTextColor(Color.parseColor(data.getCommonInfo().getNewStatusTextColor()));
            holder.status.setText(data.getCommonInfo().getNewStatusText());
        }

        // The first character of the amount is taken as the currency symbol and the rest as the
        // number, e.g. "$12.50" gives a symbol label ending in "$" and an amount of "12.50". The
        // string must have at least one character.
        String actualAmount = data.getCommonInfo().getActualAmount();
        holder.symbol.setText(context.getResources().getString(R.string.user_invoice_ordermoney) + actualAmount.substring(0, 1));
        holder.amount.setText(actualAmount.substring(1));

        switch (data.getCommonInfo().getOrderType()) {
            case "1":   //会员
                holder.item1.setText(data.getCardTitle());
                holder.item2.setText(data.getCardType());
                ImageLoader2.load(holder.logo , data.getThumUrl()).build().show();
                break;
            case "2":   //购买点数
                holder.item1.setText(data.getDraongcode());
                holder.item2.setText("充值点数：" + data.getPoint() + "人次");
                ImageLoader2.load(holder.logo , data.getThumUrl()).build().show();
                break;
            case "3":   //专车
                holder.item1.setText(data.getUpAddress());
                holder.item2.setText(data.getDownAddress());
                holder.item3.setText("服务时间：" + data.getServiceDate());
                break;
            case "4":   //VVIP
                holder.item1.setText(data.getTypeName());
                holder.item2.setText(data.getAirportName());
                holder.item3.setText(data.getPersonNum() + "人次");
                // Added products fill item4. When there are none, item4's parent row is hidden, so
                // a recycled row does not show an empty line.
                if (!TextUtils.isEmpty(data.getAddProduct())) {
                    holder.item4.setText(data.getAddProduct());
                } else {
                    holder.item4.setText("");
                }
                if (TextUtils.isEmpty(data.getAddProduct())) {
                    ((View) holder.item4.getParent()).setVisibility(View.GONE);
                } else {
                    ((View) holder.item4.getParent()).setVisibility(View.VISIBLE);
                }
                break;
            case "6":   //转赠点数
                holder.item1.setText(data.getName() + " " + data.getPhone());
                holder.item2.setText("转赠点数：" + data.getPoint() + "人次");
                break;
            case "7":   //Cip快线
                holder.item1.setText(data.getAirportName());
                holder.item2.setText(data.getCount() + "人次");
                ImageLoader2.load(holder.logo , data.getThumUrl()).build().show();
                break;
            case "8":   //机场贵宾厅
                holder.item1.setText(data.getLoungeName());
                holder.item2.setText(data.getAirportName());
                holder.item3.setText(data.getNum() + "人次");
                ImageLoader2.load(holder.logo , data.getThumUrl()).build().show();
                break;
            case "9":   //限时抢购
                holder.item1.setText(data.getResName());
                holder.item2.setText(data.getAirportName());
                ImageLoader2.load(holder.logo , data.getThumUrl()).build().show();
                break;
            case "11":   //停车服务
                holder.item1.setText(data.getTerminal());
                holder.item2.setText(data.getAirportName());
                ImageLoader2.load(holder.logo , data.getThumUrl()).build().show();
                // The image count badge shows only for two or more images: 3 images shows "3",
                // while 0, 1 or a null list hides it.
                if (data.getParkingCarImgList() != null && data.getParkingCarImgList().size() > 1) {
                    holder.imageNumText.setText(data.getParkingCarImgList().size() + "");
                    holder.imageNumLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.imageNumLayout.setVisibility(View.GONE);
                }
                break;
            case "13"://Shop 折扣券
                holder.item1.setText(data.getShopName());
                holder.item2.setText("共" + data.getNum() + "人");
                ImageLoader2.load(holder.logo , data.getThumUrl()).build().show();
                break;
            case "22":
                holder.item1.setText(data.getTypeName());
                holder.item2.setText(data.getAirportName());
                holder.item3.setText(data.getPersonNum() + "人次");
                holder.item4.setText(!TextUtils.isEmpty(data.getAddProduct()) ? data.getAddProduct() : "");
                if (TextUtils.isEmpty(data.getAddProduct())) {
                    ((View) holder.item4.getParent()).setVisibility(View.GONE);
                } else {
                    ((View) holder.item4.getParent()).setVisibility(View.VISIBLE);
                }
                break;
            case "30"://活动订单
                // The list is preferred over productSort; each is turned into a JSONArray by
                // parsing its toString form. A parse failure is printed and swallowed, so the row
                // keeps whatever the active item showed before.
                try {
                    if (data.getList() != null)
                        holder.activeItem.setActiveData(new JSONArray(data.getList().toString()), data.getName());
                    else if (data.getProductSort() != null)
                        holder.activeItem.setData(new JSONArray(data.getProductSort().toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "10":
                holder.item1.setText(data.getName());
                holder.item2.setText(data.getRemark());
                // Rows without a thumbnail hide the logo, and rows with one show it again, since a
                // recycled row may have hidden it.
                if (TextUtils.isEmpty(data.getThumUrl())) {
                    holder.logo.setVisibility(View.GONE);
                } else {
                    ImageLoader2.load(holder.logo , data.getThumUrl()).build().show();
                    holder.logo.setVisibility(View.VISIBLE);
                }
                break;
            default:
                holder.item1.setText(data.getName());
                holder.item2.setText(data.getContent());
                holder.item3.setText(data.getRemark());
                if (TextUtils.isEmpty(data.getThumUrl())) {
                    holder.logo.setVisibility(View.GONE);
                } else {
                    ImageLoader2.load(holder.logo , data.getThumUrl()).build().show();
                    holder.logo.setVisibility(View.VISIBLE);
                }
                break;
        }

        // Every action button is reset to hidden, and all but cancel to a null tag, before the
        // server's button list is applied, so a recycled row never keeps buttons from its previous
        // order.
        holder.useButton.setTag(null);
        holder.useButton.setVisibility(View.GONE);
        holder.getCarButton.setTag(null);
        holder.getCarButton.setVisibility(View.GONE);
        holder.cancelButton.setVisibility(View.GONE);
        holder.payButton.setTag(null);
        holder.payButton.setVisibility(View.GONE);
        holder.shareButton.setTag(null);
        holder.shareButton.setVisibility(View.GONE);
        holder.updateButton.setTag(null);
        holder.updateButton.setVisibility(View.GONE);

        // Each recognised key ("use", "appoint", "cancel", "pay", "share", "update") reveals one
        // button and sets its label. If a key repeats, the later entry's label and action win.
        // Unknown keys are ignored.
        if (data.getButtonActions() != null) {
            for (int i = 0; i < data.getButtonActions().size(); i++) {
                OrderResult.PageOrderBean.ButtonAction buttonAction = data.getButtonActions().get(i);
                if (buttonAction.getKey().equals("use")) {
                    holder.useButton.setText(buttonAction.getLabel());
                    holder.useButton.setTag(buttonAction.getAction());
                    holder.useButton.setOnClickListener(actionClickListener);
                    holder.useButton.setVisibility(View.VISIBLE);
                }
                if (buttonAction.getKey().equals("appoint")) {
                    // The "appoint" key drives the getCar button.
                    holder.getCarButton.setVisibility(View.VISIBLE);
                    holder.getCarButton.setText(buttonAction.getLabel());
                    holder.getCarButton.setTag(buttonAction.getAction());
                    holder.getCarButton.setOnClickListener(actionClickListener);
                }
                if (buttonAction.getKey().equals("cancel")) {
                    // Cancel gets only a label and visibility; its tag stays the row position, and
                    // its click goes through showCancelDialog rather than actionClickListener.
                    holder.cancelButton.setText(buttonAction.getLabel());
                    holder.cancelButton.setVisibility(View.VISIBLE);
                }
                if (buttonAction.getKey().equals("pay")) {
                    holder.payButton.setVisibility(View.VISIBLE);
                    holder.payButton.setText(buttonAction.getLabel());
                    holder.payButton.setTag(buttonAction.getAction());
                    holder.payButton.setOnClickListener(actionClickListener);
                }

                if (buttonAction.getKey().equals("share")) {
                    holder.shareButton.setText(buttonAction.getLabel());
                    holder.shareButton.setVisibility(View.VISIBLE);
                    holder.shareButton.setTag(buttonAction.getAction());
                    holder.shareButton.setOnClickListener(actionClickListener);
                }

                if (buttonAction.getKey().equals("update")) {
                    holder.updateButton.setText(buttonAction.getLabel());
                    holder.updateButton.setVisibility(View.VISIBLE);
                    holder.updateButton.setTag(buttonAction.getAction());
                    holder.updateButton.setOnClickListener(actionClickListener);
                }
            }
        }

    }

    /**
     * Shared by the use, appoint, pay, share and update buttons. The tag holds the button's action
     * object, and a null tag (a reset button) does nothing on click.
     */
    View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                JsActionDispatcher.dispatchAction(context, v.getTag(), 1);
            }
        }
    };

    /**
     * One holder is created per inflated row and stored as its tag. Fields whose id is missing
     * from a given layout stay null.
     */
    static class OrderViewHolder {
        TextView title;
        TextView date;
        TextView status;
        TextView symbol;
        TextView amount;
        TextView item1, item2, item3, item4;
        ImageView logo;
        TextView payButton;
        TextView cancelButton;
        TextView useButton;
        TextView updateButton;
        TextView getCarButton;
        TextView shareButton;
        /**
         * Used only by the "30" order layout, which is filled from JSON data.
         */
        OrderActiveItem activeItem;
        LinearLayout imageNumLayout;
        TextView imageNumText;
    }
}
