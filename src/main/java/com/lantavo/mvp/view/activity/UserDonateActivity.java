/*
 * Builds a donation order that can be paid either with points from a selected card (point tab,
 * cost 0.0) or with money (money tab, quantity times a unit price). initView checks login, wires
 * the views, starts on the point tab with no card, and asks the presenter for the card list.
 * showDonateCards then stores the cards, unit price and both tip lists, and picks the starting
 * card or tab. The contact comes back from ContactEditActivity into orderParams. submitOrder
 * completes orderParams and opens OrderConfirmActivity, whose success result finishes this screen
 * with RESULT_OK.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.arms.utils.StatusBarUtils;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.bean.ContactBean;
import com.lantavo.mvp.model.params.DonateOrderParams;
import com.lantavo.mvp.model.result.DonateCardListResult;
import com.lantavo.mvp.presenter.UserDonatePresenter;
import com.lantavo.widget.MyTextView;
import com.lantavo.widget.NumberView;

import app.contract.DonateCardView;
import app.dialog.CardInstructionsDialog;
import app.dialog.NormalDialog;
import app.dialog2.RechargeCardListDialog;
import app.util.AmountFormatter;
import app.util.StringUtils;
import app.util.UserManager;

import java.util.List;

//赠送
public class UserDonateActivity extends BaseActivity<UserDonatePresenter> implements DonateCardView {

    private TextView pointTab;
    private TextView moneyTab;
    private LinearLayout tabLayout;
    private TextView nameText, phoneText;
    private LinearLayout noticeLayout;
    private LinearLayout dragoncodeLayout;
    private TextView dragoncodeText;
    private TextView pointRemainText;
    private Button submitButton;
    private String currency = "¥";
    /**
     * Default unit price, replaced by the value in the loaded card list.
     */
    private double price = 180;
    /**
     * Points available on the selected card; it caps the quantity on the point tab, and 99 is the
     * cap when no card is chosen.
     */
    private double pointNum = 99;
    private TextView costText;
    private NumberView numberView;
    private String selectedDragoncode;
    private String selectedPayType;
    private String validDate;//过期时间
    private RechargeCardListDialog dragonCodeDialog;
    private ImageView moreIcon;
    /**
     * Quantity on the visible tab; the two saved fields keep each tab's own quantity while the
     * other tab is shown.
     */
    private int quantity = 1;
    private int savedMoneyQuantity = 1;
    private int savedPointQuantity = 1;
    /**
     * tips0 is shown on the point tab and tips1 on the money tab.
     */
    private List<String> tips0, tips1;
    private ContactBean contact;
    /**
     * Collects the contact and order fields across callbacks and is sent as one object when
     * submitting.
     */
    private DonateOrderParams orderParams = new DonateOrderParams();
    private List<DonateCardListResult.ListBean> dragonCards;

    @Override
    public UserDonatePresenter createPresenter() {
        return new UserDonatePresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (UserManager.needLogin(this)) {
            return;
        }
        setTitle(R.string.user_card_donate_title);
        pointTab = (TextView) findView(R.id.tv_tab_point, true);
        moneyTab = (TextView) findView(R.id.tv_tab_money, true);
        tabLayout = findViewById(R.id.layout_tab);

        findView(R.id.layout_contact, true);
        nameText = findViewById(R.id.tv_name);
        phoneText = findViewById(R.id.tv_phone);

        dragoncodeLayout = (LinearLayout) findView(R.id.layout_dragoncode, true);
        dragoncodeText = findViewById(R.id.tv_dragoncode);
        pointRemainText = findViewById(R.id.tv_point_remain);
        costText = findViewById(R.id.tv_cost);
        noticeLayout = findViewById(R.id.layout_notice);
        numberView = findViewById(R.id.numberView);
        moreIcon = findViewById(R.id.iv_more);
        findView(R.id.tv_notice, true);
        submitButton = (Button) findView(R.id.btn_submit, true);
        // At this point dragonCards is still null, so selectCard takes its no-card branch: number
        // 0, input and submit disabled until the list loads.
        selectCard(null, 99, null, null);

        numberView.setNumberChangeListener(new NumberView.NumberChangeListener() {
            @Override
            public void onNumberChanged(int number) {
                // A value of 0 is ignored, so quantity keeps its last positive value, e.g. stays 1
                // when the no-card state forces the number to 0.
                if (number > 0) {
                    quantity = number;
                }
                if (pointTab.isSelected()) {
                    costText.setText(AmountFormatter.shrinkFirstChar(currency + "0.0"));
                } else {
                    // Money cost is quantity times price, e.g. 3 × 180 gives "¥540.0", since the
                    // double is concatenated.
                    costText.setText(AmountFormatter.shrinkFirstChar(currency + quantity * price));
                }
            }
        });
        numberView.setLimitTips(getString(R.string.donate_limit_tips));
        StatusBarUtils.setTransparent(this, findViewById(R.id.layout_main));
        String message_cn = getString(R.string.message_cn);
        orderParams.setSmsTypeStr(message_cn);
        presenter.loadCardList();
    }

    /**
     * Switches to the money tab: the card row is hidden, the limit is always 99, and submit is
     * enabled regardless of cards.
     */
    private void showMoneyTab() {
        tabLayout.setBackgroundResource(R.drawable.donate_right);
        pointTab.setSelected(false);
        moneyTab.setSelected(true);
        dragoncodeLayout.setVisibility(View.GONE);
        costText.setText(AmountFormatter.shrinkFirstChar(currency + quantity * price));
        showTips(tips1);
        numberView.setMaxNumber(99);
        numberView.setEnabled(true);
        numberView.setNumber(quantity);//reset
        submitButton.setEnabled(true);
    }

    /**
     * Switches to the point tab and records the card. A null code or a count of zero or less means
     * no usable card: if cards exist, the field stays blank but submit stays enabled, and
     * submitOrder then asks for a card. Otherwise input and submit are disabled.
     */
    private void selectCard(String dragoncode, double num, String payType, String validDate) {
        tabLayout.setBackgroundResource(R.drawable.donate_left);
        pointTab.setSelected(true);
        moneyTab.setSelected(false);
        dragoncodeLayout.setVisibility(View.VISIBLE);

        this.selectedDragoncode = dragoncode;
        this.selectedPayType = payType;
        this.validDate = validDate;
        this.pointNum = num;
        // Clamps the quantity to the card's points, e.g. quantity 5 with 3.0 points becomes 3, so
        // setNumber below stays within the new maximum.
        if (quantity > num) {
            quantity = (int) num;//不超过可用点数
        }
        numberView.setEnabled(true);
        numberView.setMaxNumber((int) num);
        numberView.setNumber(quantity);//reset

        if (dragoncode == null || num <= 0) {
            if (dragonCards != null && dragonCards.size() > 0) {
                dragoncodeText.setText("");
                pointRemainText.setVisibility(View.GONE);
                numberView.setEnabled(true);
                submitButton.setEnabled(true);
            } else {
                dragoncodeText.setText(R.string.donate_no_card);
                pointRemainText.setVisibility(View.GONE);
                numberView.setNumber(0);
                numberView.setEnabled(false);
                submitButton.setEnabled(false);
            }
        } else {
            dragoncodeText.setText(AmountFormatter.insertSpaces(dragoncode));
            // num is a double, so the remaining points are formatted like "20.0".
            String pointRemain = String.format(getString(R.string.donate_point_remain), num + "");
            pointRemainText.setText(AmountFormatter.styleNumbers(pointRemain, 0xfff1162d, 1.0f));
            pointRemainText.setVisibility(View.VISIBLE);
            submitButton.setEnabled(true);
        }
        // Paying with points always costs zero money.
        costText.setText(AmountFormatter.shrinkFirstChar(currency + "0.0"));

        showTips(tips0);
    }

    /**
     * Builds a non-cancelable prompt about the first card: agreeing selects that card, and
     * cancelling falls back to the no-card point state.
     */
    private void showCardConfirmDialog(DonateCardListResult.ListBean card) {
        final NormalDialog dialog = new NormalDialog(context);
        dialog.setCancelable(false);
        dialog.setContent(getString(R.string.point_tip1));
        dialog.setCancelText(getString(R.string.cancel));
        dialog.setOkText(getString(R.string.dialog_agree));
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                selectCard(card.getDragoncode(), card.getPointnum(), card.getPayType(), card.getValidDate());
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                selectCard(null, 99, null, null);
            }
        });
    }

    /**
     * Rebuilds the notice area from scratch, one grey 13sp row per tip with 5dp below it. A null
     * list leaves the area empty.
     */
    private void showTips(List<String> tips) {
        noticeLayout.removeAllViews();
        int padding = DensityUtils.dp2px(this, 5);
        if (tips != null) {
            for (String tip : tips) {
                MyTextView textView = new MyTextView(this);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textView.setTextColor(0xff9b9b9b);
                textView.setLineSpacing(0.f, 1.4f);
                textView.setPadding(0, 0, 0, padding);
                textView.setText(tip);
                noticeLayout.addView(textView);
            }
        }
    }

    @Override
    public void showDonateCards(DonateCardListResult object) {
        // An optional "dragoncode" extra preselects the matching card. If no card matches, the
        // first card is offered through the confirm dialog. Without the extra, no card is
        // selected. With an empty list, only the money tab is usable.
        String dragoncodeExtra = getIntent().getStringExtra("dragoncode");
        dragonCards = object.getList();
        price = object.getPrice();
        tips0 = object.getTips0();
        tips1 = object.getTips1();
        if (dragonCards != null && dragonCards.size() > 0) {
            moreIcon.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(dragoncodeExtra)) {
                for (final DonateCardListResult.ListBean card : dragonCards) {
                    if (dragoncodeExtra.equals(card.getDragoncode())) {
                        selectCard(card.getDragoncode(), card.getPointnum(), card.getPayType(), card.getValidDate());
                        // Returning here skips the confirm dialog, because the requested card was
                        // found.
                        return;
                    }
                }
                showCardConfirmDialog(dragonCards.get(0));
            } else {
                selectCard(null, 99, null, null);
            }
        } else {
            moreIcon.setVisibility(View.GONE);
            dragoncodeText.setText(R.string.donate_no_card);
            dragoncodeText.setTextColor(0xff9b9b9b);
            showMoneyTab();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_tab_point:
                // Each tab keeps its own quantity, e.g. 4 on the point tab and 1 on money:
                // switching to money shows 1, and switching back restores 4, which selectCard then
                // clamps to the card's points.
                savedMoneyQuantity = quantity;
                quantity = savedPointQuantity;
                selectCard(selectedDragoncode, pointNum, selectedPayType, validDate);
                break;
            case R.id.tv_tab_money:
                savedPointQuantity = quantity;
                quantity = savedMoneyQuantity;
                showMoneyTab();
                break;
            case R.id.layout_contact:
                intent = new Intent(this, ContactEditActivity.class);
                if (contact != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("contactBean", contact);
                    intent.putExtras(bundle);
                }
                // Request 16 is handled in onActivityResult, which fills the contact fields.
                startActivityForResult(intent, 16);
                break;
            case R.id.layout_dragoncode:
                // Without cards there is nothing to choose, so the tap is ignored.
                if (dragonCards == null || dragonCards.size() <= 0) {
                    break;
                }
                // The selection dialog is created once with the cards known at that time and
                // reused on later taps.
                if (dragonCodeDialog == null) {
                    dragonCodeDialog = new RechargeCardListDialog(this, dragonCards);
                    dragonCodeDialog.setSelectListener(new RechargeCardListDialog.CardSelectListener() {
                        @Override
                        public void onCardSelected(DonateCardListResult.ListBean card) {
                            selectCard(card.getDragoncode(), card.getPointnum(), card.getPayType(), card.getValidDate());
                        }
                    });
                }
                dragonCodeDialog.showWithCode(selectedDragoncode, quantity);
                break;
            case R.id.tv_notice:
                CardInstructionsDialog instructionsDialog = new CardInstructionsDialog(this);
                instructionsDialog.show();
                break;
            case R.id.btn_submit:
                submitOrder();
                break;
            default:
                break;
        }
    }

    private void submitOrder() {
        // Name and phone are set only by a returned contact, so a contact must be picked before
        // anything else is checked.
        if (StringUtils.isEmpty(orderParams.getName()) || StringUtils.isEmpty(orderParams.getPhone())) {
            showMessage(R.string.toast_donate_info);
            return;
        }

        if (pointTab.isSelected()) {
            // On the point tab a card must be selected; the no-card state with existing cards is
            // stopped here.
            if (selectedDragoncode == null) {
                showMessage(R.string.toast_choose_dragoncard);
                return;
            }
            orderParams.setDragoncode(selectedDragoncode);
            orderParams.setPayType(selectedPayType);
            orderParams.setPayMoney(currency + "0.0");
        } else {
            orderParams.setDragoncode(null);
            orderParams.setPayType(null);
            orderParams.setPayMoney(currency + quantity * price);
        }

        // Price and description are quantity times unit price on both tabs; only payMoney differs
        // between them. The point count equals the quantity.
        orderParams.setPrice(quantity * price);
        orderParams.setPriceDesc(currency + quantity * price);
        orderParams.setPoint(quantity);

        Intent intent = new Intent(UserDonateActivity.this, OrderConfirmActivity.class);
        intent.putExtra("orderType", "6");
        intent.putExtra("data", orderParams);
        // Request 14 is handled in onActivityResult.
        startActivityForResult(intent, 14);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 14:
                if (resultCode == RESULT_OK) {
                    // A confirmed order passes success back to this screen's caller and closes it.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case 16:
                if (resultCode == RESULT_OK && data != null) {
                    // Keeping the contact lets the next contact tap open the editor prefilled.
                    contact = (ContactBean) data.getExtras().getSerializable("contactBean");
                    String name = contact.getName();
                    String phone = contact.getPhone();
                    String telcode = contact.getTelCode();
                    // A contact without a name restores the placeholder but leaves orderParams as
                    // it was, so a contact set earlier still counts for submitOrder.
                    if (contact.getName() != null) {
                        orderParams.setName(name);
                        orderParams.setPhone(phone);
                        orderParams.setTelCode(telcode);
                        nameText.setText(name);
                        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        phoneText.setText("(" + telcode + ")" + phone);
                        phoneText.setVisibility(View.VISIBLE);
                    } else {
                        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                        nameText.setText(R.string.donate_choose_user);
                        phoneText.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_give;
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }
}
