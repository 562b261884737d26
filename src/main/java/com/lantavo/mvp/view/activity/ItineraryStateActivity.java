/*
 * Shows the current state of a limousine trip once the presenter delivers its details.
 * showLimousine fills the header, then adds an info card for each of order info and car info that
 * is present. Each card holds a title and a nested list whose phone icons dial the row value. At
 * most one footer then appears, chosen in priority order: a star rating, a re-order button, or a
 * customer-service button. The two buttons pass a server-supplied action string to
 * JsActionDispatcher. Starting a rating submits it through the presenter.
 */
package com.lantavo.mvp.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.result.LimousineResult;
import com.lantavo.mvp.presenter.ItineraryStatePresenter;
import com.lantavo.mvp.view.adapter.ItineraryStateAdapter;
import com.lantavo.webnative.JsActionDispatcher;
import com.lantavo.widget.MyTextView;
import com.lantavo.widget.MyTypeFace;
import com.lantavo.widget.StarBar;

import app.contract.LimousineView;
import app.util.PhoneUtils;

public class ItineraryStateActivity extends BaseActivity<ItineraryStatePresenter> implements LimousineView {

    private ScrollView scrollView;
    private ImageView backgroundImage;
    private ImageView carIcon;
    private TextView typeText;
    private TextView title1;
    private TextView title2;
    private TextView remark1;
    private TextView remark2;
    private LinearLayout contentLayout;
    private LinearLayout customerServiceLayout;
    private TextView phoneText;
    private LinearLayout reOrderLayout;
    private TextView reOrderButton;
    private LinearLayout scoreLayout;
    private StarBar starBar;


