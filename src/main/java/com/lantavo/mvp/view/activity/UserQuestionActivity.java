/*
 * Help centre screen with three QuestionFragment tabs, one each for lounge, car and VVIP service
 * questions, plus a hotline button. initView finds the tab layout and pager, then setupViewPager
 * builds the pages and binds the tabs to the pager. No presenter is used, and hideLoading goes
 * through ActivityInjector.
 */
package com.lantavo.mvp.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.arms.mvp.ProgressDialogProvider;
import com.lantavo.mvp.view.adapter.FragmentTabAdapter;
import com.lantavo.mvp.view.fragment.QuestionFragment;
import com.lantavo.widget.MyTabLayout;

import app.dialog.HotlineDialog;

import java.util.ArrayList;

public class UserQuestionActivity extends BaseActivity implements ProgressDialogProvider {

    private MyTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Pages and titles are filled in the same order and passed together to the adapter, so index 0
     * of one matches index 0 of the other.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> tabTitles = new ArrayList<>();

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_question;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    private void setupViewPager() {
        // Each call appends three more pages and titles, so this runs only once, from initView,
        // after both views are found.
        fragments.add(QuestionFragment.newInstance(1));
        fragments.add(QuestionFragment.newInstance(2));
        fragments.add(QuestionFragment.newInstance(3));

        tabTitles.add(getResources().getString(R.string.index_service_lounge));
        tabTitles.add(getResources().getString(R.string.index_service_vipcar));
        tabTitles.add(getResources().getString(R.string.index_service_vvip));

        // A limit of 3 is at least the page count minus one, so none of the three fragments is
        // torn down while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, tabTitles));
        tabLayout.bindViewPager(viewPager);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.user_help_service_centre);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager_question);
        findView(R.id.btn_user_hotline, true);
        setupViewPager();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_user_hotline) {
            // The dialog is only constructed here, and the result is not kept.
            new HotlineDialog(this);
        }
    }

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }

}
