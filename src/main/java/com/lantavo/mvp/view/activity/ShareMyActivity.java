/*
 * Shows the logged-in user's avatar and name above a pager of three share and comment fragments,
 * with a tab strip bound to the pager. initView first checks login, then reads an optional
 * starting page from the "type" extra, finds the views, fills the header and builds the pager.
 * onStart styles the toolbar against the scroll view once those views exist. Tapping tv_mine opens
 * the user info screen for a result, and a matching result restarts this screen so the header is
 * read again.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.imageloader.baselibrary.ImageLoaderOptions;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.arms.mvp.IView;
import com.lantavo.arms.mvp.ProgressDialogProvider;
import com.lantavo.mvp.model.bean.UserInfo;
import com.lantavo.mvp.view.adapter.FragmentTabAdapter;
import com.lantavo.mvp.view.fragment.MyCommentFragment;
import com.lantavo.mvp.view.fragment.MyCommentSentFragment;
import com.lantavo.mvp.view.fragment.MyShareFragment;
import com.lantavo.widget.MyScrollView;
import com.lantavo.widget.MyTabLayout;

import app.util.ToolbarHelper;
import app.util.UserManager;

import java.util.ArrayList;

public class ShareMyActivity extends BaseActivity implements IView, ProgressDialogProvider {

    private MyTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> pageTitles = new ArrayList<>();
    private ImageView avatarView;
    private TextView nameView;
    /**
     * Index of the page shown first. It comes from the "type" extra and defaults to 0. It is not
     * range-checked here and goes unchanged to setCurrentItem.
     */
    private int pageIndex = 0;
    private MyScrollView scrollView;
    private Toolbar toolbar;

    /**
     * Request code for the user info screen. onActivityResult restarts this screen only when this
     * code comes back together with userInfoResultCode.
     */
    private int userInfoRequestCode = 1000;
    private int userInfoResultCode = 1001;

    private void initPager() {
        // Both lists are cleared so that fragments and titles stay paired by index if this runs
        // again. The adapter matches the three fragments to the three titles by position, so the
        // two add orders must stay in step.
        fragments.clear();
        pageTitles.clear();
        MyShareFragment fragment1 = new MyShareFragment();
        MyCommentSentFragment fragment2 = new MyCommentSentFragment();
        MyCommentFragment fragment3 = new MyCommentFragment();
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        pageTitles.add(getResources().getString(R.string.share_myshare));
        pageTitles.add(getResources().getString(R.string.user_history_my_share));
        pageTitles.add(getResources().getString(R.string.user_history_my_reply));

        // A limit of 2 with three pages keeps every page held off screen, so moving between tabs
        // does not rebuild a fragment.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, pageTitles));
        viewPager.setCurrentItem(pageIndex);
        // Bound last, after the pager has its adapter and current item.
        tabLayout.bindViewPager(viewPager);
    }

    private void initUserInfo() {
        // No null check on the user, because initView returns before calling this whenever
        // needLogin reports that login is needed.
        UserInfo user = UserManager.getUserInfo();
        // 设置头像
        ImageLoaderOptions.Builder options = ImageLoader2.load(avatarView,
                user.getHead());
        options.placeholder(R.drawable.user_head_default);
        options.build().show();
        if (TextUtils.isEmpty(user.getUsername())) {
            // An empty or null username falls back to the "member" string followed by the user id.
            // For example, id 42 shows as that string followed by 42.
            nameView.setText(getString(R.string.member) + user.getUserId());
        } else {
            nameView.setText(user.getUsername());
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 判断登录
        if (UserManager.needLogin(context))
            return;
        // 获取入參
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, pageIndex stays 0. Bundle.getInt also returns 0 for a missing key,
            // so the containsKey test gives the same result.
            pageIndex = bundle.containsKey("type") ? bundle.getInt("type") : 0;
        }

        findView(R.id.tv_mine, true);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.my_pager);
        avatarView = findViewById(R.id.iv_head);
        nameView = findViewById(R.id.tv_name);
        scrollView = findViewById(R.id.scrollView);
        toolbar = findViewById(R.id.toolbar);

        // Both calls need the views found above, so they must run after the lookups.
        initUserInfo();
        initPager();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 重新刷新信息后重新创建
        if (requestCode == userInfoRequestCode && resultCode == userInfoResultCode) {
            // A fresh copy replaces this one, so initView reads the user info again and rebuilds
            // the pager. The new intent has no "type" extra, so it opens on page 0.
            startActivity(new Intent(context, ShareMyActivity.class));
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_mine:
                // A user who is not logged in is sent to log in instead of to the user info
                // screen, so no result can come back from this tap.
                if (UserManager.isLogin()) {
                    startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), userInfoRequestCode);
                } else
                    UserManager.toLogin();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, after initView has assigned toolbar and scrollView (not when it
        // sent a logged-out user to log in).
        if (toolbar != null)
            ToolbarHelper.applyScrollStyle(toolbar, scrollView, getString(R.string.share_myshare));
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_my_share;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter. This screen reads its only data directly from UserManager.
        return null;
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }
}
