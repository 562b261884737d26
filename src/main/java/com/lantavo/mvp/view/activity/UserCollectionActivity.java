/*
 * Shows the user's saved favourites on three tabs, with each tab title followed by a count from
 * the presenter. initView only requests the counts. The first showCollectCount call builds the
 * fragments, adapter and custom tab views, adds the selection styling and jumps to the tab named
 * by the "type" extra. Later calls only rewrite the title texts. Those later calls are triggered
 * when a fragment reports a change. onActivityResult relaunches this screen on the current tab so
 * that everything reloads.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lantavo.activity.R;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.arms.mvp.ProgressDialogProvider;
import com.lantavo.mvp.model.result.CollectCountResult;
import com.lantavo.mvp.presenter.UserCollectionPresenter;
import com.lantavo.mvp.view.adapter.FragmentTabAdapter;
import com.lantavo.mvp.view.fragment.CollectionListFragment;
import com.lantavo.widget.MyTextView;
import com.lantavo.widget.MyTypeFace;
import com.lantavo.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import app.contract.CollectCountView;
import app.ui.listener.VoidCallback;
import app.util.UserManager;

import java.util.ArrayList;

public class UserCollectionActivity extends BaseActivity<UserCollectionPresenter> implements CollectCountView, ProgressDialogProvider {

    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Fragment i receives types[i] as its "type" argument, so this order must line up with
     * defaultTitles and with the counts placed in each title.
     */
    private String[] types = new String[]{"0", "2", "1"};   //收藏列表类型 0：全部 1休息室 2 餐厅
    /**
     * Filled only on the first count response. While it is empty, showCollectCount knows the tabs
     * are not built yet.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private ArrayList<String> defaultTitles = new ArrayList<>();
    /**
     * Holds each tab's title view in tab order, so later count updates can change the text without
     * rebuilding the tabs.
     */
    private ArrayList<TextView> tabTextViews = new ArrayList<>();

    /**
     * 重新打开本页并停留在当前标签，以重新加载数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The current page index is passed as the "type" extra. showCollectCount reads it after
        // the relaunch to return to the same tab.
        int position = viewPager.getCurrentItem();

        Intent intent = new Intent(context, UserCollectionActivity.class);
        intent.putExtra("type", position);
        startActivity(intent);
        finish();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_collection_list;
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }

    @Override
    public UserCollectionPresenter createPresenter() {
        return new UserCollectionPresenter(this);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        if (UserManager.needLogin(this))
            return;

        setTitle(R.string.my_collection_title);
        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.view_page);

        tabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(com.lantavo.activity.R.color.white)));

        defaultTitles.add(getResources().getString(R.string.my_collection_title1));
        defaultTitles.add(getResources().getString(R.string.my_collection_title2));
        // Base titles without counts, in the same order as types; each count is appended to these.
        defaultTitles.add(getResources().getString(R.string.my_collection_title3));


        // The tabs and fragments do not exist until this request's result reaches
        // showCollectCount.
        presenter.loadCollectCount(true);

    }

    private void setupTabView(TabLayout.Tab tab, String title, boolean selected) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_tab_collection_text, null);
        MyTextView tv_title = view.findViewById(R.id.tv_title);

        tv_title.setText(title);
        tv_title.setSelected(selected);

        // Only a tab built as selected gets the 14dp left margin. onTabSelected later changes only
        // the typeface and selected state, not the margin.
        if (selected) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(DensityUtils.dp2px(context, 14), 0, 0, 0);
            tv_title.setLayoutParams(params);
            tv_title.setTypeface(MyTypeFace.MEDIUM);

        } else {
            tv_title.setTypeface(MyTypeFace.NORMAL);
        }

        tab.setCustomView(view);
        // Added in call order, so with the loop below, tabTextViews index i matches tab i.
        tabTextViews.add(tv_title);
    }

    @Override
    public void showCollectCount(CollectCountResult data) {
        if (tabTitles.size() == 0) {
            String allCount = "";
            // A count is appended only when it is positive. For example, all = 5 gives the first
            // title plus "5", while 0 leaves the plain title.
            if (data.getAll() > 0) allCount += data.getAll();
            tabTitles.add(defaultTitles.get(0) + allCount);

            String restaurantCount = "";
            if (data.getRestaurant() > 0) restaurantCount += data.getRestaurant();
            tabTitles.add(defaultTitles.get(1) + restaurantCount);

            String loungeCount = "";
            if (data.getLounge() > 0) loungeCount += data.getLounge();
            tabTitles.add(defaultTitles.get(2) + loungeCount);

            //为每种类型添加fragment
            for (int i = 0; i < types.length; i++) {
                CollectionListFragment fragment = new CollectionListFragment();
                // Every fragment's change callback asks for fresh counts with false; that response
                // lands in the else branch below.
                fragment.setChangeListener(new VoidCallback() {
                    @Override
                    public void run() {
                        //重新加载收藏数
                        presenter.loadCollectCount(false);
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putString("type", types[i]);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }

            // The same tabTitles list is passed to the adapter, so its strings are the page
            // titles.
            viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, tabTitles));
            viewPager.setOffscreenPageLimit(3);


            // setupWithViewPager creates the tabs from the adapter titles. The loop below then
            // replaces each tab's display with a custom view.
            tabLayout.setupWithViewPager(viewPager);
            // 添加自定义样式
            for (int i = 0; i < tabTitles.size(); i++) {
                // Only tab 0 is styled as selected here. Because the listener below is attached
                // before setCurrentItem, a non-zero start tab is restyled through it.
                if (i == 0) {
                    setupTabView(tabLayout.getTabAt(i), tabTitles.get(i), true);
                } else {
                    setupTabView(tabLayout.getTabAt(i), tabTitles.get(i), false);
                }
            }

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The custom view is found through tab.getCustomView(), which is set for every
                    // tab by the loop above.
                    MyTextView v = tab.getCustomView().findViewById(R.id.tv_title);
                    v.setTypeface(MyTypeFace.MEDIUM);
                    v.setSelected(true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    MyTextView v = tab.getCustomView().findViewById(R.id.tv_title);
                    v.setTypeface(MyTypeFace.NORMAL);
                    v.setSelected(false);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            // Defaults to 0, the first tab, when the extra is absent.
            int type = getIntent().getIntExtra("type", 0);
            viewPager.setCurrentItem(type);
        } else {
            String allCount = "";
            if (data.getAll() > 0) allCount += data.getAll();

            String restaurantCount = "";
            if (data.getRestaurant() > 0) restaurantCount += data.getRestaurant();

            String loungeCount = "";
            if (data.getLounge() > 0) loungeCount += data.getLounge();

            String shopCount = "";
            if (data.getShop() > 0) shopCount += data.getShop();

            // Only the text changes. If a count drops to 0, for example, the tab shows its bare
            // title.
            tabTextViews.get(0).setText(defaultTitles.get(0) + allCount);
            tabTextViews.get(1).setText(defaultTitles.get(1) + restaurantCount);
            tabTextViews.get(2).setText(defaultTitles.get(2) + loungeCount);
        }
    }
}
