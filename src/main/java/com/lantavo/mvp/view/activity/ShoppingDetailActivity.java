/*
 * Shows a shop's detail page: image banner, tags, rules, info text, business entries, coupon and
 * flash buttons, a star rating and up to three shares, under a title bar whose colours switch with
 * scrolling. initView reads the "code" extra, finds the views and asks the presenter for the
 * detail. showShopInfo then fills the page and asks for shares, favour state and share count,
 * whose results come back through showShareListResult, showMessage and showShareCount. titleMode,
 * set by the scroll listener, is shared by updateStatusBar and updateFavourIcon so the status bar,
 * toolbar and icons agree. onResume repeats the favour and share requests once the codes are
 * known.
 */
package com.lantavo.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.imageloader.baselibrary.ImageLoaderOptions;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.arms.utils.StatusBarUtils;
import com.lantavo.mvp.model.bean.ImageBean;
import com.lantavo.mvp.model.bean.LocationInfoBean;
import com.lantavo.mvp.model.bean.ShareBean;
import com.lantavo.mvp.model.bean.TagListBean;
import com.lantavo.mvp.model.result.ShareCountResult;
import com.lantavo.mvp.model.result.ShareListResult;
import com.lantavo.mvp.model.result.ShopDetailResult;
import com.lantavo.mvp.presenter.ShoppingDetailPresenter;
import com.lantavo.widget.MyScrollView;
import com.lantavo.widget.MyShareLayout;
import com.lantavo.widget.ProductStarsView;
import com.lantavo.widget.banner.Banner;
import com.lantavo.widget.banner.listener.OnBannerListener;
import com.lantavo.widget.banner.loader.ImageLoader;
import com.lantavo.widget.empty.EmptyView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.contract.ShopView;
import app.dialog.BigImageDialog;
import app.dialog.ListLocationDialog;
import app.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 商店详情
 */
public class ShoppingDetailActivity extends BaseActivity<ShoppingDetailPresenter> implements ShopView {

    private TextView nameView, locationView, shortLocationView, timeView;
    private TextView airportView;
    private RelativeLayout titleLayout;
    private Toolbar toolbar;
    private TextView ruleView;
    private ImageView backIcon, shareIcon;
    private ImageView favourIcon;
    private Banner banner;
    private TextView imageCountView;
    private TagFlowLayout tagLayout;
    private ProductStarsView starsView;
    private LinearLayout shareListLayout, ruleLayout, infoLayout;
    private LinearLayout couponLayout, flashLayout, bottomLayout;
    private TextView couponView, flashView;
    private TextView infoView;
    private LinearLayout shareMoreLayout;

    /**
     * Shop code from the "code" extra, later replaced by the code in the detail result. While it
     * is null, onResume and the share icon make no requests.
     */
    private String code;
    /**
     * Known only after showShopInfo, so onResume skips the share requests until the first detail
     * has arrived.
     */
    private String airportCode;
    private MyScrollView scrollView;
    private View bodyLayout;

    // 1 白底黑字  0 透明底白字
    private int titleMode = 0;

    /**
     * showMessage is the only method that changes favoured and favourId, and it sets them
     * together: a non-null id means favoured, and that id is what cancelFavour receives.
     */
    private boolean favoured = false;
    /**
     * Null until showShopInfo runs. The location tap checks for this.
     */
    private ShopDetailResult shopDetail;
    private String favourId;

