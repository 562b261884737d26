/*
 * Builds the home screen for the current airport: a banner, a product grid, an itinerary card and
 * a three-tab pager of HomeLoungeFragment pages, each filled by a HomePresenter callback. The
 * airport comes from AirportCache. loadAirportData requests banner and lounge data, plus entrance
 * and itinerary when trigger is set, and those two are requested again whenever the fragment
 * becomes visible. Picking an airport or searching returns with request code 1; refreshAirport
 * then re-reads the cache and starts a pull-to-refresh that reloads everything for the new code.
 */
package com.lantavo.mvp.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.utils.StatusBarUtils;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.arms.widget.refresh.api.RefreshLayout;
import com.lantavo.arms.widget.refresh.listener.OnRefreshListener;
import com.lantavo.mvp.model.bean.Airport;
import com.lantavo.mvp.model.bean.HomeBean;
import com.lantavo.mvp.model.result.HomeBannerResult;
import com.lantavo.mvp.model.result.HomeItineraryResult;
import com.lantavo.mvp.model.result.HomeProductResult;
import com.lantavo.mvp.presenter.HomePresenter;
import com.lantavo.mvp.view.activity.NetworkActivity;
import com.lantavo.mvp.view.activity.SearchActivity;
import com.lantavo.mvp.view.activity.UserCardUseActivity;
import com.lantavo.mvp.view.adapter.FragmentTabAdapter;
import com.lantavo.webnative.JsActionDispatcher;
import com.lantavo.widget.MyTabLayout;
import com.lantavo.widget.banner.Banner;
import com.lantavo.widget.banner.Transformer;
import com.lantavo.widget.banner.listener.OnBannerListener;
import com.lantavo.widget.banner.loader.ImageLoader;
import com.google.android.material.appbar.AppBarLayout;

