/*
 * Shows the detail of one order, chosen by the integer extra "type" in the launching intent. Type
 * 1 reads "transsequNo" and asks the presenter for lounge detail, which comes back through
 * showLoungeDetail. Any other type reads "orderCode", hides the card owner and card number rows,
 * and asks for restaurant detail, which comes back through showResDetail. Both callbacks write
 * into the same views, so the three column texts, the marquee name and the ticket or normal layout
 * serve both kinds of order.
 */
package com.lantavo.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.result.ConsumeRecordDetailResult;
import com.lantavo.mvp.presenter.UserHistoryDetailPresenter;
import com.lantavo.widget.MarqueeView;

import app.contract.ConsumeDetailView;

public class UserHistoryDetailActivity extends BaseActivity<UserHistoryDetailPresenter> implements ConsumeDetailView {

    private TextView recordText;
    private TextView remarkText;
    private TextView consumeTimeText;
    private TextView cardNameText;
    private TextView cardOwnerText;

    private LinearLayout normalLayout;
    private LinearLayout ticketLayout;
    private ImageView imageView;
    private MarqueeView loungeMarquee;
    private TextView placeText;//机场
    private TextView payCountText;
    private TextView manTimeText;

    private TextView partnerTimeText;
    private TextView rightTitle;
    private TextView centerTitle;
    private TextView leftTitle;
    private TextView tipsText;


    private TextView agentText;
    private TextView ticketPriceText;
    private View cardOwnerRow;
    private View cardNumRow;
    private int orderType;
    private String transSequNo;
    private String resOrderCode;


    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.my_order);
        recordText = findViewById(R.id.tv_record);
        remarkText = findViewById(R.id.tv_remark);
        consumeTimeText = findViewById(R.id.tv_consumetime);
        cardNameText = findViewById(R.id.tv_cardname);
        cardOwnerText = findViewById(R.id.tv_cardowner);

        normalLayout = findViewById(R.id.lly_normal);
        ticketLayout = findViewById(R.id.lly_ticket);

        TextView departNameText = findViewById(R.id.tv_departname);
        partnerTimeText = findViewById(R.id.tv_partner_time);
        rightTitle = findViewById(R.id.right_title);
        manTimeText = findViewById(R.id.tv_mantime);
        centerTitle = findViewById(R.id.center_title);
        payCountText = findViewById(R.id.tv_paycounts);
        leftTitle = findViewById(R.id.left_title);
        placeText = findViewById(R.id.tv_place);
        loungeMarquee = findViewById(R.id.tv_name);
        tipsText = findViewById(R.id.tv_tips);

        agentText = findViewById(R.id.tv_agent);
        ticketPriceText = findViewById(R.id.tv_ticketprice);

        imageView = findViewById(com.lantavo.activity.R.id.image);
        cardOwnerRow = findViewById(R.id.rly_cardowner);
        cardNumRow = findViewById(R.id.rly_cardnum);

        // A missing extra gives 0, which takes the non-lounge branch and shows the ticket layout.
        orderType = getIntent().getIntExtra("type",0);
        if (1==orderType) {
            transSequNo = getIntent().getStringExtra("transsequNo");
            presenter.requestLoungeDetail(transSequNo);
        } else {
            resOrderCode = getIntent().getStringExtra("orderCode");
            cardOwnerRow.setVisibility(View.GONE);
            cardNumRow.setVisibility(View.GONE);
            // Type 2 relabels the three columns as consume price, favourable price and actual
            // pays; any other non-lounge type swaps the normal layout for the ticket layout. Once
            // data arrives, showResDetail picks the layout again from the result's own type.
            if (2==orderType) {
                leftTitle.setText(getString(R.string.consume_price));
                centerTitle.setText(getString(R.string.favourable_price));
                rightTitle.setText(getString(R.string.actual_pays));
            }else{
                ticketLayout.setVisibility(View.VISIBLE);
                normalLayout.setVisibility(View.GONE);
            }
            presenter.requestResDetail(resOrderCode);
            //餐厅
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_history_detail;
    }

    @Override
    public void showLoungeDetail(ConsumeRecordDetailResult result) {
        // Lounge detail fills the three columns with point, person count and partner count, and
        // fills the card rows, which stay visible only for type 1.
        ImageLoader2.load(imageView,result.getImgUrl()).build().show();

        loungeMarquee.showText(result.getLoungeName());
        placeText.setText(result.getAirportName());

        payCountText.setText(result.getPoint());

        manTimeText.setText(result.getPersonCount());
        partnerTimeText.setText(result.getPartnerCount());

        cardOwnerText.setText(result.getName());
        cardNameText.setText(result.getDragonCard());

        consumeTimeText.setText(result.getConsumeTime());
        remarkText.setText(result.getRemark());

        recordText.setText(result.getTranssequNo());
        tipsText.setText(result.getInfo());
    }

    @Override
    public UserHistoryDetailPresenter createPresenter() {
        return new UserHistoryDetailPresenter(this);
    }

    @Override
    public void showResDetail(ConsumeRecordDetailResult result) {
        // Here the result's type string, not the intent extra, picks the layout. "1" shows agent
        // and ticket price in the ticket layout; "2" puts price, coupon price and actual price
        // into the three column views and relabels them. Any other value leaves the layouts as
        // initView set them.
        if ("1".equals(result.getType())){
            agentText.setText(result.getAgentName());
            ticketPriceText.setText(result.getPrice());
            ticketLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
        }else if ("2".equals(result.getType())){
            payCountText.setText(result.getPrice());
            manTimeText.setText(result.getCouponPrice());
            partnerTimeText.setText(result.getActualPrice());
            leftTitle.setText(getString(R.string.consume_price));
            centerTitle.setText(getString(R.string.favourable_price));
            rightTitle.setText(getString(R.string.actual_pays));
        }
        ImageLoader2.load(imageView,result.getImgUrl()).build().show();

        // The marquee that shows the lounge name for lounge orders shows the restaurant name here,
        // and the record field shows the order code instead of the transaction number.
        loungeMarquee.showText(result.getRestaurantName());
        placeText.setText(result.getAirportName());

        consumeTimeText.setText(result.getConsumeTime());
        remarkText.setText(result.getRemark());

        recordText.setText(result.getOrderCode());
        tipsText.setText(result.getInfo());
    }

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }
}