    private void initViews() {
        scrollView = findViewById(R.id.scrollView);
        bodyLayout = findViewById(R.id.layout_body);
        // The body stays hidden until showShopInfo makes it visible, so empty fields are not shown
        // while loading.
        bodyLayout.setVisibility(View.INVISIBLE);
        titleLayout = findViewById(R.id.layout_title);
        toolbar = findViewById(R.id.toolbar);
        // Starts in the titleMode 0 look: transparent toolbar and white back icon.
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        backIcon = findViewById(R.id.iv_back);
        backIcon.setBackgroundColor(Color.TRANSPARENT);
        backIcon.setImageResource(R.drawable.ico_back_white);
        banner = findViewById(R.id.banner);
        nameView = findViewById(R.id.tv_name);
        tagLayout = findViewById(R.id.tagLayout);
        starsView = (ProductStarsView) findView(R.id.starsView, true);
        shortLocationView = findViewById(R.id.tv_location_short);
        locationView = findViewById(R.id.tv_location);
        timeView = findViewById(R.id.tv_time);
        airportView = findViewById(R.id.tv_airport);
        imageCountView = findViewById(R.id.tv_img_num);
        ruleView = findViewById(R.id.tv_rule);
        infoView = findViewById(R.id.tv_info);
        favourIcon = (ImageView) findView(R.id.iv_favour, true);
        shareIcon = (ImageView) findView(R.id.iv_share, true);
        TextView shareView = (TextView) findView(R.id.tv_share_add, true);
        findView(R.id.layout_location, true);
        ruleLayout = findViewById(R.id.layout_rule);
        infoLayout = findViewById(R.id.layout_info);
        shareListLayout = findViewById(R.id.layout_shareList);
        flashLayout = (LinearLayout) findView(R.id.layout_flash, true);
        flashView = findViewById(R.id.tv_flash);
        TextView flashDiscountView = findViewById(R.id.tv_flash_discount);
        couponView = findViewById(R.id.tv_coupon);
        couponLayout = (LinearLayout) findView(R.id.layout_coupon, true);
        bottomLayout = findViewById(R.id.layout_bottom);
        shareMoreLayout = (LinearLayout) findView(R.id.layout_share_more, true);
        // Runs on each scroll change and reapplies the whole bar style every time. For example, y
        // = 31 gives mode 1 (white bar, dark icons), while y = 30 or less gives mode 0
        // (transparent bar, white icons).
        scrollView.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldX, int oldY) {
                if (y > 30) {// 离顶部距离
                    titleMode = 1;
                    updateStatusBar(titleMode);
                    toolbar.setBackgroundColor(Color.WHITE);
                    backIcon.setImageResource(R.drawable.ico_back);
                    shareIcon.setImageResource(R.drawable.nav_ico_share_black);
                    // The favourite icon depends on titleMode, so it is refreshed after the mode
                    // is set.
                    updateFavourIcon();
                } else {// 小于
                    titleMode = 0;
                    updateStatusBar(titleMode);
                    toolbar.setBackgroundColor(Color.TRANSPARENT);
                    backIcon.setImageResource(R.drawable.ico_back_white);
                    shareIcon.setImageResource(R.drawable.nav_ico_share_white);
                    updateFavourIcon();
                }
            }
        });
    }

    private void showRule(String rule) {
        // A null or empty rule hides the whole rule section, not just the text.
        if (TextUtils.isEmpty(rule)) {
            ruleLayout.setVisibility(View.GONE);
        } else {
            ruleLayout.setVisibility(View.VISIBLE);
            ruleView.setText(rule);
        }
    }

    private void updateFavourIcon() {
        // Two flags pick one of four icons: favoured chooses active or normal, and titleMode 0
        // chooses the white set for the transparent bar, otherwise the black set.
        if (favoured) {
            if (titleMode == 0) {
                favourIcon.setImageResource(R.drawable.nav_ico_collect_white_active);
            } else {
                favourIcon.setImageResource(R.drawable.nav_ico_collect_black_active);
            }
        } else {
            if (titleMode == 0) {
                favourIcon.setImageResource(R.drawable.nav_ico_collect_white_normal);
            } else {
                favourIcon.setImageResource(R.drawable.nav_ico_collect_black_normal);
            }
        }
    }

    private void showBanner(final List<ShopDetailResult.ImagesListBean> list) {
        // The counter starts at 1/N, and onPageSelected sets it to position + 1. For example, the
        // third of 5 images shows 3/5.
        imageCountView.setText("1/" + list.size());
        // The banner shows the result beans directly, while this copy keeps only their URLs for
        // the big image dialog. Both lists keep the same order, so a click position picks the same
        // image in the dialog.
        final List<ImageBean> imageBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ImageBean image = new ImageBean();
            image.setUrl(list.get(i).getUrl());
            imageBeans.add(image);
        }

        banner.setDelayTime(5000);
        banner.setBannerStyle(5);
        banner.setImages(list);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                ImageLoaderOptions.Builder options = ImageLoader2.load(imageView,
                        ((ShopDetailResult.ImagesListBean) path).getUrl());
                options.placeholder(R.drawable.product_holder_big);
                options.build().show();
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void onBannerClick(int position) {
                new BigImageDialog(context, imageBeans, position).show();
            }
        });
        banner.start();
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                imageCountView.setText((i + 1) + "/" + list.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void showBusiness(List<ShopDetailResult.BusinessListBean> businessBeans) {
        // The section is rebuilt from scratch on each call: one vertical block per business and
        // one row per label.
        LinearLayout layout = findViewById(R.id.layout_business);
        layout.removeAllViews();
        DensityUtils.dp2px(this, 1);
        if (businessBeans == null || businessBeans.size() == 0) {
            ((View) layout.getParent()).setVisibility(View.GONE);
            return;
        } else {
            ((View) layout.getParent()).setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < businessBeans.size(); i++) {
            LinearLayout brandLayout = new LinearLayout(this);
            brandLayout.setOrientation(LinearLayout.VERTICAL);
            // If one business throws, for example on a null label list, the trace is printed and
            // its block is never added, because addView comes after the row loop. The other
            // businesses still render.
            try {
                ShopDetailResult.BusinessListBean businessBean = businessBeans.get(i);
                String imgUrl = businessBean.getImgUrl();

                List<ShopDetailResult.BusinessListBean.LabelListBean> business = businessBean.getLabelList();
                for (int j = 0; j < business.size(); j++) {
                    ShopDetailResult.BusinessListBean.LabelListBean labelListBean = business.get(j);
                    LinearLayout layoutItem = (LinearLayout) View.inflate(this, R.layout.item_restaurant_detail_business, null);
                    ImageView imageView = layoutItem.findViewById(R.id.iv_icon);
                    TextView nameView = layoutItem.findViewById(R.id.tv_title);
                    TextView textView = layoutItem.findViewById(R.id.tv_label);
                    // Later rows keep the icon INVISIBLE rather than GONE, so their text lines up
                    // under the first row.
                    if (j == 0) {// 品牌图标仅显示一次
                        ImageLoaderOptions.Builder options = ImageLoader2.load(imageView,
                                imgUrl);
                        options.build().show();
                    } else {
                        imageView.setVisibility(View.INVISIBLE);
                    }
                    nameView.setText(labelListBean.getTitle());
                    textView.setText(labelListBean.getLabel());
                    layoutItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each row passes its own label's action to shareContent.
                            // labelListBean is a fresh local on each pass, so each listener keeps
                            // its own label.
                            shareContent(labelListBean.getAction());
                        }
                    });
                    brandLayout.addView(layoutItem);
                }
                layout.addView(brandLayout);
                // Applied after addView, replacing the parameters assigned there, so each block
                // takes the full width.
                brandLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void showTags(List<TagListBean> tagListBeans) {
        tagLayout.setAdapter(new TagAdapter<TagListBean>(tagListBeans) {
            @Override
            public View getView(FlowLayout parent, int position, TagListBean tagBean) {
                // Inflated without attaching, because the flow layout adds the returned view
                // itself.
                RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_restaurant_tag, tagLayout, false);
                ((TextView) view.findViewById(R.id.tv_name)).setText(tagBean.getName());
                return view;
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.layout_location:// 点击位置信息
                // Ignores taps before the detail has loaded. The local and English location lists
                // are merged with local entries first, and the dialog opens only when at least one
                // entry exists.
                if (shopDetail != null) {
                    List<LocationInfoBean> locationInfos = new ArrayList<>();
                    if (shopDetail.getLocationInfo() != null)
                        locationInfos.addAll(shopDetail.getLocationInfo());
                    if (shopDetail.getEnLocationInfo() != null)
                        locationInfos.addAll(shopDetail.getEnLocationInfo());
                    if (locationInfos.size() > 0)
                        new ListLocationDialog(this, locationInfos).show();
                }
                break;
            case R.id.iv_share:// 分享商品
                if (code != null) {
                    new ShareDialog(this, code, "1");
                }
                break;
            case R.id.tv_share_add:// 写分享
                shareContent(shopDetail.getShareAction());
                break;
            case R.id.starsView:
            // Taps on the stars and on the "more" row both open the full share list with the same
            // extras. "shop" is the same type string that getShare receives.
            case R.id.layout_share_more:// 查看更多
                Intent intent = new Intent(this, ShareListActivity.class);
                intent.putExtra("code", code);
                intent.putExtra("airportCode", airportCode);
                intent.putExtra("pmCode", "shop");
                startActivity(intent);
                break;
            case R.id.iv_favour:// 收藏
                // Which request runs depends on favoured.
                if (favoured)
                    presenter.cancelFavour(favourId);
                else
                    presenter.addFavour(code);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume, only getFavour can run, because airportCode is still null;
        // showShopInfo sends all three requests itself. Later resumes, such as returning from the
        // share list, refresh favour, shares and count.
        if (code != null) {
            presenter.getFavour(code);
            if (airportCode != null) {
                presenter.getShare(code, airportCode, "shop");
                presenter.getShareNum(code, airportCode);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplies the status bar for the current mode, so coming back to the screen keeps it in
        // step with the toolbar left by the last scroll.
        updateStatusBar(titleMode);
    }

    private void updateStatusBar(int titleMode) {
        // Mode 0 makes the status bar transparent over titleLayout. Any other value gives a white
        // status bar with dark mode set, matching the white toolbar of mode 1.
        if (titleMode == 0) {
            StatusBarUtils.setTransparent(this, titleLayout);
        } else {
            StatusBarUtils.setColor(this, Color.WHITE, 0);
            StatusBarUtils.setDarkMode(this);
        }
    }

    private void showInfo(String businessInfo) {
        // Same rule as showRule: null or empty text hides the whole info section.
        if (TextUtils.isEmpty(businessInfo)) {
            infoLayout.setVisibility(View.GONE);
        } else {
            infoLayout.setVisibility(View.VISIBLE);
            infoView.setText(businessInfo);
        }
    }

    @Override
    public ShoppingDetailPresenter createPresenter() {
        return new ShoppingDetailPresenter(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_shopping_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("");
        // 获取入參code
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            code = bundle.getString("code");
        }
        initViews();
        // code may be null when the intent had no "code" extra. It is passed on as it is.
        presenter.getDetail(code);
    }

    @Override
    public void showShopInfo(ShopDetailResult shopDetailResult) {
        bodyLayout.setVisibility(View.VISIBLE);
        this.shopDetail = shopDetailResult;
        // Both codes are taken from the result before the three follow-up requests below, because
        // those requests need them.
        code = shopDetailResult.getCode();
        airportCode = shopDetailResult.getAirportCode();
        presenter.getShare(code, airportCode, "shop");
        presenter.getFavour(code);
        presenter.getShareNum(code, airportCode);
        nameView.setText(shopDetailResult.getName());
        airportView.setText(shopDetailResult.getAirportName());
        locationView.setText(shopDetailResult.getLocation());
        shortLocationView.setText(shopDetailResult.getSimpleLocation());
        timeView.setText(shopDetailResult.getBusinesshours());
        showTags(shopDetailResult.getTagList());
        showRule(shopDetailResult.getRule());
        showInfo(shopDetailResult.getBusinessInfo());
        showBanner(shopDetailResult.getImagesList());
        showCouponAndFlash(shopDetailResult.getMealCouponButton(), shopDetailResult.getFlashButton());
        showBusiness(shopDetailResult.getBusinessList());
    }

    @Override
    public void showShareListResult(ShareListResult shareListResult) {
        shareListLayout.removeAllViews();
        // Clearing first and hiding the "more" row means a repeated result, which onResume can
        // cause, replaces the list instead of adding to it.
        shareMoreLayout.setVisibility(View.GONE);
        if (shareListResult == null || shareListResult.getList() == null || shareListResult.getList().size() == 0) {
            EmptyView emptyView = new EmptyView(this);
            emptyView.setEmptyImage(R.drawable.empty_comment);
            emptyView.setEmptyText(R.string.empty_comment);
            emptyView.setTopMargin(DensityUtils.dp2px(this, 30));
            shareListLayout.addView(emptyView);
        } else {
            // At most three shares are shown. For example, 5 results show 3 plus the "more" row,
            // while exactly 3 show all three with no "more" row.
            int size = shareListResult.getList().size() > 3 ? 3 : shareListResult.getList().size();
            for (int i = 0; i < size; i++) {
                final ShareBean bean = shareListResult.getList().get(i);
                MyShareLayout layout = new MyShareLayout(this);
                layout.bindShare(bean);
                shareListLayout.addView(layout);
            }
            if (shareListResult.getList().size() > 3)
                shareMoreLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showShareCount(ShareCountResult shareCountResult) {
        // A null result leaves the stars view unchanged.
        if (shareCountResult != null) {
            starsView.bind(shareCountResult.getScore(),
                    shareCountResult.getScoreDesc(),
                    shareCountResult.getLabel(),
                    1);
            starsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessage(String messageId) {
        // A null id clears both the id and the favoured flag, so the next favourite tap calls
        // addFavour.
        favourId = messageId;
        favoured = messageId != null;
        updateFavourIcon();
    }

    public void showCouponAndFlash(final ShopDetailResult.MealCouponButtonBean coupon,
                                   final ShopDetailResult.FlashButtonBean flash) {
        // Everything is hidden first, then each button that is present is shown. The bottom bar
        // appears if either button exists and stays hidden when neither does.
        bottomLayout.setVisibility(View.GONE);
        flashLayout.setVisibility(View.GONE);
        couponLayout.setVisibility(View.GONE);
        if (coupon != null) {
            couponLayout.setVisibility(View.VISIBLE);
            couponView.setText(coupon.getLabel());
            couponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each listener uses the final parameter it captured, so a later call with new
                    // buttons sets new listeners on the same layouts.
                    shareContent(coupon.getAction());
                }
            });
            bottomLayout.setVisibility(View.VISIBLE);
        }
        if (flash != null) {
            flashLayout.setVisibility(View.VISIBLE);
            flashView.setText(flash.getLabel());
            flashLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareContent(flash.getAction());
                }
            });
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }
}
