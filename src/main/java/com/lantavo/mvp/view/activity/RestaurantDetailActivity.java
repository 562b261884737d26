/*
 * Shows one restaurant's detail page and lets the user favour it, share it, and open its reviews
 * and location lists. initView takes the "code" extra, binds the views and asks the presenter for
 * the detail. When the result arrives, showRestaurantDetail reveals the body, takes the code and
 * airport code from the result, and starts three follow-up loads: the share list, the favour state
 * and the share count. The presenter answers through the show* callbacks. detailResult,
 * restaurantCode, airportCode and favourToken are shared between these callbacks, onClick and
 * onResume. onResume repeats the follow-up loads each time the screen returns.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.dialog.BigImageDialog;
import app.dialog.ListLocationDialog;
import app.dialog.ShareDialog;
import app.contract.RestaurantDetailView;

import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.imageloader.baselibrary.ImageLoaderOptions;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.mvp.model.bean.BusinessBean;
import com.lantavo.mvp.model.bean.ImageBean;
import com.lantavo.mvp.model.bean.LocationInfoBean;
import com.lantavo.mvp.model.bean.ProductLocationBean;
import com.lantavo.mvp.model.bean.ShareBean;
import com.lantavo.mvp.model.bean.TagListBean;
import com.lantavo.mvp.model.result.RestaurantDetailResult;
import com.lantavo.mvp.model.result.ShareCountResult;
import com.lantavo.mvp.model.result.ShareListResult;
import com.lantavo.mvp.presenter.RestaurantDetailPresenter;
import com.lantavo.mvp.view.adapter.ViewPagerAdapter;
import com.lantavo.widget.LabelScrollViews;
import com.lantavo.widget.MyScrollView;
import com.lantavo.widget.MyShareLayout;
import com.lantavo.widget.ProductStarsView;
import com.lantavo.widget.RoundImageView;
import com.lantavo.widget.empty.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rendering is driven by the presenter callbacks declared in RestaurantDetailView. User input
 * arrives through onClick.
 */
