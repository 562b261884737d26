/*
 * Lets the user buy points for one of their cards and hands the order to OrderConfirmActivity.
 * initView reads an optional preselected dragoncode, wires the views and asks the presenter for
 * the card list. showRechargeCards then stores the cards and unit price, enables submission when
 * there is at least one card, and preselects the passed card if it is in the list. The number view
 * keeps pointCount and the cost text in step, a dialog lets the user pick another card, and submit
 * starts the confirm screen with request code 14, whose OK reply is passed back to this screen's
 * own caller.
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

import androidx.annotation.NonNull;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.arms.utils.StatusBarUtils;
import com.lantavo.mvp.model.params.PointRechargeOrderParams;
import com.lantavo.mvp.model.result.PointRechargeCardResult;
import com.lantavo.mvp.presenter.PointRechargePresenter;
import com.lantavo.widget.MyTextView;
import com.lantavo.widget.NumberView;

import app.dialog2.RechargeCardDialog;
import app.contract.PointRechargeView;
import app.util.AmountFormatter;
import app.util.UserManager;

import java.util.List;

/**
 * 卡点数充值界面
 */
public class PointRechargeActivity extends BaseActivity<PointRechargePresenter> implements PointRechargeView {

    LinearLayout noticeLayout;
    NumberView numberView;
    LinearLayout dragoncodeLayout;
    ImageView moreIcon;
    TextView dragoncodeText;
    TextView remainingText;
    TextView costText;
    Button submitButton;

    /**
     * Cards from the last showRechargeCards call; null until the presenter answers, so taps on the
     * card row do nothing before then.
     */
    List<PointRechargeCardResult.CardListBean> cardList;
    /**
     * 要充值的卡
     */
    String dragoncode;

    /**
     * 购买点数的价格
     */
    double pointPrice = 160;
    /**
     * 要购买的点数数量
     */
    int pointCount = 1;

    /**
     * Created on the first tap and then reused, so it keeps the card list and dragoncode it was
     * built with.
     */
    RechargeCardDialog cardDialog;

    @Override
    public void initView(Bundle savedInstanceState) {
        if (UserManager.needLogin(this)) {
            return;
        }

        setTitle(R.string.user_topup);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Stays null when the Intent has no such key; with no code, submit shows a toast
            // instead of ordering.
            dragoncode = bundle.getString("dragoncode", null);
        }

        noticeLayout = findViewById(R.id.layout_notice);
        numberView = findViewById(R.id.numberView);
        moreIcon = findViewById(R.id.iv_more);
        dragoncodeText = findViewById(R.id.tv_dragoncode);
        remainingText = findViewById(R.id.tv_point_remaining);
        costText = findViewById(R.id.tv_cost);