    @Override
    public void onRefresh() {
        // Puts the star bar into its setCanDraw(false) state, the same state used once an existing
        // score has been shown.
        starBar.setCanDraw(false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        scrollView = findViewById(R.id.sv_data);
        contentLayout = findViewById(R.id.ll_layout);
        backgroundImage = findViewById(R.id.iv_background);
        carIcon = findViewById(R.id.iv_car_icon);
        typeText = findViewById(R.id.tv_type);
        title1 = findViewById(R.id.tv_title1);
        title2 = findViewById(R.id.tv_title2);
        remark1 = findViewById(R.id.tv_remake1);
        remark2 = findViewById(R.id.tv_remake2);
        customerServiceLayout = findViewById(R.id.ll_customer_service);
        phoneText = findViewById(R.id.tv_phone);
        reOrderLayout = findViewById(R.id.ll_re_order);
        reOrderButton = findViewById(R.id.btn_re_order);
        scoreLayout = findViewById(R.id.ll_score);
        starBar = findViewById(R.id.starBar);
        // Star changes are reported as whole marks; the listener below still casts the mark to int
        // before sending it.
        starBar.setIntegerMark(true);

        setTitle(R.string.user_tTitle_type);

        // The views found above stay empty until the presenter answers and showLimousine fills
        // them.
        presenter.fetchLimousineDetail();
    }

    @Override
    public ItineraryStatePresenter createPresenter() {
        return new ItineraryStatePresenter(this);
    }

    @Override
    public void showLimousine(LimousineResult result) {
        // The scroll view is made visible only here, once data has arrived.
        scrollView.setVisibility(View.VISIBLE);
        //加载背景图片
        ImageLoader2.load(backgroundImage, result.getBackgroudUrl()).build().show();
        //加载车类图片
        ImageLoader2.load(carIcon, result.getCarIcon()).build().show();
        typeText.setText(result.getTitle());
        title1.setText(result.getUpAddress());
        title2.setText(result.getDownAddress());
        // Each tag is joined straight onto its value with no separator. remark2 places the remark
        // tip on a second line.
        remark1.setText(result.getServiceTimeTag() + result.getServiceTime());
        remark2.setText(result.getDownAddressTag() + result.getArriveTime() + "\n" + result.getRemarkTip());
        // The order card is added before the car card, so they stack in that order under
        // contentLayout.
        if (result.getOrderInfo() != null) {
            //添加订单运行状态信息
            addInfoCard(result.getOrderInfo());
        }
        if (result.getCarInfo() != null) {
            //添加行程和车辆信息
            addInfoCard(result.getCarInfo());
        }

        // Footer priority: a score map always wins. The re-order button shows only when there is
        // no score map, and the chat-room button only when neither of the others is present.
        if (result.getScoreMap() != null) {
            //显示评分回显
            scoreLayout.setVisibility(View.VISIBLE);
            //回显评分数据
            if (!TextUtils.isEmpty(result.getScoreMap().getScore())) {
                // A non-empty score must be numeric text, such as "4" or "4.5". It is parsed,
                // displayed and then locked against change.
                starBar.setStarMark(Float.parseFloat(result.getScoreMap().getScore()));
                starBar.setCanDraw(false);
            } else {
                // No score yet, so each star change submits a rating right away. The float mark is
                // truncated to an int and sent as text, for example 4.0 becomes "4".
                starBar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
                    @Override
                    public void onStarChange(float mark) {
                        //监听用户点击并返回星星选择的个数(mark)
                        presenter.submitEvaluate(result.getScoreMap().getOrderDriverId(), "" + (int) mark);
                    }
                });
            }
        } else if (result.getReOrderOrder() != null) {
            //显示再次预定功能
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 36dp bottom margin is applied to the content only when the re-order footer is
            // shown. These new params replace the ones the layout file gave contentLayout.
            layoutParams.setMargins(0, 0, 0, DensityUtils.dp2px(context, 36f));
            contentLayout.setLayoutParams(layoutParams);

            // For re-order the label view itself takes clicks; for the chat room the whole layout
            // is the click target and phoneText only holds the tip.
            bindButton(reOrderLayout, reOrderButton, reOrderButton, result.getReOrderOrder());
        } else if (result.getChatRoom() != null) {
            //显示拨打电话功能
            bindButton(customerServiceLayout, phoneText, customerServiceLayout, result.getChatRoom());
        }
    }

    /**
     * Reveals a footer layout, labels it with the button's tip and makes the given view dispatch
     * the button's action string when clicked.
     */
    private void bindButton(LinearLayout layout, TextView textView, View button, final LimousineResult.ButtonBean buttonBean) {
        layout.setVisibility(View.VISIBLE);
        textView.setText(buttonBean.getActionTips());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsActionDispatcher.dispatchAction(context, buttonBean.getAction(), null);
            }
        });
    }

    /**
     * Builds an info card in code and appends it to contentLayout. The card has a white rounded
     * background, a 15dp top margin and 15dp side and 20dp vertical padding. Inside are a 17sp
     * medium title and a vertical RecyclerView of the info rows.
     */
    private void addInfoCard(final LimousineResult.InfoBean orderInfo) {
        LinearLayout orderLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DensityUtils.dp2px(context, 15f), 0, 0);
        orderLayout.setLayoutParams(layoutParams);
        orderLayout.setBackgroundResource(R.drawable.bg_full_ffffff_r14);
        orderLayout.setPadding(DensityUtils.dp2px(context, 15f), DensityUtils.dp2px(context, 20f), DensityUtils.dp2px(context, 15f), DensityUtils.dp2px(context, 20f));
        orderLayout.setOrientation(LinearLayout.VERTICAL);
        MyTextView orderTitle = new MyTextView(this);
        orderTitle.setTypeface(MyTypeFace.MEDIUM);
        orderTitle.setTextSize(17f);
        orderTitle.setTextColor(Color.parseColor("#202020"));
        orderTitle.setText(orderInfo.getTitle());
        orderLayout.addView(orderTitle);

        RecyclerView listView = new RecyclerView(context);
        // The list sits inside the outer ScrollView, and its overscroll effect is turned off.
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<LimousineResult.InfoBean.ListBean, BaseViewHolder> adapter =
                new ItineraryStateAdapter(R.layout.item_itinerary, orderInfo.getList());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_phone) {
                    // The number dialed is read from orderInfo's list by position, the same list
                    // the adapter displays, so it matches the tapped row.
                    PhoneUtils.call(ItineraryStateActivity.this, orderInfo.getList().get(position).getValue());
                }
            }
        });
        listView.setAdapter(adapter);
        orderLayout.addView(listView);
        contentLayout.addView(orderLayout);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_travel_state;
    }

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }

}