public class RestaurantDetailActivity extends BaseActivity<RestaurantDetailPresenter>
        implements RestaurantDetailView {

    /**
     * Holds the last result passed to showRestaurantDetail and stays null until then. onClick
     * reads its share action, location lists and buy-meal action.
     */
    private RestaurantDetailResult detailResult;
    /**
     * Starts as the "code" extra and is then replaced by the code in the detail result. It keys
     * every presenter call and is passed on to ShareListActivity.
     */
    private String restaurantCode;
    /**
     * Set only from the detail result. onResume checks it before reloading the share list and
     * count, so those reloads wait for the first detail.
     */
    private String airportCode;
    private ViewPager bannerPager;
    private ProductStarsView starsView;
    private LabelScrollViews labelViews;
    private TextView tvLocation,
            tvLocationIndoor,
            tvName,
            tvTime,
            tvAirport,
            tvImgNum,
            tvRule,
            tvRemark;
    private View bodyLayout;
    private ImageView ivFavour;
    private LinearLayout layoutRule;
    private LinearLayout layoutRemark;
    private LinearLayout layoutShareList;
    private LinearLayout layoutShareMore;
    private LinearLayout layoutMealBuy;
    /**
     * Token passed to showMessage. Non-null means the restaurant is favoured, and it is the value
     * given to cancelFavour.
     */
    private String favourToken;
    private TextView tvLocationShort;


    @Override
    public RestaurantDetailPresenter createPresenter() {
        return new RestaurantDetailPresenter(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_restaurant_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The title stays blank, and the restaurant name is shown in tvName instead.
        setTitle("");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.getString("name");
            restaurantCode = extras.getString("code");
        }
        initViews();
        // restaurantCode is still null here if there are no extras or no "code" key.
        presenter.loadDetail(restaurantCode);
    }

    @Override
    public void showRestaurantDetail(RestaurantDetailResult data) {
        // Reveals the body that initViews left invisible, now that there is data to show.
        bodyLayout.setVisibility(View.VISIBLE);
        detailResult = data;
        // Later calls use the server's code rather than the one from the intent.
        restaurantCode = data.getCode();
        airportCode = data.getAirportCode();
        // These three requests report back through showShareList, showMessage and showShareCount.
        // onResume issues the same requests again on later resumes.
        presenter.loadShareList(restaurantCode, airportCode, "restaurant");
        presenter.loadFavourState(restaurantCode);
        presenter.loadShareCount(restaurantCode, airportCode);
        tvAirport.setText(data.getAirportName());
        tvLocation.setText(data.getLocation());
        tvLocationShort.setText(data.getSimpleLocation());
        tvTime.setText(data.getBusinesshours());
        // Each setter below shows or hides its own section depending on whether its data is empty.
        setTags(data.getTagList());
        setRemark(data.getRemark());
        setRule(data.getRule());
        setImages(data.getImagesList());
        setBusiness(data.getBusinessList());
        setBuyMeal(data.getBuyMeal());
        setLocationIndoor(data.getProductLocation());
        tvName.setText(data.getName());
    }

    private void setLocationIndoor(ProductLocationBean productLocation) {
        // The indoor label is shown only when the state is exactly "1". A null bean or any other
        // state hides it.
        if (productLocation == null || !"1".equals(productLocation.getState()))
            tvLocationIndoor.setVisibility(View.GONE);
        else
            tvLocationIndoor.setVisibility(View.VISIBLE);
    }

    @Override
    public void showShareList(ShareListResult data) {
        // Clearing first keeps repeated calls from onResume from stacking duplicate rows.
        layoutShareList.removeAllViews();
        layoutShareMore.setVisibility(View.GONE);
        // A null result, a null list and an empty list all produce the same empty placeholder.
        if (data == null || data.getList() == null || data.getList().size() == 0) {
            EmptyView emptyView = new EmptyView(this);
            emptyView.setEmptyImage(R.drawable.empty_comment);
            emptyView.setEmptyText(R.string.empty_comment);
            emptyView.setTopMargin(DensityUtils.dp2px(this, 30.0F));
            layoutShareList.addView(emptyView);
            return;
        }
        // at most three shares are shown inline, the rest behind "more"
        int size = data.getList().size() > 3 ? 3 : data.getList().size();
        // With 5 shares, size is 3 and "more" becomes visible. With 2 shares, both are shown and
        // "more" stays hidden.
        for (int i = 0; i < size; i++) {
            ShareBean beans = data.getList().get(i);
            MyShareLayout layout = new MyShareLayout(this);
            layout.bindShare(beans);
            layoutShareList.addView(layout);
        }
        // The link appears only for strictly more than three shares, so exactly three shows every
        // share with no link.
        if (data.getList().size() > 3) {
            layoutShareMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showShareCount(ShareCountResult data) {
        // On null data the stars view keeps whatever visibility it already had.
        if (data != null) {
            starsView.bind(data.getScore(), data.getScoreDesc(), data.getLabel(), 1);
            starsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessage(String token) {
        favourToken = token;
        favoured = (favourToken != null);
        updateFavourIcon();
    }

    private void initViews() {
        MyScrollView scrollView = findViewById(R.id.scrollView);
        bodyLayout = findViewById(R.id.layout_body);
        // INVISIBLE hides the content until showRestaurantDetail makes it visible.
        bodyLayout.setVisibility(View.INVISIBLE);
        bannerPager = findViewById(R.id.banner);
        tvName = findViewById(R.id.tv_name);
        labelViews = findViewById(R.id.labelViews);
        // Every id that onClick switches on is looked up here through findView with true.
        starsView = (ProductStarsView) findView(R.id.starsView, true);
        tvLocationShort = findViewById(R.id.tv_location_short);
        tvLocation = findViewById(R.id.tv_location);
        tvLocationIndoor = findViewById(R.id.tv_location_indoor);
        tvTime = findViewById(R.id.tv_time);
        tvAirport = findViewById(R.id.tv_airport);
        tvImgNum = findViewById(R.id.tv_img_num);
        tvRule = findViewById(R.id.tv_rule);
        tvRemark = findViewById(R.id.tv_remark);
        ivFavour = (ImageView) findView(R.id.iv_favour, true);
        ImageView shareIcon = (ImageView) findView(R.id.iv_share, true);
        TextView shareAddText = (TextView) findView(R.id.tv_share_add, true);
        findView(R.id.layout_location, true);
        layoutRule = findViewById(R.id.layout_rule);
        layoutRemark = findViewById(R.id.layout_remark);
        layoutShareList = findViewById(R.id.layout_shareList);
        LinearLayout flashLayout = (LinearLayout) findView(R.id.layout_flash, true);
        TextView flashText = findViewById(R.id.tv_flash);
        TextView flashDiscountText = findViewById(R.id.tv_flash_discount);
        TextView couponText = findViewById(R.id.tv_coupon);
        LinearLayout couponLayout = (LinearLayout) findView(R.id.layout_coupon, true);
        LinearLayout bottomLayout = findViewById(R.id.layout_bottom);
        layoutShareMore = (LinearLayout) findView(R.id.layout_share_more, true);
        layoutMealBuy = (LinearLayout) findView(R.id.layout_meal_buy, true);
    }

    private void setRemark(String remark) {
        // A null or empty remark hides the whole remark section, not just the text.
        if (TextUtils.isEmpty(remark))
            layoutRemark.setVisibility(View.GONE);
        else {
            tvRemark.setText(remark);
            layoutRemark.setVisibility(View.VISIBLE);
        }
    }

    private void setRule(String rule) {
        // Same rule as setRemark: a null or empty rule hides the rule section.
        if (TextUtils.isEmpty(rule))
            layoutRule.setVisibility(View.GONE);
        else {
            tvRule.setText(rule);
            layoutRule.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Selects the icon set in updateFavourIcon: 0 picks the white drawables and anything else the
     * black ones. Nothing in this class changes it from 1.
     */
    private int themeMode = 1;
    /**
     * Kept equal to favourToken != null by showMessage. onClick reads it to choose between cancel
     * and add.
     */
    private boolean favoured = false;

    private void updateFavourIcon() {
        // Chooses one of four drawables from two inputs: favoured or not, and white or black
        // theme.
        if (favoured) {
            if (themeMode == 0)
                ivFavour.setImageResource(R.drawable.nav_ico_collect_white_active);
            else
                ivFavour.setImageResource(R.drawable.nav_ico_collect_black_active);
        } else {
            if (themeMode == 0)
                ivFavour.setImageResource(R.drawable.nav_ico_collect_white_normal);
            else
                ivFavour.setImageResource(R.drawable.nav_ico_collect_black_normal);
        }
    }

    private void setImages(final List<RestaurantDetailResult.ImagesListBean> list) {
        // The counter starts at "1/N" with N the image count. The list is used without a null
        // check, so a non-null list is expected.
        tvImgNum.setText(buildPageCount("1", "" + list.size()));
        // A parallel list of ImageBeans, one per banner image, handed to the full-size viewer.
        final List<ImageBean> images = new ArrayList<>();
        ArrayList<View> imageList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String url = list.get(i).getUrl();
            ImageBean bean = new ImageBean();
            bean.setUrl(url);
            images.add(bean);
            RoundImageView imageView = (RoundImageView) getLayoutInflater().inflate(
                    R.layout.viewpager_image, bannerPager, false);
            ImageLoaderOptions.Builder builder = ImageLoader2.load(imageView, url);
            builder.placeholder(R.drawable.product_holder_big);
            builder.build().show();
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pager's current item is read when the image is tapped, so the viewer
                    // opens on the page being shown.
                    new BigImageDialog(context, images, bannerPager.getCurrentItem(), true).show();
                }
            });
            imageList.add(imageView);
        }
        bannerPager.setPageMargin(DensityUtils.dp2px(this, 5.0F));
        bannerPager.setAdapter(new ViewPagerAdapter(imageList));
        // Keeps up to three pages on each side of the current one alive instead of rebuilding them
        // during swipes.
        bannerPager.setOffscreenPageLimit(3);
        // Removes any listener from an earlier call, so only one listener updates the counter.
        bannerPager.clearOnPageChangeListeners();
        bannerPager.setCurrentItem(0);
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is 0-based. Selecting the third of 8 pages (position 2) shows "3/8".
                tvImgNum.setText(buildPageCount("" + (position + 1), "" + list.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setBusiness(List<RestaurantDetailResult.BusinessListBean> businessList) {
        LinearLayout layout = findViewById(R.id.layout_business);
        // Rows from an earlier call are removed first. An empty or null list hides the parent
        // container, including anything else inside it.
        layout.removeAllViews();
        if (businessList == null || businessList.size() == 0) {
            ((View) layout.getParent()).setVisibility(View.GONE);
            return;
        } else
            ((View) layout.getParent()).setVisibility(View.VISIBLE);

        // Each business gets a vertical container holding one inflated row per label.
        for (int i = 0; i < businessList.size(); i++) {
            LinearLayout item = new LinearLayout(this);
            item.setOrientation(LinearLayout.VERTICAL);
            // If a business throws, for example because its label list is null, the error is
            // printed and that container is never added. The remaining businesses still render.
            try {
                RestaurantDetailResult.BusinessListBean businessListBean = businessList.get(i);
                String imgUrl = businessListBean.getImgUrl();
                List<RestaurantDetailResult.BusinessListBean.LabelListBean> labelList =
                        businessListBean.getLabelList();
                for (int i1 = 0; i1 < labelList.size(); i1++) {
                    final RestaurantDetailResult.BusinessListBean.LabelListBean
                            labelListBean = labelList.get(i1);

                    LinearLayout itemContent =
                            (LinearLayout) getLayoutInflater().inflate(R.layout.item_restaurant_detail_business,
                                    item,
                                    false);
                    ImageView iv = itemContent.findViewById(R.id.iv_icon);
                    TextView tvTitle = itemContent.findViewById(R.id.tv_title);
                    TextView tvLabel = itemContent.findViewById(R.id.tv_label);
                    // only the first label row of a business shows its icon
                    if (i1 == 0) {
                        ImageLoader2.load(iv, imgUrl).build().show();
                    } else {
                        // INVISIBLE rather than GONE keeps the icon's space in the later rows.
                        iv.setVisibility(View.INVISIBLE);
                    }
                    tvTitle.setText(labelListBean.getTitle());
                    tvLabel.setText(labelListBean.getLabel());
                    itemContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each row passes its own label's action to shareContent.
                            // labelListBean is final so the listener can capture it.
                            shareContent(labelListBean.getAction());
                        }
                    });
                    item.addView(itemContent);
                }
                layout.addView(item);
                // Rows fill the width and wrap their height.
                item.setLayoutParams(
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setTags(List<TagListBean> list) {
        // A null or empty tag list hides the label strip entirely.
        if (null == list || list.size() == 0) {
            labelViews.setVisibility(View.GONE);
            return;
        }
        List<BusinessBean> labelList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TagListBean bean = list.get(i);
            // Each tag name becomes a BusinessBean with fixed background, border and font colors,
            // so every tag looks the same.
            BusinessBean business = new BusinessBean();
            business.setFont(bean.getName());
            business.setBgColor("#FFFFFF");
            business.setBorderColor("#E5E5E5");
            business.setFontColor("#767676");
            labelList.add(business);
        }
        labelViews.setDate(labelList);
        labelViews.setVisibility(View.VISIBLE);
    }

    /**
     * A non-null bean fills the title, label and icon of the buy-meal row and shows it. Null hides
     * the row.
     */
    public void setBuyMeal(RestaurantDetailResult.BuyMealBean buyMealBean) {
        if (null != buyMealBean) {
            layoutMealBuy.setVisibility(View.VISIBLE);
            TextView title = layoutMealBuy.findViewById(R.id.tv_title);
            TextView label = layoutMealBuy.findViewById(R.id.tv_label);
            ImageView ivIcon = layoutMealBuy.findViewById(R.id.iv_icon);
            title.setText(buyMealBean.getKey());
            label.setText(buyMealBean.getLabel());
            ImageLoader2.load(ivIcon, buyMealBean.getIconUrl()).build().show();
        } else {
            layoutMealBuy.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent;
        // Dispatches the taps registered through findView in initViews.
        switch (view.getId()) {

            case R.id.tv_share_add:
                // Reads detailResult, which is set only after showRestaurantDetail has run.
                shareContent(detailResult.getShareAction());
                break;
            case R.id.iv_favour:
                // A favoured restaurant is cancelled by its token. Otherwise it is added by its
                // code.
                if (favoured) {
                    presenter.cancelFavour(favourToken);
                } else {
                    presenter.addFavourite(restaurantCode);
                }
                break;
            case R.id.iv_share:
                // The share dialog needs a code, so taps before any code is known do nothing.
                if (restaurantCode != null) {
                    new ShareDialog(this, restaurantCode, "1");
                }
                break;
            case R.id.layout_location:
                // Combines getLocationInfo followed by getEnLocationInfo, skipping either one when
                // null. The dialog opens only if at least one entry results.
                List<LocationInfoBean> locationInfos = new ArrayList<>();
                if (detailResult.getLocationInfo() != null) {
                    locationInfos.addAll(detailResult.getLocationInfo());
                }
                if (detailResult.getEnLocationInfo() != null) {
                    locationInfos.addAll(detailResult.getEnLocationInfo());
                }
                if (locationInfos.size() > 0) {
                    ListLocationDialog listLocationDialog = new ListLocationDialog(this, locationInfos);
                    listLocationDialog.show();
                }

                break;
            // The stars view and the "more" link open the same share list, with the code, the
            // airport code and "restaurant" as extras.
            case R.id.starsView:
            case R.id.layout_share_more:
                intent = new Intent(this, ShareListActivity.class);
                intent.putExtra("code", restaurantCode);
                intent.putExtra("airportCode", airportCode);
                intent.putExtra("pmCode", "restaurant");
                startActivity(intent);
                break;
            case R.id.layout_meal_buy:
                // layout_meal_buy is visible only after setBuyMeal received a non-null bean, so
                // getBuyMeal is expected to be non-null here.
                shareContent(detailResult.getBuyMeal().getAction());
                break;
        }
    }

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the first detail arrives, airportCode is null, so only the favour state is
        // reloaded. After that, the share list and count refresh on every resume.
        if (restaurantCode != null) {
            presenter.loadFavourState(restaurantCode);
            if (airportCode != null) {
                presenter.loadShareList(restaurantCode, airportCode, "restaurant");
                presenter.loadShareCount(restaurantCode, airportCode);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Formats the banner counter as "index/count" and sizes only the index characters at 13dp (the
     * true flag means dip). For "12/20", the span covers "12".
     */
    private SpannableStringBuilder buildPageCount(String pageIndex, String pageCount) {
        SpannableStringBuilder builder = new SpannableStringBuilder(pageIndex + "" + "/" + pageCount);
        builder.setSpan(
                new AbsoluteSizeSpan(13, true),
                0,
                pageIndex.length(),
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return builder;
    }


}
