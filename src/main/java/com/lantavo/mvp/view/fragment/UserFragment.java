/*
 * Builds the user tab: name and avatar header, a four-column grid of equity entries loaded through
 * the presenter, a title bar that fades in with scrolling, an unread-message badge and entries
 * that open other activities. initData binds views, sets up the grid and scroll listener, and
 * subscribes to an RxBus tag that updates the badge. onResume refreshes the login-dependent
 * header, and both onResume and onHiddenChanged call updateMessageBadge, which requests equities
 * and the message count. Scroll offsets flow through scrollY into updateTitleAlpha, and
 * showEquities fills the grid and stores the redemption URL later passed to ExchangeActivity.
 */
package com.lantavo.mvp.view.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.arms.utils.StatusBarUtils;
import com.lantavo.arms.imageloader.baselibrary.ImageLoaderOptions;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.bean.UserInfo;
import com.lantavo.mvp.model.result.UserEquitiesResult;
import com.lantavo.mvp.presenter.UserPresenter;
import com.lantavo.mvp.view.activity.CardBindManualActivity;
import com.lantavo.mvp.view.activity.ExchangeActivity;
import com.lantavo.mvp.view.activity.MainActivity;
import com.lantavo.mvp.view.activity.MembershipBuyActivity;
import com.lantavo.mvp.view.activity.MessageListActivity;
import com.lantavo.mvp.view.activity.OrderListActivity;
import com.lantavo.mvp.view.activity.PointRechargeActivity;
import com.lantavo.mvp.view.activity.ShareMyActivity;
import com.lantavo.mvp.view.activity.UserCardUseActivity;
import com.lantavo.mvp.view.activity.UserCollectionActivity;
import com.lantavo.mvp.view.activity.UserDonateActivity;
import com.lantavo.mvp.view.activity.UserFeedbackActivity;
import com.lantavo.mvp.view.activity.UserHistoryActivity;
import com.lantavo.mvp.view.activity.UserInfoActivity;
import com.lantavo.mvp.view.activity.UserMyItineraryActivity;
import com.lantavo.mvp.view.activity.UserSettingActivity;
import com.lantavo.webnative.JsActionDispatcher;
import com.lantavo.widget.MyScrollView;

import app.dialog2.CustomerServiceDialog;
import app.core.data.ActionHandler;
import app.ui.listener.LifecycleCallback;
import app.ui.listener.Listeners;
import app.contract.UserEquitiesView;
import app.util.AirportCache;
import app.util.AnalyticsTracker;
import app.util.UserManager;

public class UserFragment extends BaseMvpFragment<UserPresenter> implements UserEquitiesView {

    public static UserFragment newInstance() {
        UserFragment fragment = new UserFragment();
        return fragment;
    }

    ImageView headView;
    TextView nameView;
    TextView titleView;
    ImageView cardCodeView;
    ImageView messageView;
    View messageNumberView;
    View titleBgView;
    MyScrollView scrollView;
    RecyclerView equitiesView;