import app.contract.HomeView;
import app.util.AirportCache;
import app.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeView {
    TextView airportText;
    TextView noServiceText;
    ViewPager viewPager;
    MyTabLayout tabLayout;
    AppBarLayout appBarLayout;
    SmartRefreshLayout refreshLayout;
    /**
     * Read from AirportCache when the fragment is constructed and again in refreshAirport; every
     * load uses its code.
     */
    Airport airport = AirportCache.fillAirport(new Airport());
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment; it is used only to hide the no-service tip.
     */
    Handler handler = new Handler();

    private void initRefreshLayout() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads with trigger true, so entrance and itinerary are refreshed too, then
                // returns the pager to its first tab.
                loadAirportData(airport.getAirportCode(), true);
                viewPager.setCurrentItem(0);
            }
        });
    }

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    private void setupStatusBar() {
        StatusBarUtils.setTransparent(getActivity(), getView());
        StatusBarUtils.setColor(getActivity(), Color.WHITE, 0);
        StatusBarUtils.setLightMode(getActivity());
    }

    /**
     * 显示暂不开放提示
     *
     * @param noServiceTips 提示信息
     */
    private void showNoServiceTip(String noServiceTips) {
        // noServiceText is looked up only in showProducts, so a tip requested before products are
        // shown is dropped; a null tip is ignored.
        if (noServiceText != null && noServiceTips != null) {
            noServiceText.setVisibility(View.VISIBLE);
            noServiceText.setText(noServiceTips);
            // The tip hides itself 2000 ms after being shown.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    noServiceText.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    private void initViewPager() {
        titles.add(getString(R.string.lounge));
        titles.add(getString(R.string.lounge_meal));
        titles.add(getString(R.string.index_fine_food));

        // Page order matters: showHomeBeans writes to index 0, showHomeRestaurants to 1 and
        // showHomeLounges to 2, and titles must stay in the same order as fragments.
        fragments.add(HomeLoungeFragment.newInstance(0));
        fragments.add(HomeLoungeFragment.newInstance(1));
        fragments.add(HomeLoungeFragment.newInstance(2));

        // With three pages, a limit of 3 keeps every page alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), fragments, titles));
        tabLayout.setTextSizes(18, 15);
        tabLayout.bindViewPager(viewPager);
    }


    /**
     * 刷新机场
     */
    public void refreshAirport() {
        airport = AirportCache.fillAirport(new Airport());
        airportText.setText(airport.getAirportShortName());
        // autoRefresh runs the refresh listener set in initRefreshLayout, which loads everything
        // for the new airport code.
        refreshLayout.autoRefresh();
        appBarLayout.setExpanded(true, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is used for both NetworkActivity and SearchActivity, so an OK result from either
        // reloads the airport.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshAirport();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Only the three views registered through findViewAndListen in initData send clicks here.
        switch (view.getId()) {
            case R.id.tv_card:
                startActivity(new Intent(getActivity(), UserCardUseActivity.class));
                AnalyticsTracker.onEvent(getActivity(), "8.0HomeBrush");
                break;
            case R.id.tv_airport:
                startActivityForResult(new Intent(getActivity(), NetworkActivity.class), 1);
                AnalyticsTracker.onEvent(getActivity(), "8.0HomePosition");
                break;
            case R.id.et_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // The search screen receives the current airport code under "airportCode".
                intent.putExtra("airportCode", airport.getAirportCode());
                startActivityForResult(intent, 1);
                AnalyticsTracker.onEvent(getActivity(), "8.0HomeSearch");
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setupStatusBar();
            presenter.loadEntrance(airport.getAirportCode());
            presenter.loadItinerary();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden; onHiddenChanged makes the same two requests when the fragment is
        // shown again.
        if (!isHidden()) {
            presenter.loadEntrance(airport.getAirportCode());
            presenter.loadItinerary();
        }
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    /**
     * 打开点击链接
     *
     * @param action 地址
     */
    private void openAction(Object action) {
        JsActionDispatcher.dispatchAction(getActivity(), action, null);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // findViewAndListen with true registers this fragment as click listener for each view,
        // routing taps to onClick.
        airportText = findViewAndListen(R.id.tv_airport, true);
        TextView cardText = findViewAndListen(R.id.tv_card, true);
        TextView searchText = findViewAndListen(R.id.et_search, true);
        appBarLayout = findView(R.id.appBarLayout);
        refreshLayout = findView(R.id.refreshLayout);
        viewPager = findView(R.id.viewpager);
        tabLayout = findView(R.id.tabLayout);

        initViewPager();
        initRefreshLayout();
        setupStatusBar();

        airportText.setText(airport.getAirportShortName());
        // With trigger false, only banner and lounge data are requested here.
        loadAirportData(airport.getAirportCode(), false);
    }

    /**
     * 加载机场页
     *
     * @param airportCode 机场代码
     * @param trigger     是否同时加载入口和行程
     */
    private void loadAirportData(String airportCode, boolean trigger) {
        presenter.loadBanner(airportCode);
        presenter.loadLoungesAndRestaurants(airportCode);
        if (trigger) {
            presenter.loadEntrance(airportCode);
            presenter.loadItinerary();
        }
    }

    /**
     * 显示轮播图
     */
    @Override
    public void showBanner(HomeBannerResult result) {
        Banner banner = findView(R.id.banner);
        // The same raw list is used by the image loader and the click listener; both cast each
        // element to ListBean, so every element must be one.
        final List list = result.getList();
        banner.setDelayTime(4000);
        banner.setBannerAnimation(Transformer.DEFAULT);
        banner.setIndicatorGravity(6);
        banner.setImages(list);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object o, ImageView imageView) {
                HomeBannerResult.ListBean listBean = (HomeBannerResult.ListBean) o;
                ImageLoader2.load(imageView, listBean.getImgUrl()).build().show();
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void onBannerClick(int i) {
                // i indexes the same list passed to setImages, so the action and analytics id
                // belong to the clicked image.
                openAction(((HomeBannerResult.ListBean) list.get(i)).getAction());
                AnalyticsTracker.onEvent(context, "8.0HomeBanner", ((HomeBannerResult.ListBean) list.get(i)).getId());
            }
        });
        banner.start();
    }

    @Override
    public void showProducts(HomeProductResult result) {
        GridView gridView = findView(R.id.gv_product);
        noServiceText = findView(R.id.tv_noService);
        final List<HomeProductResult.ListBean> list = result.getList();
        // A null list leaves the grid with whatever adapter it already had.
        if (list != null) {
            gridView.setAdapter(new ProductAdapter(list));
        }
    }

    /**
     * 产品服务
     */
    class ProductAdapter extends BaseAdapter {

        List<HomeProductResult.ListBean> products;

        public ProductAdapter(List<HomeProductResult.ListBean> products) {
            this.products = products;
        }

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            view = View.inflate(context, R.layout.item_home_product_items, null);
            TextView tvName = view.findViewById(R.id.tv_name);
            ImageView ivStatus = view.findViewById(R.id.iv_status);
            ImageView ivProduct = view.findViewById(R.id.iv_product);
            tvName.setText(products.get(position).getName());
            // An existence of 1 hides the status icon and makes a click open the product's action;
            // any other value shows the icon, and a click shows the product's toast text instead.
            if (products.get(position).getExistence() == 1) {
                ivStatus.setVisibility(View.GONE);
            } else {
                ivStatus.setVisibility(View.VISIBLE);
            }
            ImageLoader2.load(ivProduct, products.get(position).getImageUrl()).build().show();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (products.get(position).getExistence() == 1) {
                        getHomeFragment().openAction(products.get(position).getAction());
                    } else {
                        getHomeFragment().showNoServiceTip(products.get(position).getToast());
                    }
                    // The navigation event is logged whichever branch ran.
                    AnalyticsTracker.onEvent(context, "8.0HomeNavigation", products.get(position).getName());
                }
            });
            return view;
        }

        /**
         * Gives the row listeners the enclosing fragment for openAction and showNoServiceTip.
         */
        final HomeFragment getHomeFragment() {
            return HomeFragment.this;
        }
    }

    @Override
    public void showItinerary(HomeItineraryResult itinerary) {
        LinearLayout itineraryLayout = findView(R.id.layout_itinerary);
        // A null result or isExit false hides the card and returns before any content or listener
        // is bound.
        if (itinerary == null || !itinerary.isExit()) {
            itineraryLayout.setVisibility(View.GONE);
            return;
        }
        TextView title = findView(R.id.tv_itinerary_title);
        ImageView imageView = findView(R.id.iv_itinerary_img);
        title.setText(itinerary.getTip());
        ImageLoader2.load(imageView, itinerary.getIcon()).build().show();
        // The listener captures this itinerary, so each call rebinds the click to the newest
        // result.
        itineraryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAction(itinerary.getTipAction());
            }
        });
        itineraryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHomeBeans(List<HomeBean> beans, Object airport) {
        ((HomeLoungeFragment) fragments.get(0)).setData(beans, airport);
    }

    @Override
    public void showHomeLounges(List<HomeBean> beans, Object airport) {
        ((HomeLoungeFragment) fragments.get(2)).setData(beans, airport);
    }

    @Override
    public void showHomeRestaurants(List<HomeBean> beans, Object airport) {
        ((HomeLoungeFragment) fragments.get(1)).setData(beans, airport);
    }

    @Override
    public void hideLoading() {
        // Both are finished so a refresh started by a pull or by autoRefresh stops once the
        // presenter is done.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