        dragoncodeLayout = (LinearLayout) findView(R.id.layout_dragoncode, true);
        submitButton = (Button) findView(R.id.btn_submit, true);
        // Submit stays disabled until showRechargeCards finds at least one card.
        submitButton.setEnabled(false);
        numberView.setNumberChangeListener(new NumberView.NumberChangeListener() {
            @Override
            public void onNumberChanged(int number) {
                pointCount = number;
                // Cost is count times the double unit price, e.g. 3 × 160.0 gives "¥480.0", which
                // is then passed through shrinkFirstChar for display.
                costText.setText(AmountFormatter.shrinkFirstChar("¥" + pointCount * pointPrice));
            }
        });
        // The cards and unit price arrive later through showRechargeCards.
        presenter.loadCardList();
        StatusBarUtils.setTransparent(this, findViewById(R.id.layout_main));
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_point_recharge;
    }

    @Override
    public PointRechargePresenter createPresenter() {
        return new PointRechargePresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //订单确认页返回
        if (requestCode == 14 && resultCode == RESULT_OK) {
            // An OK reply from the confirm screen ends this screen with OK as well.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        int id = view.getId();
        if (id == R.id.layout_dragoncode) {
            // Taps before the cards load, or when the list is empty, are ignored.
            if (cardList != null && cardList.size() > 0) {
                if (cardDialog == null) {
                    cardDialog = new RechargeCardDialog(this, cardList, dragoncode);
                    cardDialog.setSelectListener(new RechargeCardDialog.SelectListener() {
                        @Override
                        public void onSelect(PointRechargeCardResult.CardListBean card) {
                            selectCard(card);
                        }
                    });
                }
                cardDialog.show();
            }
        } else if (id == R.id.btn_submit) {
            if (dragoncode != null) {
                PointRechargeOrderParams params = new PointRechargeOrderParams();
                params.setPoint(pointCount);
                params.setDragoncode(dragoncode);
                // price and priceDesc come from the same product, e.g. 2 points at 160.0 give
                // 320.0 and "¥320.0".
                params.setPrice(pointCount * pointPrice);
                params.setPriceDesc("¥" + pointCount * pointPrice);
                Intent intent = new Intent(this, OrderConfirmActivity.class);
                intent.putExtra("orderType", "2");
                intent.putExtra("data", params);
                // Request code 14 is the one onActivityResult checks.
                startActivityForResult(intent, 14);
            } else {
                showMessage(R.string.toast_choose_dragoncard);
            }
        }
    }

    private void selectCard(@NonNull PointRechargeCardResult.CardListBean card) {
        // Stores the code submit will send, then refreshes the card label, the remaining-points
        // line and the notices; a null notice list on the card keeps the notices already shown.
        dragoncode = card.getDragoncode();
        dragoncodeText.setText(card.getDragoncodeFormat());
        String text = String.format(getString(R.string.recharge_remain), card.getPointNum() + "");
        remainingText.setText(AmountFormatter.styleNumbers(text, 0xfff1162d, 1.0f));
        remainingText.setVisibility(View.VISIBLE);

        //刷新提示文字
        showNotices(card.getNoticeList());
    }

    @Override
    public void showRechargeCards(PointRechargeCardResult result) {
        if (result != null) {
            cardList = result.getCardList();
            pointPrice = result.getPointPrice();

            // Each new result resets the quantity to 1.
            numberView.setNumber(1);

            if (cardList != null && cardList.size() != 0) {
                submitButton.setEnabled(true);
                dragoncodeLayout.setEnabled(true);
                moreIcon.setVisibility(View.VISIBLE);

                // General notices go up first; selectCardByCode below may replace them with the
                // selected card's own notices.
                showNotices(result.getNoticeList());

                if (dragoncode != null) {
                    // Only a code that matches a loaded card updates the labels; an unmatched code
                    // still stays in dragoncode.
                    selectCardByCode(dragoncode);
                }
            } else {
                // With no cards the quantity drops to 0, the number view is disabled, and the card
                // row shows a no-card text in grey.
                numberView.setNumber(0);
                numberView.setEnabled(false);
                dragoncodeText.setText(R.string.recharge_no_card);
                remainingText.setVisibility(View.GONE);
                moreIcon.setVisibility(View.GONE);

                dragoncodeText.setTextColor(0xff9b9b9b);
                submitButton.setEnabled(false);

                showNotices(result.getNoticeList());
            }
        }
    }

    private void selectCardByCode(String dragoncode) {
        // Linear scan that stops at the first card whose code matches; from showRechargeCards it
        // runs only when cardList is non-empty.
        for (PointRechargeCardResult.CardListBean card : cardList) {
            if (dragoncode.equals(card.getDragoncode())) {
                selectCard(card);
                break;
            }
        }
    }

    private void showNotices(List<String> textList) {
        // A null list leaves the current notices in place, while an empty list clears them.
        if (textList != null) {
            noticeLayout.removeAllViews();

            int padding = DensityUtils.dp2px(this, 4);
            for (int i = 0; i < textList.size(); i++) {
                MyTextView textView = new MyTextView(this);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textView.setTextColor(0xff9b9b9b);
                textView.setLineSpacing(0, 1.3f);
                textView.setPadding(0, 0, 0, padding);
                textView.setText(textList.get(i));
                // Each notice becomes a new 13sp grey text view with 4dp bottom padding, added in
                // list order.
                noticeLayout.addView(textView, i);
            }
        }
    }
}