    EquitiesAdapter equitiesAdapter;
    UserInfo userInfo;
    /**
     * Holds the redemption URL from the latest showEquities result; before any result arrives the
     * initial value is what the exchange entry passes on.
     */
    private String redemptionUrl = "";
    private CustomerServiceDialog customerServiceDialog;
    /**
     * Scroll distance in pixels over which the title background goes from transparent to opaque;
     * set from 80dp in initData.
     */
    int titleHeight;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user, container, false);
    }

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // For example, at a display density of 3 this gives 240 pixels.
        titleHeight = DensityUtils.dp2px(getActivity(), 80.0F);
        // The views passed with true here are the ones whose ids onClick handles.
        nameView = (TextView) findViewAndListen(R.id.tv_name, true);
        headView = (ImageView) findViewAndListen(R.id.iv_head, true);
        findView(R.id.layout_title);
        titleBgView = findView(R.id.View_titleBg);
        scrollView = (MyScrollView) findView(R.id.scrollView);

        titleView = (TextView) findView(R.id.tv_title);
        cardCodeView = (ImageView) findViewAndListen(R.id.iv_usecard, true);
        messageView = (ImageView) findView(R.id.iv_message);
        messageNumberView = findView(R.id.view_message_number);
        findViewAndListen(R.id.layout_message, true);
        findViewAndListen(R.id.tv_favour, true);
        findViewAndListen(R.id.tv_itinerary, true);
        findViewAndListen(R.id.tv_footprint, true);
        findViewAndListen(R.id.tv_bindcard, true);
        findViewAndListen(R.id.tv_recharge, true);
        findViewAndListen(R.id.tv_buycard, true);
        findViewAndListen(R.id.tv_donate, true);
        findViewAndListen(R.id.tv_order, true);
        findViewAndListen(R.id.tv_exchange, true);
        findViewAndListen(R.id.tv_feedback, true);
        findViewAndListen(R.id.tv_setting, true);
        findViewAndListen(R.id.tv_services, true);

        //礼遇服务列表
        equitiesView = (RecyclerView) findView(R.id.recyclerView);
        // Four columns, so equity entries fill rows of four.
        equitiesView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        equitiesAdapter = new EquitiesAdapter();
        equitiesView.setAdapter(equitiesAdapter);

        setScrollListener();
        // From KitKat on, the title background is made taller by the status bar height so it also
        // covers the status bar area, which refreshTitleBar sets transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            titleBgView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.title_height) + DensityUtils.getStatusBarHeight(getActivity());
        } else {
            titleBgView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.title_height);
        }
        // The subscription is keyed on this fragment and removed in onDestroy; the event string is
        // ignored and the badge is driven by AirportCache.unreadMessageCount.
        RxBus.getDefault().subscribe(this, "com.lantavo.msgnum", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                // post moves the visibility change onto the view's UI thread, whatever thread
                // delivered the event.
                messageNumberView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (AirportCache.unreadMessageCount > 0) {
                            messageNumberView.setVisibility(View.VISIBLE);
                        } else {
                            messageNumberView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        // Runs after all title views are bound, since updateTitleAlpha uses them.
        refreshTitleBar();
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; ids not listed below do nothing further here.
        super.onClick(v);
        switch (v.getId()) {
            // Avatar and name open their screens only when logged in, otherwise the login flow
            // starts.
            case R.id.iv_head:
                if (UserManager.isLogin()) {
                    startActivity(new Intent(UserFragment.this.getActivity(), UserInfoActivity.class));
                } else {
                    UserManager.toLogin();
                }
                break;
            case R.id.tv_name:
                if (UserManager.isLogin()) {
                    startActivity(new Intent(UserFragment.this.getActivity(), ShareMyActivity.class));
                } else {
                    UserManager.toLogin();
                }
                break;
            case R.id.iv_usecard:
                AnalyticsTracker.onEvent(context, "8.0MyBruash");
                startActivity(new Intent(UserFragment.this.getActivity(), UserCardUseActivity.class));
                break;
            case R.id.layout_message:
                AnalyticsTracker.onEvent(context, "8.0MyMessageCenter");
                startActivity(new Intent(UserFragment.this.getActivity(), MessageListActivity.class));
                break;
            case R.id.tv_favour:
                AnalyticsTracker.onEvent(context, "8.0MyCollection");
                startActivity(new Intent(UserFragment.this.getActivity(), UserCollectionActivity.class));
                break;
            case R.id.tv_itinerary:
                AnalyticsTracker.onEvent(context, "8.0MyTrip");
                startActivity(new Intent(UserFragment.this.getActivity(), UserMyItineraryActivity.class));
                break;
            case R.id.tv_footprint:
                AnalyticsTracker.onEvent(context, "8.0MyFootprint");
                startActivity(new Intent(UserFragment.this.getActivity(), UserHistoryActivity.class));
                break;
            case R.id.tv_bindcard:
                AnalyticsTracker.onEvent(context, "8.0MyBindingCard");
                startActivity(new Intent(UserFragment.this.getActivity(), CardBindManualActivity.class));
                break;
            case R.id.tv_recharge:
                AnalyticsTracker.onEvent(context, "8.0MyTop-up");
                startActivity(new Intent(UserFragment.this.getActivity(), PointRechargeActivity.class));
                break;
            case R.id.tv_buycard:
                AnalyticsTracker.onEvent(context, "8.0MyBuyingCard");
                startActivity(new Intent(UserFragment.this.getActivity(), MembershipBuyActivity.class));
                break;
            case R.id.tv_donate:
                AnalyticsTracker.onEvent(context, "8.0MyGivingCard");
                startActivity(new Intent(UserFragment.this.getActivity(), UserDonateActivity.class));
                break;
            case R.id.tv_order:
                AnalyticsTracker.onEvent(context, "8.0MyOrder");
                startActivity(new Intent(UserFragment.this.getActivity(), OrderListActivity.class).putExtra("type", 0));
                break;
            case R.id.tv_exchange:
                AnalyticsTracker.onEvent(context, "8.0MyCouponsExchage");
                // Passes whatever URL the last equities result provided.
                startActivity(new Intent(UserFragment.this.getActivity(), ExchangeActivity.class).putExtra("redemptionUrl", redemptionUrl));
                break;
            case R.id.tv_feedback:
                AnalyticsTracker.onEvent(context, "8.0MyFeedback");
                startActivity(new Intent(UserFragment.this.getActivity(), UserFeedbackActivity.class));
                break;
            case R.id.tv_setting:
                AnalyticsTracker.onEvent(context, "8.0MySetting");
                startActivity(new Intent(UserFragment.this.getActivity(), UserSettingActivity.class));
                break;
            case R.id.tv_services:
                AnalyticsTracker.onEvent(context, "8.0MyCustomerService");
                showServiceDialog();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before the base teardown stops bus events from touching this fragment's
        // views after destruction.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the status bar and title state are reapplied and
        // the badge and equities are refreshed.
        if (!hidden) {
            refreshTitleBar();
            updateMessageBadge();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state is read on every resume, so the header follows logins and logouts made in
        // other screens.
        if (UserManager.isLogin()) {
            userInfo = UserManager.getUserInfo();
            if (!TextUtils.isEmpty(userInfo.getUsername())) {
                nameView.setText(userInfo.getUsername());
            } else {
                // Fallback name when the username is empty: the member label followed by the user
                // id.
                nameView.setText(getString(R.string.member) + userInfo.getUserId());
            }
            ImageLoaderOptions.Builder builder = ImageLoader2.load(headView, userInfo.getHead());
            builder.placeholder(R.drawable.user_head_default);
            builder.build().show();
        } else {
            // Logged-out state shows the no-login text and the default head placeholder.
            nameView.setText(R.string.user_nologin);
            ImageLoaderOptions.Builder builder = ImageLoader2.load(headView, "");
            builder.placeholder(R.drawable.user_head_default);
            builder.build().show();
        }

        // The cast requires the host to be MainActivity; the badge is refreshed here only for the
        // visible tab, and a hidden tab is refreshed by onHiddenChanged when shown.
        if (((MainActivity) getActivity()).getCurrentFragment() == this) {
            updateMessageBadge();
        }
    }

    /**
     * Besides the unread count, this also asks the presenter for equities, so both refresh
     * together on resume and whenever the tab is shown.
     */
    private void updateMessageBadge() {

        presenter.requestEquities();

        // onStart registers the callback with Listeners, and onStop applies the cached unread
        // count to the badge: visible above zero, gone otherwise.
        ActionHandler.requestMessageCount(new LifecycleCallback() {
            @Override
            public void onStop() {
                if (AirportCache.unreadMessageCount > 0) {
                    messageNumberView.setVisibility(View.VISIBLE);
                } else {
                    messageNumberView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStart() {
                Listeners.register(this);
            }
        });
    }

    private void refreshTitleBar() {
        StatusBarUtils.setTransparent(getActivity(), null);
        updateTitleAlpha();
    }

    /**
     * Latest vertical scroll offset from the scroll listener; starting at 0 means the title starts
     * hidden with white icons.
     */
    int scrollY = 0;

    private void updateTitleAlpha() {
        // Alpha is scrollY divided by titleHeight, capped at 1; with titleHeight 240, scrollY 120
        // gives 0.5 and scrollY 300 gives 1.
        float alpha = (float) scrollY / titleHeight >= 1 ? 1 : (float) scrollY / titleHeight;
        // Past 0.7 (scrollY above 168 of 240), the title text shows, the status bar switches to
        // light mode and the icons turn black; below that they revert to white.
        if (alpha > 0.7) {
            titleView.setVisibility(View.VISIBLE);
            StatusBarUtils.setLightMode(getActivity());
            cardCodeView.setImageResource(R.drawable.ico_cardcode_black);
            messageView.setImageResource(R.drawable.ico_message_black);
        } else {
            titleView.setVisibility(View.GONE);
            StatusBarUtils.setDarkMode(getActivity());
            cardCodeView.setImageResource(R.drawable.ico_cardcode_white);
            messageView.setImageResource(R.drawable.ico_message_white);
        }
        // The background stays fully transparent until alpha passes 0.2, then jumps straight to
        // that value; for example, scrollY 48 of 240 gives exactly 0.2 and still 0.
        if (alpha > 0.2) {
            titleBgView.setAlpha(alpha);
        } else {
            titleBgView.setAlpha(0);
        }
    }

    //礼遇服务适配器
    class EquitiesAdapter extends BaseQuickAdapter<UserEquitiesResult.ListBean, BaseViewHolder> {

        /**
         * Each tap logs an analytics event named by the item's focus field, then dispatches the
         * item's action string with the host activity.
         */
        public EquitiesAdapter() {
            super(R.layout.item_user_equities);
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    AnalyticsTracker.onEvent(mContext, getData().get(position).getFocus());
                    JsActionDispatcher.dispatchAction(UserFragment.this.getActivity(),
                            getData().get(position).getAction(), null);
                }
            });
        }

        @Override
        protected void convert(BaseViewHolder helper, UserEquitiesResult.ListBean item) {
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_des, item.getDesc());
            // No placeholder is set here, unlike the avatar load.
            ImageLoader2.load((ImageView) helper.getView(R.id.iv_icon), item.getImgUrl()).build().show();
        }
    }

    @Override
    public void showEquities(UserEquitiesResult result) {

        // Each result replaces the whole grid and overwrites the stored redemption URL.
        equitiesAdapter.setNewData(result.getList());
        redemptionUrl = result.getRedemptionUrl();
    }

    @Override
    public void hideLoading() {

        ActivityInjector.hideLoading(this);
    }

    private void showServiceDialog() {

        // The dialog is built once on first use and reused on later taps.
        if (customerServiceDialog == null) {
            customerServiceDialog = new CustomerServiceDialog(context);
        }
        customerServiceDialog.show();
    }

    private void setScrollListener() {

        // Every scroll change stores the new offset and recomputes the title state, so the fade
        // tracks the finger directly.
        scrollView.setScrollViewListener(new MyScrollView.ScrollViewListener() {

            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {

                scrollY = y;
                updateTitleAlpha();
            }

        });
    }
}
