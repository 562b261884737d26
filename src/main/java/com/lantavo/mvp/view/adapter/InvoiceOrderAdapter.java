/*
 * Turns a list of invoice orders into rows. getItemViewType maps each order type string to a view
 * type from 0 to 13, onCreateViewHolder inflates the layout and holder for that view type, and
 * onBindViewHolder fills text, select icon and colors. Each bind installs a click handler on the
 * select icon that flips the bean's select flag, swaps the icon and then calls onSelectChanged,
 * which a subclass must implement. The public userType field is read on every bind to decide
 * whether a row is grayed, so a change shows only after rows are bound again. Holders only cache
 * view lookups, and their onClick forwards to itemClickListener.
 */
package com.lantavo.mvp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.activity.R;
import com.lantavo.mvp.model.result.InvoiceResult;

import app.util.StringUtils;

import java.util.List;

/**
 * Adapter for the invoice list. Each row is one order from the list passed to the constructor. Its
 * order type picks one of several row layouts. A select icon toggles the order's select flag
 * between "0" and "1".
 */
public abstract class InvoiceOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * "2" is the default. With "2", every row is shown in normal colors with its select icon
     * visible. With any other value, only rows whose getIsGZCompany() equals userType stay that
     * way; the rest are grayed out and their select icon is hidden.
     */
    public String userType = "2";
    /**
     * The adapter keeps the list reference it was given. Select toggles write straight into these
     * beans, so the caller sees them without a copy-back.
     */
    private List<InvoiceResult.ListBean> invoices;
    /**
     * Read by every holder's onClick, which skips the call while this is null.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Accent color for amounts in normal style, and for the add-on label of vvip rows.
     */
    private final int dragonRedColor;
    /**
     * Main text color for first detail lines and the money label in normal style.
     */
    private final int textColor;
    /**
     * Secondary color for dates and several second and third detail lines in normal style.
     */
    private final int infoTextColor;
    /**
     * The one color every styled text in a grayed row switches to.
     */
    private final int grayColor;

    /**
     * Colors are resolved once here so binding does not look them up for every row. The context is
     * used only for these lookups and is not stored.
     */
    public InvoiceOrderAdapter(List<InvoiceResult.ListBean> invoices, Context context) {
        // Kept by reference: items added or removed elsewhere need a notify call on this adapter,
        // because getItemCount and every bind read this list directly.
        this.invoices = invoices;
        dragonRedColor = ContextCompat.getColor(context, R.color.dragon_red);
        textColor = ContextCompat.getColor(context, R.color.text_color);
        infoTextColor = ContextCompat.getColor(context, R.color.color_info_text);
        grayColor = ContextCompat.getColor(context, R.color.color_d1d1d1);
    }

    /**
     * Called after a row's select flag and icon have already been flipped, so the subclass reads
     * the new state from the bean at that position.
     */
    public abstract void onSelectChanged(View v, int position);

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list simply shows no rows.
        return this.invoices.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The order type string is mapped to a view type index. The index chooses both the layout
        // in onCreateViewHolder and the binding branch in onBindViewHolder, so the three switches
        // must stay in step.
        String type = invoices.get(position).getOrderType();
        // Matching is by exact string, so "03" or " 3" fall through to view type 13. The order
        // type must be non-null, since a string switch on null throws NullPointerException.
        switch (type) {
            case "3":  //车型接车服务
                // Order type "3" gives view type 0, which onCreateViewHolder inflates as the
                // vipcar layout with VipCarViewHolder.
                return 0;
            case "4":  //VVIP贵宾

                // Order type "4" gives view type 1, bound through VvipViewHolder on the vvip
                // layout.
                return 1;
            case "7":  //普通接送机

                // Order type "7" gives view type 2, the universality layout with
                // UniversalViewHolder.
                return 2;
            case "8":  //贵宾厅

                // Order type "8" gives view type 3, the lounge layout with its third detail line.
                return 3;
            case "11":  //停车

                // Order type "11" gives view type 4, the parking layout with a single detail line.
                return 4;
            case "22":  //VVIP追加服务
                // Order type "22" gives view type 5: the vvip layout again, but with
                // AppendServiceVvipViewHolder.
                return 5;
            case "13":

                // Order type "13" gives view type 6, the first of the group that shares
                // ServiceViewHolder.
                return 6;
            case "2":

                // Order types "2", "6", "9", "1", "10" and "30" give view types 7 through 12 in
                // that order, all bound through ServiceViewHolder with only the detail lines
                // differing.
                return 7;
            case "6":

                return 8;
            case "9":  //GENIE

                return 9;
            case "1":  //智能

                return 10;
            case "10":  //龙腾卡

                return 11;
            case "30":
                return 12;
        }

        // Any order type not listed above gets view type 13.
        return 13;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The view type is computed again from the same bean, so the cast in each branch matches
        // the holder that onCreateViewHolder built for that type.
        final InvoiceResult.ListBean bean = invoices.get(position);
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0: {

                // The cast holds because view type 0 always comes from case 0 of
                // onCreateViewHolder, which builds a VipCarViewHolder; changing either switch
                // alone would end in a ClassCastException here.
                VipCarViewHolder vipCarHolder = (VipCarViewHolder) holder;
                vipCarHolder.typeNameText.setText(bean.getTitle());
                // Type 0 shows getAmount as it is; every other bound type shows getAmountDesc.
                vipCarHolder.moneyText.setText(bean.getAmount());
                vipCarHolder.dateText.setText(bean.getOrderDate());
                // item1 and item2 are the pick-up and drop-off addresses, next to the up and down
                // dot images colored further down.
                vipCarHolder.item1Text.setText(bean.getUpAddress());
                vipCarHolder.item2Text.setText(bean.getDownAddress());

                // Only "0" counts as unselected; any other value shows the selected icon.
                if (bean.getSelect().equals("0")) {
                    // The icon is set from the bean on every bind, so a recycled holder never
                    // keeps the previous row's icon. A null select value throws here.
                    vipCarHolder.selectImage.setImageResource(R.drawable.ico_invoice_unselect);
                } else {
                    vipCarHolder.selectImage.setImageResource(R.drawable.ico_invoice_select);
                }
                // A new listener is set on every bind. This replaces the one left by a recycled
                // holder. The listener updates the bean first, then the icon, then notifies the
                // subclass.
                vipCarHolder.selectImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggle example: select "0" becomes "1" with the select icon; any other
                        // value, such as "1" or "2", becomes "0" with the unselect icon, so two
                        // taps on a "2" row leave it at "1".
                        if (invoices.get(position).getSelect().equals("0")) {
                            invoices.get(position).setSelect("1");
                            ((ImageView) v).setImageResource(R.drawable.ico_invoice_select);
                        } else {
                            invoices.get(position).setSelect("0");
                            ((ImageView) v).setImageResource(R.drawable.ico_invoice_unselect);
                        }
                        onSelectChanged(v, position);
                    }
                });

                // 当前界面 不是员工情况  或者 员工情况下 归属公司不一致的情况
                if (!(userType.equals("2") || userType.equals(bean.getIsGZCompany()))) {
                    // Gray example: userType "1" with getIsGZCompany "0" grays the row. userType
                    // "1" with "1", or userType "2" with any value, keeps it normal. userType must
                    // be non-null, as equals is called on it.
                    vipCarHolder.moneyText.setTextColor(grayColor);
                    vipCarHolder.dateText.setTextColor(grayColor);
                    vipCarHolder.item1Text.setTextColor(grayColor);
                    vipCarHolder.item2Text.setTextColor(grayColor);
                    vipCarHolder.moneyLabelText.setTextColor(grayColor);
                    // The two address dots switch to a neutral dot when grayed. In normal style
                    // they use separate dots for pick-up and drop-off.
                    vipCarHolder.upAddressImage.setBackgroundResource(R.drawable.point_a9acb8_r3);
                    vipCarHolder.downAddressImage.setBackgroundResource(R.drawable.point_a9acb8_r3);
                    // A GONE view takes no touches, so a grayed row's select flag cannot be
                    // changed from the screen, though the listener set above stays attached.
                    vipCarHolder.selectImage.setVisibility(View.GONE);
                } else {
                    // Every styled view is reset in this branch too, so a holder grayed for an
                    // earlier row is fully restored when recycled for a normal one. The title text
                    // is colored in neither branch.
                    vipCarHolder.moneyText.setTextColor(dragonRedColor);
                    vipCarHolder.dateText.setTextColor(infoTextColor);
                    vipCarHolder.item1Text.setTextColor(textColor);
                    vipCarHolder.item2Text.setTextColor(textColor);
                    vipCarHolder.moneyLabelText.setTextColor(textColor);

                    vipCarHolder.upAddressImage.setBackgroundResource(R.drawable.point_3ac481_r3);
                    vipCarHolder.downAddressImage.setBackgroundResource(R.drawable.point_ff3030_r3);
                    // Brings back the icon that a grayed bind may have hidden on this recycled
                    // holder.
                    vipCarHolder.selectImage.setVisibility(View.VISIBLE);
                }

                break;
            }
            case 1: {

                // Type 1 shows the amount description rather than the raw amount that type 0 uses.
                VvipViewHolder vvipHolder = (VvipViewHolder) holder;
                // View type 1 always gets a VvipViewHolder from onCreateViewHolder, so this cast
                // holds.
                vvipHolder.typeNameText.setText(bean.getTitle());
                vvipHolder.moneyText.setText(bean.getAmountDesc());
                vvipHolder.dateText.setText(bean.getOrderDate());
                // Detail lines for type 1: item1 the type name, item2 the airport name, item3 the
                // person count.
                vvipHolder.item1Text.setText(bean.getTypeName());
                vvipHolder.item2Text.setText(bean.getAirportName());
                // getPersonNum is shown as it is, without the unit that lounge rows append to
                // their count.
                vvipHolder.item3Text.setText(bean.getPersonNum());
                // The add-on service block is shown only when there is add-on product text.
                // Otherwise it is set to GONE, so a recycled row does not keep stale text from an
                // earlier order.
                if (!StringUtils.isEmpty(bean.getAddProduct())) {
                    // Text is written only when the block is shown; while it is GONE its old text
                    // stays but cannot be seen.
                    vvipHolder.appendServiceLayout.setVisibility(View.VISIBLE);
                    vvipHolder.item4Text.setText(bean.getAddProduct());
                } else {
                    // GONE removes the block from the layout, so rows without add-on text are
                    // shorter rather than showing an empty block.
                    vvipHolder.appendServiceLayout.setVisibility(View.GONE);
                }

                // Same select rule as the other types: only "0" shows the unselect icon.
                if (bean.getSelect().equals("0")) {
                    vvipHolder.selectImage.setImageResource(R.drawable.ico_invoice_unselect);
                } else {
                    vvipHolder.selectImage.setImageResource(R.drawable.ico_invoice_select);
                }
                // Same toggle as type 0, reading and writing the bean at this row's position.
                vvipHolder.selectImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (invoices.get(position).getSelect().equals("0")) {
                            invoices.get(position).setSelect("1");
                            ((ImageView) v).setImageResource(R.drawable.ico_invoice_select);
                        } else {
                            invoices.get(position).setSelect("0");
                            ((ImageView) v).setImageResource(R.drawable.ico_invoice_unselect);
                        }
                        // Called once per tap, with the clicked icon and the position captured at
                        // bind time.
                        onSelectChanged(v, position);
                    }
                });

                // Same coloring rule as the other row types. Here the add-on text and its label
                // are also grayed.
                if (!(userType.equals("2") || userType.equals(bean.getIsGZCompany()))) {
                    vvipHolder.moneyText.setTextColor(grayColor);
                    vvipHolder.dateText.setTextColor(grayColor);
                    vvipHolder.item1Text.setTextColor(grayColor);
                    vvipHolder.item2Text.setTextColor(grayColor);
                    vvipHolder.moneyLabelText.setTextColor(grayColor);
                    vvipHolder.item4Text.setTextColor(grayColor);
                    vvipHolder.labelText.setTextColor(grayColor);
                    // Hiding the icon keeps a grayed order out of the selection, as in every other
                    // type.
                    vvipHolder.selectImage.setVisibility(View.GONE);
                } else {
                    // Normal style puts the amount in the accent color and the airport line in the
                    // secondary color.
                    vvipHolder.moneyText.setTextColor(dragonRedColor);
                    vvipHolder.dateText.setTextColor(infoTextColor);
                    vvipHolder.item1Text.setTextColor(textColor);
                    // Unlike type 0, the second detail line here takes the secondary color.
                    vvipHolder.item2Text.setTextColor(infoTextColor);
                    vvipHolder.moneyLabelText.setTextColor(textColor);
                    vvipHolder.item4Text.setTextColor(textColor);
                    // The label returns to the red accent in normal style, matching the money
                    // text.
                    vvipHolder.labelText.setTextColor(dragonRedColor);
                    vvipHolder.selectImage.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 2: {

                // View type 2 always gets a UniversalViewHolder from onCreateViewHolder, so this
                // cast holds.
                UniversalViewHolder universalHolder = (UniversalViewHolder) holder;
                universalHolder.typeNameText.setText(bean.getTitle());
                // As in types 1 and 3 to 12, the amount shown is the description text rather than
                // the raw amount.
                universalHolder.moneyText.setText(bean.getAmountDesc());
                universalHolder.dateText.setText(bean.getOrderDate());
                universalHolder.item1Text.setText(bean.getAirportName());
                // Row type 2 shows the airport and the count.
                universalHolder.item2Text.setText(bean.getCount());

                // Re-set on every bind so a recycled holder shows this row's state, not the last
                // row's.
                if (bean.getSelect().equals("0")) {
                    universalHolder.selectImage.setImageResource(R.drawable.ico_invoice_unselect);
                } else {
                    universalHolder.selectImage.setImageResource(R.drawable.ico_invoice_select);
                }
                universalHolder.selectImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (invoices.get(position).getSelect().equals("0")) {
                            invoices.get(position).setSelect("1");
                            ((ImageView) v).setImageResource(R.drawable.ico_invoice_select);
                        } else {
                            invoices.get(position).setSelect("0");
                            ((ImageView) v).setImageResource(R.drawable.ico_invoice_unselect);
                        }
                        onSelectChanged(v, position);
                    }
                });

                // Gray check, same as the other types: the row stays normal only when userType is
                // "2" or equals this order's getIsGZCompany value.
                if (!(userType.equals("2") || userType.equals(bean.getIsGZCompany()))) {
                    universalHolder.moneyText.setTextColor(grayColor);
                    universalHolder.dateText.setTextColor(grayColor);
                    universalHolder.item1Text.setTextColor(grayColor);
                    universalHolder.item2Text.setTextColor(grayColor);
                    universalHolder.moneyLabelText.setTextColor(grayColor);
                    universalHolder.selectImage.setVisibility(View.GONE);
                } else {
                    universalHolder.moneyText.setTextColor(dragonRedColor);
                    universalHolder.dateText.setTextColor(infoTextColor);
                    universalHolder.item1Text.setTextColor(textColor);
                    // In normal style the count line uses the secondary color while the airport
                    // line uses the main text color.
                    universalHolder.item2Text.setTextColor(infoTextColor);
                    universalHolder.moneyLabelText.setTextColor(textColor);
                    universalHolder.selectImage.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 3: {

                // View type 3 always gets a LoungeViewHolder, so this cast holds.
                LoungeViewHolder loungeHolder = (LoungeViewHolder) holder;
                loungeHolder.typeNameText.setText(bean.getTitle());
                loungeHolder.moneyText.setText(bean.getAmountDesc());
                loungeHolder.dateText.setText(bean.getOrderDate());
                // Lounge rows put the lounge name on the first line and the airport on the second.
                loungeHolder.item1Text.setText(bean.getLoungeName());
                loungeHolder.item2Text.setText(bean.getAirportName());
                // The count is shown with the unit "人次" appended, for example a num of 3 shows
                // "3人次".
                loungeHolder.item3Text.setText(bean.getNum() + "人次");

                if (bean.getSelect().equals("0")) {
                    loungeHolder.selectImage.setImageResource(R.drawable.ico_invoice_unselect);
                } else {
                    loungeHolder.selectImage.setImageResource(R.drawable.ico_invoice_select);
                }
                loungeHolder.selectImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (invoices.get(position).getSelect().equals("0")) {
                            invoices.get(position).setSelect("1");
                            ((ImageView) v).setImageResource(R.drawable.ico_invoice_select);
                        } else {
                            invoices.get(position).setSelect("0");
                            ((ImageView) v).setImageResource(R.drawable.ico_invoice_unselect);
                        }
                        onSelectChanged(v, position);
                    }
                });

                // All three detail lines are dimmed here, along with the money, date and money
                // label.
                if (!(userType.equals("2") || userType.equals(bean.getIsGZCompany()))) {
                    loungeHolder.moneyText.setTextColor(grayColor);
                    loungeHolder.dateText.setTextColor(grayColor);
                    loungeHolder.item1Text.setTextColor(grayColor);
                    loungeHolder.item2Text.setTextColor(grayColor);
                    loungeHolder.item3Text.setTextColor(grayColor);
                    loungeHolder.moneyLabelText.setTextColor(grayColor);
                    loungeHolder.selectImage.setVisibility(View.GONE);
                } else {
                    // The amount stays in the accent color and the lounge name in the main text
                    // color.
                    loungeHolder.moneyText.setTextColor(dragonRedColor);
                    loungeHolder.dateText.setTextColor(infoTextColor);
                    loungeHolder.item1Text.setTextColor(textColor);
                    loungeHolder.item2Text.setTextColor(infoTextColor);
                    // Both the airport and the person-count lines use the secondary color in
                    // normal style.
                    loungeHolder.item3Text.setTextColor(infoTextColor);
                    loungeHolder.moneyLabelText.setTextColor(textColor);
                    loungeHolder.selectImage.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 4: {


                // Parking rows have only one detail line, the airport.
                ParkingViewHolder parkingHolder = (ParkingViewHolder) holder;
                // View type 4 always gets a ParkingViewHolder, which has no second or third detail
                // line to fill.
                parkingHolder.typeNameText.setText(bean.getTitle());
                parkingHolder.moneyText.setText(bean.getAmountDesc());
                parkingHolder.dateText.setText(bean.getOrderDate());
                parkingHolder.item1Text.setText(bean.getAirportName());
                // Same select rule: only "0" shows the unselect icon.
                if (bean.getSelect().equals("0")) {
                    parkingHolder.selectImage.setImageResource(R.drawable.ico_invoice_unselect);
                } else {
                    parkingHolder.selectImage.setImageResource(R.drawable.ico_invoice_select);
                }
                parkingHolder.selectImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (invoices.get(position).getSelect().equals("0")) {
                            invoices.get(position).setSelect("1");
                            ((ImageView) v).setImageResource(R.drawable.ico_invoice_select);
                        } else {
                            invoices.get(position).setSelect("0");
                            ((ImageView) v).setImageResource(R.drawable.ico_invoice_unselect);
                        }
                        onSelectChanged(v, position);
                    }
                });

                // Only money, date, the airport line and the money label change color, the texts
                // this holder has besides the title.
                if (!(userType.equals("2") || userType.equals(bean.getIsGZCompany()))) {
                    parkingHolder.moneyText.setTextColor(grayColor);
                    parkingHolder.dateText.setTextColor(grayColor);
                    parkingHolder.item1Text.setTextColor(grayColor);
                    parkingHolder.moneyLabelText.setTextColor(grayColor);
                    parkingHolder.selectImage.setVisibility(View.GONE);
                } else {
                    // Normal parking rows keep the accent amount and the main-color airport line.
                    parkingHolder.moneyText.setTextColor(dragonRedColor);
                    parkingHolder.dateText.setTextColor(infoTextColor);
                    parkingHolder.item1Text.setTextColor(textColor);
                    parkingHolder.moneyLabelText.setTextColor(textColor);
                    parkingHolder.selectImage.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 5: {
                // Type 5 uses the same layout and fields as type 1 but its own holder class. Its
                // binding mirrors type 1 step for step.
                AppendServiceVvipViewHolder appendHolder = (AppendServiceVvipViewHolder) holder;
                // Reads the same bean getters as type 1 into the same views of the shared vvip
                // layout.
                appendHolder.typeNameText.setText(bean.getTitle());
                appendHolder.moneyText.setText(bean.getAmountDesc());
                appendHolder.dateText.setText(bean.getOrderDate());
                appendHolder.item1Text.setText(bean.getTypeName());
                appendHolder.item2Text.setText(bean.getAirportName());
                appendHolder.item3Text.setText(bean.getPersonNum());
                // The add-on block follows the add-on text: shown with it, hidden without it.
                if (!StringUtils.isEmpty(bean.getAddProduct())) {
                    appendHolder.appendServiceLayout.setVisibility(View.VISIBLE);
                    appendHolder.item4Text.setText(bean.getAddProduct());
                } else {
                    appendHolder.appendServiceLayout.setVisibility(View.GONE);
                }

                if (bean.getSelect().equals("0")) {
                    appendHolder.selectImage.setImageResource(R.drawable.ico_invoice_unselect);
                } else {
                    appendHolder.selectImage.setImageResource(R.drawable.ico_invoice_select);
                }
                appendHolder.selectImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (invoices.get(position).getSelect().equals("0")) {
                            invoices.get(position).setSelect("1");
                            ((ImageView) v).setImageResource(R.drawable.ico_invoice_select);
                        } else {
                            invoices.get(position).setSelect("0");
                            ((ImageView) v).setImageResource(R.drawable.ico_invoice_unselect);
                        }
                        onSelectChanged(v, position);
                    }
                });

                // Same gray rule as type 1, dimming the add-on text and its label as well.
                if (!(userType.equals("2") || userType.equals(bean.getIsGZCompany()))) {
                    appendHolder.moneyText.setTextColor(grayColor);
                    appendHolder.dateText.setTextColor(grayColor);
                    appendHolder.item1Text.setTextColor(grayColor);
                    appendHolder.item2Text.setTextColor(grayColor);
                    appendHolder.moneyLabelText.setTextColor(grayColor);
                    appendHolder.item4Text.setTextColor(grayColor);
                    appendHolder.labelText.setTextColor(grayColor);
                    appendHolder.selectImage.setVisibility(View.GONE);
                } else {
                    // Normal style matches type 1: accent amount and label, main text for item1
                    // and item4, secondary for date and airport.
                    appendHolder.moneyText.setTextColor(dragonRedColor);
                    appendHolder.dateText.setTextColor(infoTextColor);
                    appendHolder.item1Text.setTextColor(textColor);
                    appendHolder.item2Text.setTextColor(infoTextColor);
                    appendHolder.moneyLabelText.setTextColor(textColor);
                    appendHolder.item4Text.setTextColor(textColor);
                    appendHolder.labelText.setTextColor(dragonRedColor);
                    appendHolder.selectImage.setVisibility(View.VISIBLE);
                }
                break;
            }

            case 6: //口岸酒店 （抵用券的形式哦)
            case 7: //消费积分 龙腾码
            case 8: //消费积分 宝达通
            case 9: //龙腾超值产品
            case 10: //智能卡
            case 11: //龙腾卡

            // Types 6 to 12 share one holder and layout. They differ only in what the two detail
            // lines show, which is handled in the inner switch below.
            case 12: //自定义
            {
                // View types 6 to 12 all come from one onCreateViewHolder case, so each gets a
                // ServiceViewHolder and this cast holds.
                ServiceViewHolder serviceHolder = (ServiceViewHolder) holder;
                serviceHolder.typeNameText.setText(bean.getTitle());
                // Title, amount description, date and the select icon are bound the same way for
                // the whole group before the detail lines.
                serviceHolder.moneyText.setText(bean.getAmountDesc());

                serviceHolder.dateText.setText(bean.getOrderDate());

                if (bean.getSelect().equals("0")) {
                    serviceHolder.selectImage.setImageResource(R.drawable.ico_invoice_unselect);
                } else {
                    serviceHolder.selectImage.setImageResource(R.drawable.ico_invoice_select);
                }
                // Same toggle handler as the other types, bound to this row's position.
                serviceHolder.selectImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (invoices.get(position).getSelect().equals("0")) {
                            invoices.get(position).setSelect("1");
                            ((ImageView) v).setImageResource(R.drawable.ico_invoice_select);
                        } else {
                            invoices.get(position).setSelect("0");
                            ((ImageView) v).setImageResource(R.drawable.ico_invoice_unselect);
                        }
                        // As everywhere, the subclass hears of the change only after the bean and
                        // the icon agree.
                        onSelectChanged(v, position);
                    }
                });

                // Each case sets item2Text's visibility explicitly. A recycled holder may come
                // from a type that hid it, or from one that showed it.
                switch (viewType) {
                    // Order type "13": item1 the shop name, item2 the num value.
                    case 6: {

                        // Made visible again because a holder recycled from view types 10 to 12
                        // arrives with item2 GONE.
                        serviceHolder.item2Text.setVisibility(View.VISIBLE);
                        serviceHolder.item1Text.setText(bean.getShopName());
                        serviceHolder.item2Text.setText(bean.getNum());
                        break;
                    }
                    // Order type "2": item1 from getDraongcode, item2 the points.
                    case 7: {

                        serviceHolder.item2Text.setVisibility(View.VISIBLE);
                        serviceHolder.item1Text.setText(bean.getDraongcode());
                        serviceHolder.item2Text.setText(bean.getPoint());
                        break;
                    }
                    // Order type "6": the joined name and phone first, then the points.
                    case 8: {
                        serviceHolder.item2Text.setVisibility(View.VISIBLE);
                        // Name and phone are joined with a single space, for example "Li 138…" on
                        // one line.
                        serviceHolder.item1Text.setText(bean.getName() + " " + bean.getPhone());
                        serviceHolder.item2Text.setText(bean.getPoint());
                        break;
                    }
                    // Order type "9": product name first, then the airport.
                    case 9: {
                        serviceHolder.item2Text.setVisibility(View.VISIBLE);
                        serviceHolder.item1Text.setText(bean.getProductName());
                        serviceHolder.item2Text.setText(bean.getAirportName());
                        break;
                    }
                    // Order type "1": only the card title.
                    case 10: {
                        // Types 10 to 12 show a single detail line, so the second line is removed
                        // from the layout.
                        serviceHolder.item1Text.setText(bean.getCardTitle());
                        serviceHolder.item2Text.setVisibility(View.GONE);
                        break;
                    }
                    // Order type "10": only the name.
                    case 11: {
                        serviceHolder.item1Text.setText(bean.getName());
                        serviceHolder.item2Text.setVisibility(View.GONE);
                        break;
                    }
                    // Order type "30": only the content text.
                    case 12: {
                        serviceHolder.item1Text.setText(bean.getContent());
                        serviceHolder.item2Text.setVisibility(View.GONE);
                        break;
                    }
                }


                // Applies the shared gray/normal rule after the detail text is set. item2Text is
                // colored even when it is GONE, so the style stays right if a later bind shows it.
                if (!(userType.equals("2") || userType.equals(bean.getIsGZCompany()))) {
                    // The same gray rule as the other types, applied to the group's shared views.
                    serviceHolder.moneyText.setTextColor(grayColor);
                    serviceHolder.dateText.setTextColor(grayColor);
                    serviceHolder.item1Text.setTextColor(grayColor);
                    serviceHolder.item2Text.setTextColor(grayColor);
                    serviceHolder.moneyLabelText.setTextColor(grayColor);
                    serviceHolder.selectImage.setVisibility(View.GONE);
                } else {
                    serviceHolder.moneyText.setTextColor(dragonRedColor);
                    serviceHolder.dateText.setTextColor(infoTextColor);
                    serviceHolder.item1Text.setTextColor(textColor);
                    // item2 takes the secondary color in normal style whichever type filled it.
                    serviceHolder.item2Text.setTextColor(infoTextColor);
                    serviceHolder.moneyLabelText.setTextColor(textColor);
                    serviceHolder.selectImage.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cases 0 and default assign this variable and fall through to the single return at the
        // end. All other cases return directly.
        VipCarViewHolder vipCarViewHolder;

        // Every inflate uses the parent's context and attachToRoot false, leaving RecyclerView to
        // attach the row itself.
        switch (viewType) {
            case 0:

                vipCarViewHolder = new VipCarViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_invoicelist_vipcar, parent, false));
                break;
            case 1:

                // Types 1 and 5 inflate the same vvip layout, so both holders look up the same
                // view ids.
                return new VvipViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_invoicelist_vvip, parent, false));
            // Each layout must contain every id its holder looks up; a missing id leaves that
            // field null, and the first bind that touches it throws.
            case 2:

                return new UniversalViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_invoicelist_universality, parent, false));
            // The lounge layout must also provide tv_item3, which LoungeViewHolder reads.
            case 3:

                return new LoungeViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_invoicelist_lounge, parent, false));

            // The parking layout needs only one detail line id, tv_item1.
            case 4:

                return new ParkingViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_invoicelist_parking, parent, false));

            // Because 1 and 5 are different view types, RecyclerView pools their holders apart
            // even though both inflate the same layout.
            case 5:

                return new AppendServiceVvipViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_invoicelist_vvip, parent, false));


            case 6: //口岸酒店 （抵用券的形式哦)
            case 7: //消费积分 龙腾码
            case 8: //消费积分 宝达通
            case 9: //龙腾超值产品
            case 10:
            case 11:
            case 12://自定义
            {


                // Types 6 to 12 reuse the universality layout of type 2, so ServiceViewHolder
                // binds the same ids as UniversalViewHolder.
                return new ServiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_invoicelist_universality, parent, false));
            }

            // Any view type without its own case, including 13, gets the vipcar layout.
            default:
                vipCarViewHolder = new VipCarViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_invoicelist_vipcar, parent, false));
        }

        // Every path gives a holder, so no view type, even an unknown one, yields null.
        return vipCarViewHolder;
    }

    /**
     * Holder for type 0. It adds the two address dot images, which are recolored by the
     * gray/normal rule.
     */
    class VipCarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView typeNameText;
        TextView item1Text;
        TextView item2Text;
        TextView dateText;
        TextView moneyText;
        TextView moneyLabelText;
        ImageView selectImage;
        ImageView upAddressImage;
        ImageView downAddressImage;

        /**
         * All lookups happen once here, so binding reuses the cached views instead of searching
         * the tree per row.
         */
        public VipCarViewHolder(View view) {
            super(view);
            typeNameText = view.findViewById(R.id.tv_typename);
            item1Text = view.findViewById(R.id.tv_item1);
            item2Text = view.findViewById(R.id.tv_item2);
            dateText = view.findViewById(R.id.tv_invoice_date);
            moneyText = view.findViewById(R.id.tv_invoice_money);
            moneyLabelText = view.findViewById(R.id.tv_invoice_money_text);
            // Every row layout names its select icon iv_invoice_unselect, so all holders read it
            // under this one id; its picture is then set per bind.
            selectImage = view.findViewById(R.id.iv_invoice_unselect);
            upAddressImage = view.findViewById(R.id.iv_vipcar_upAddress);
            downAddressImage = view.findViewById(R.id.iv_vipcar_downAddress);
        }

        /**
         * Forwards a row click with the holder's current adapter position, and only when a
         * listener is set. It has an effect only if this holder is registered as a view's click
         * listener.
         */
        @Override
        public void onClick(View v) {
            // getAdapterPosition gives RecyclerView.NO_POSITION, which is -1, for a row removed
            // but not yet laid out; that value is passed on unchanged.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(this.itemView, getAdapterPosition());
            }
        }
    }

    /**
     * Holder for type 3. It has a third detail line used for the person count.
     */
    class LoungeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView typeNameText;
        TextView item1Text;
        TextView item2Text;
        TextView item3Text;
        TextView dateText;
        TextView moneyText;
        TextView moneyLabelText;
        ImageView selectImage;

        public LoungeViewHolder(View view) {
            super(view);
            typeNameText = view.findViewById(R.id.tv_typename);
            item1Text = view.findViewById(R.id.tv_item1);
            item2Text = view.findViewById(R.id.tv_item2);
            // tv_item3 carries the person count with its unit, built during binding.
            item3Text = view.findViewById(R.id.tv_item3);
            dateText = view.findViewById(R.id.tv_invoice_date);
            moneyText = view.findViewById(R.id.tv_invoice_money);
            moneyLabelText = view.findViewById(R.id.tv_invoice_money_text);
            selectImage = view.findViewById(R.id.iv_invoice_unselect);
        }

        @Override
        public void onClick(View v) {
            // Same forwarding as VipCarViewHolder: item view plus current adapter position, only
            // when a listener is set.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(this.itemView, getAdapterPosition());
            }
        }
    }

    /**
     * Holder for type 4. It has a single detail line.
     */
    class ParkingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView typeNameText;
        TextView item1Text;
        TextView dateText;
        TextView moneyText;
        TextView moneyLabelText;
        ImageView selectImage;

        /**
         * No item2 or item3 lookup, matching the single detail line the bind fills.
         */
        public ParkingViewHolder(View view) {
            super(view);
            typeNameText = view.findViewById(R.id.tv_typename);
            item1Text = view.findViewById(R.id.tv_item1);
            dateText = view.findViewById(R.id.tv_invoice_date);
            moneyText = view.findViewById(R.id.tv_invoice_money);
            moneyLabelText = view.findViewById(R.id.tv_invoice_money_text);
            selectImage = view.findViewById(R.id.iv_invoice_unselect);

        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(this.itemView, getAdapterPosition());
            }
        }
    }

    /**
     * Holder for type 1. It has an optional add-on service block and a label that is colored with
     * it.
     */
    class VvipViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView typeNameText;
        TextView item1Text;
        TextView item2Text;
        TextView item3Text;
        TextView dateText;
        TextView moneyText;
        TextView item4Text;
        TextView moneyLabelText;
        TextView labelText;
        ImageView selectImage;
        /**
         * Toggled between VISIBLE and GONE on each bind according to the add-on text.
         */
        RelativeLayout appendServiceLayout;

        /**
         * Same lookups as AppendServiceVvipViewHolder; if the vvip layout's ids change, both
         * classes must change together.
         */
        public VvipViewHolder(View view) {
            super(view);
            typeNameText = view.findViewById(R.id.tv_typename);
            item1Text = view.findViewById(R.id.tv_item1);
            item2Text = view.findViewById(R.id.tv_item2);
            item3Text = view.findViewById(R.id.tv_item3);
            dateText = view.findViewById(R.id.tv_invoice_date);
            moneyText = view.findViewById(R.id.tv_invoice_money);
            moneyLabelText = view.findViewById(R.id.tv_invoice_money_text);
            selectImage = view.findViewById(R.id.iv_invoice_unselect);
            // The add-on block is looked up as a RelativeLayout, so the layout must declare it
            // with that type.
            appendServiceLayout = view.findViewById(R.id.layout_invoice_append_service);
            item4Text = view.findViewById(R.id.tv_item4);
            // tv_1 is the label recolored together with item4: accent in normal style, gray when
            // dimmed.
            labelText = view.findViewById(R.id.tv_1);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(this.itemView, getAdapterPosition());
            }
        }
    }

    /**
     * Holder for type 2. It has two detail lines.
     */
    class UniversalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView typeNameText;
        TextView item1Text;
        TextView item2Text;
        TextView dateText;
        TextView moneyText;
        TextView moneyLabelText;
        ImageView selectImage;

        /**
         * Reads the universality layout; ServiceViewHolder reads the same ids from the same
         * layout.
         */
        public UniversalViewHolder(View view) {
            super(view);
            typeNameText = view.findViewById(R.id.tv_typename);
            item1Text = view.findViewById(R.id.tv_item1);
            item2Text = view.findViewById(R.id.tv_item2);
            dateText = view.findViewById(R.id.tv_invoice_date);
            moneyText = view.findViewById(R.id.tv_invoice_money);
            moneyLabelText = view.findViewById(R.id.tv_invoice_money_text);
            selectImage = view.findViewById(R.id.iv_invoice_unselect);

        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(this.itemView, getAdapterPosition());
            }
        }
    }

    /**
     * Holder for type 5. Its fields and ids are identical to VvipViewHolder because both use the
     * vvip layout.
     */
    class AppendServiceVvipViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView typeNameText;
        TextView item1Text;
        TextView item2Text;
        TextView item3Text;
        TextView dateText;
        TextView moneyText;
        TextView item4Text;
        TextView moneyLabelText;
        TextView labelText;
        ImageView selectImage;
        RelativeLayout appendServiceLayout;

        public AppendServiceVvipViewHolder(View view) {
            super(view);
            typeNameText = view.findViewById(R.id.tv_typename);
            item1Text = view.findViewById(R.id.tv_item1);
            item2Text = view.findViewById(R.id.tv_item2);
            item3Text = view.findViewById(R.id.tv_item3);
            dateText = view.findViewById(R.id.tv_invoice_date);
            moneyText = view.findViewById(R.id.tv_invoice_money);
            moneyLabelText = view.findViewById(R.id.tv_invoice_money_text);
            selectImage = view.findViewById(R.id.iv_invoice_unselect);
            // Looked up as RelativeLayout, as in VvipViewHolder, since both read the same vvip
            // layout.
            appendServiceLayout = view.findViewById(R.id.layout_invoice_append_service);
            item4Text = view.findViewById(R.id.tv_item4);
            labelText = view.findViewById(R.id.tv_1);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(this.itemView, getAdapterPosition());
            }
        }
    }

    /**
     * Holder shared by types 6 to 12. item2Text is shown or hidden per type during binding.
     */
    class ServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView typeNameText;
        TextView item1Text;
        TextView item2Text;
        TextView dateText;
        TextView moneyText;
        TextView moneyLabelText;
        ImageView selectImage;

        /**
         * item2Text may arrive GONE on a recycled holder; binding sets its visibility every time,
         * so nothing here resets it.
         */
        public ServiceViewHolder(View view) {
            super(view);
            typeNameText = view.findViewById(R.id.tv_typename);
            item1Text = view.findViewById(R.id.tv_item1);
            item2Text = view.findViewById(R.id.tv_item2);
            dateText = view.findViewById(R.id.tv_invoice_date);
            moneyText = view.findViewById(R.id.tv_invoice_money);
            moneyLabelText = view.findViewById(R.id.tv_invoice_money_text);
            selectImage = view.findViewById(R.id.iv_invoice_unselect);

        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(this.itemView, getAdapterPosition());
            }
        }
    }

    /**
     * Receives the clicked row's item view and its adapter position at click time.
     */
    public interface OnItemClickListener {
        /**
         * position is the adapter position at click time and may be -1 for a row that is being
         * removed.
         */
        void onItemClick(View view, int position);
    }

}
