/*
 * Shows the user's cards on three swipeable tabs and sends three buttons to the buy, donate and
 * unbind screens. Each tab is a CardListFragment built with a filter code of 1, 2 or 3 and titled
 * all, usable or invalid. Each button click logs an analytics event before starting its screen. No
 * presenter is created, so the work is done by the fragments and the click handler.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.presenter.CardListPresenter;
import com.lantavo.mvp.view.adapter.FragmentTabAdapter;
import com.lantavo.mvp.view.fragment.CardListFragment;
import com.lantavo.widget.MyTabLayout;

import app.util.AnalyticsTracker;
import app.util.UserManager;

import java.util.ArrayList;

public class UserCardListActivity extends BaseActivity implements IView {

    ViewPager viewPager;
    MyTabLayout tabLayout;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_card_list;
    }

    @Override
    public CardListPresenter createPresenter() {
        // Returning null leaves this screen without a presenter, so nothing here may call one.
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // When UserManager.needLogin reports true, setup stops here and the buttons, pager and
        // tabs are never wired.
        if (UserManager.needLogin(this))
            return;

        setTitle(R.string.user_mycard);
        // These three views are the ones whose ids onClick switches on.
        findView(R.id.btn_buy, true);
        findView(R.id.btn_donate, true);
        findView(R.id.tv_unbind, true);

        viewPager = findViewById(R.id.vp_card);
        tabLayout = findViewById(R.id.tabLayout);

        // Fragment order must match the title order below: page 0 uses code 1 with the "all"
        // title, page 1 uses code 2, and page 2 uses code 3.
        fragments.add(CardListFragment.newInstance(1));
        fragments.add(CardListFragment.newInstance(2));
        fragments.add(CardListFragment.newInstance(3));

        titles.add(getString(R.string.all));
        titles.add(getString(R.string.useable));
        titles.add(getString(R.string.invalid));

        // With three pages and a limit of 3, every page stays loaded while the user swipes between
        // them.
        viewPager.setOffscreenPageLimit(3);

        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles));
        // The tab strip is bound only after the adapter is set, so it can read the three titles.
        tabLayout.bindViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_buy:
                AnalyticsTracker.onEvent(this, "8.0CardlistBuy");
                startActivity(new Intent(this, MembershipBuyActivity.class));
                break;
            case R.id.btn_donate:
                AnalyticsTracker.onEvent(this, "8.0CardlistGive");
                startActivity(new Intent(this, UserDonateActivity.class));
                break;
            case R.id.tv_unbind:
                AnalyticsTracker.onEvent(this, "8.0CardlistUnbound");
                // Started for a result with request code 1, unlike the buy and donate screens,
                // which are started without one.
                startActivityForResult(new Intent(this, CardListUnbindActivity.class), 1);
                break;
        }
    }
}
