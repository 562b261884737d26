/*
 * Shows one lounge's detail screen and keeps its favourite state, action buttons and shared
 * reviews in step with the presenter. initView reads the lounge code from the launching intent,
 * binds the views and asks the presenter for the detail. The presenter answers through
 * showLoungeDetail, which stores the result, takes the code and airport code from it, starts the
 * button, review, favourite and score loads, and fills each section through the private show
 * helpers. onResume repeats those four loads whenever the codes are known. The later callbacks and
 * several click branches read the stored detail result, which is set only in showLoungeDetail.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.arms.imageloader.baselibrary.ImageLoaderOptions;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.bean.BusinessBean;
import com.lantavo.mvp.model.bean.CombosetBean;
import com.lantavo.mvp.model.bean.ImageBean;
import com.lantavo.mvp.model.bean.LocationInfoBean;
import com.lantavo.mvp.model.bean.LoungeLableTagBean;
import com.lantavo.mvp.model.bean.ProductLocationBean;
import com.lantavo.mvp.model.bean.ShareBean;
import com.lantavo.mvp.model.bean.TagListBean;
import com.lantavo.mvp.model.bean.WorkingStateBean;
import com.lantavo.mvp.model.result.LoungeDetailButtonResult;
import com.lantavo.mvp.model.result.LoungeDetailResult;
import com.lantavo.mvp.model.result.ShareCountResult;
import com.lantavo.mvp.model.result.ShareListResult;
import com.lantavo.mvp.presenter.LoungeDetailPresenter;
import com.lantavo.mvp.view.adapter.ViewPagerAdapter;
import com.lantavo.widget.LabelScrollViews;
import com.lantavo.widget.LoungeTitleView;
import com.lantavo.widget.MyShareLayout;
import com.lantavo.widget.MyTextView;
import com.lantavo.widget.MyTypeFace;
import com.lantavo.widget.ProductStarsView;
import com.lantavo.widget.RoundImageView;
import com.lantavo.widget.empty.EmptyView;

import app.contract.LoungeDetailView;
import app.dialog.BigImageDialog;
import app.dialog.ComboDetailDialog;
import app.dialog.ListLocationDialog;
import app.dialog.ShareDialog;
import app.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoungeDetailActivity extends BaseActivity<LoungeDetailPresenter> implements LoungeDetailView {

    /**
     * Root of the scrolling content: hidden by initViews and made visible only once a detail
     * result arrives.
     */
    private View bodyLayout;
    /**
     * Read only by updateFavourIcon, where 0 picks the white icons and any other value the black
     * ones; it is assigned only here, so it stays 1 in this class.
     */
    private int themeMode = 1;
    private ViewPager bannerPager;
    private TextView shortLocationText;
    private TextView locationText;
    private TextView indoorLocationText;
    private TextView imageCountText;
    private TextView airportText;
    private LinearLayout comboLayout;
    /**
     * Guard so that one drag toward the combo "more" page starts the combo list only once; it is
     * set in onPageScrolled and cleared 1000 ms later.
     */
    private boolean comboScrolling = false;
    private LoungeTitleView titleView;
    private LabelScrollViews labelViews;
    private ImageView pullImage;
    private TextView ruleText;
    private TextView tipsText;
    private ViewGroup tipsLayout;
    private LinearLayout facilityLayout;
    private LinearLayout ruleLayout;

    private LinearLayout shareListLayout;
    private ProductStarsView starsView;

    private LinearLayout useCardLayout;
    private LinearLayout buyLayout;
    private TextView buyText;
    private TextView useCardText;
    private LinearLayout bottomLayout;
    private LinearLayout mealTimeLayout;
    private GridView facilityGrid;
    private TextView timeText;


    private ImageView favourImage;
    private ImageView tagImage;

    /**
     * Lounge code: first the "code" intent extra (null when the intent has no extras), then
     * overwritten by the code in each detail result.
     */
    private String code;
    /**
     * Set only from the detail result, so it is null until the first detail arrives and onResume
     * skips the review loads before then.
     */
    private String airportCode;
    /**
     * Favourite record code delivered to showMessage; it is what cancelFavour needs, while
     * addFavour takes the lounge code instead.
     */
    private String favourCode;

    /**
     * Mirrors favourCode != null; decides in onClick whether the favourite icon adds or cancels.
     */
    private boolean favourited = false;

    private LinearLayout shareMoreLayout;


    /**
     * Binds every view field; must run before any presenter callback, since each of those writes
     * into these fields. The ids fetched with findView(..., true) are the same ones onClick
     * switches on.
     */
    private void initViews() {
        bodyLayout = findViewById(R.id.layout_body);
        // INVISIBLE rather than GONE keeps the body's space in the layout while its fields are
        // still empty.
        bodyLayout.setVisibility(View.INVISIBLE);

        bannerPager = findViewById(R.id.banner);


        titleView = findViewById(R.id.tv_name);

        starsView = findView(R.id.starsView, true);

        labelViews = findViewById(R.id.labelViews);
        shortLocationText = findViewById(R.id.tv_location_short);
        locationText = findViewById(R.id.tv_location);
        indoorLocationText = findViewById(R.id.tv_location_indoor);
        timeText = findViewById(R.id.tv_time);
        airportText = findViewById(R.id.tv_airport);
        imageCountText = findViewById(R.id.tv_img_num);
        ruleText = findViewById(R.id.tv_rule);
        tipsText = findViewById(R.id.tv_tips);
        tipsLayout = findViewById(R.id.layout_tips);
        pullImage = findView(R.id.iv_pull, true);


        favourImage = findView(R.id.iv_favour, true);
        ImageView shareImage = findView(R.id.iv_share, true);
        TextView shareAddText = findView(R.id.tv_share_add, true);
        findView(R.id.layout_location, true);

        facilityLayout = findViewById(R.id.layout_facility);
        ruleLayout = findViewById(R.id.layout_rule);

        shareListLayout = findViewById(R.id.layout_shareList);
        mealTimeLayout = findViewById(R.id.layout_meal_time);
        comboLayout = findViewById(R.id.layout_combo);

        RelativeLayout comboLayoutContainer = findViewById(R.id.layout_combo_container);


        facilityGrid = findViewById(R.id.gv_facility);
        buyLayout = findView(R.id.layout_buy, true);

        buyText = findViewById(R.id.tv_buy);
        TextView buyPriceText = findViewById(R.id.tv_buy_price);
        useCardText = findViewById(R.id.tv_useCard);
        useCardLayout = findView(R.id.layout_useCard, true);
        bottomLayout = findViewById(R.id.layout_bottom);


        shareMoreLayout = findView(R.id.layout_share_more, true);

        tagImage = findViewById(R.id.iv_tag);
    }

    /**
     * Chooses one of four icons: favourited picks the active or normal drawable, and themeMode 0
     * picks white over black. Call it after every change to favourited, since the icon is not
     * otherwise refreshed.
     */
    private void updateFavourIcon() {
        if (favourited) {
            if (themeMode == 0) {
                favourImage.setImageResource(R.drawable.nav_ico_collect_white_active);
            } else {
                favourImage.setImageResource(R.drawable.nav_ico_collect_black_active);
            }
        } else {
            if (themeMode == 0) {
                favourImage.setImageResource(R.drawable.nav_ico_collect_white_normal);
            } else {
                favourImage.setImageResource(R.drawable.nav_ico_collect_black_normal);
            }
        }
    }


    /**
     * Builds one banner page per image plus a parallel ImageBean list for the full-screen viewer,
     * then shows a counter such as "1/4" for four images.
     */
    private void showImages(final List<LoungeDetailResult.ImagesListBean> dataList) {
        imageCountText.setText(buildCountText("1", "" + dataList.size()));

        final List<ImageBean> images = new ArrayList<>();

        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            String url = dataList.get(i).getUrl();
            ImageBean imageBean = new ImageBean();
            imageBean.setUrl(url);
            images.add(imageBean);

            RoundImageView image = (RoundImageView) getLayoutInflater().inflate(R.layout.viewpager_image, bannerPager, false);
            ImageLoaderOptions.Builder builder = ImageLoader2.load(image, url);
            builder.placeholder(R.drawable.product_holder_big);
            builder.build().show();
            // The click opens the viewer at the pager's current item rather than the loop index,
            // so every page opens at the image being shown; by the time a click can happen the
            // loop has filled the whole images list.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigImageDialog dialog = new BigImageDialog(context, images, bannerPager.getCurrentItem(), true);
                    dialog.show();
                }
            });
            views.add(image);
        }

        // 5 dp gap between pages; the offscreen limit keeps up to three pages on each side of the
        // current one alive.
        bannerPager.setPageMargin(DensityUtils.dp2px(this, 5));
        bannerPager.setAdapter(new ViewPagerAdapter(views));
        bannerPager.setOffscreenPageLimit(3);
        // Dropping old listeners stops a repeated call from leaving a counter that still uses an
        // earlier list's size.
        bannerPager.clearOnPageChangeListeners();
        bannerPager.setCurrentItem(0);
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages are zero-based, so moving to the third of four images gives position 2 and
                // the text "3/4".
                imageCountText.setText(buildCountText("" + (position + 1), "" + dataList.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Hides the label row for a null or empty list; otherwise turns each tag name into a label
     * with a fixed white fill, light grey border and grey text.
     */
    private void showTags(List<TagListBean> tagListBeans) {
        if (tagListBeans == null || tagListBeans.size() == 0) {
            labelViews.setVisibility(View.GONE);
            return;
        }

        List<BusinessBean> businessBeans = new ArrayList<>();
        for (TagListBean tagListBean : tagListBeans) {
            BusinessBean businessBean = new BusinessBean();
            businessBean.setFont(tagListBean.getName());
            businessBean.setBgColor("#FFFFFF");
            businessBean.setBorderColor("#E5E5E5");
            businessBean.setFontColor("#767676");
            businessBeans.add(businessBean);
        }
        labelViews.setDate(businessBeans);
        labelViews.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_lounge_detail;
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }

    /**
     * A missing extras bundle leaves code null, and that null is still passed to loadDetail.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("");

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            String name = bundle.getString("name");

            code = bundle.getString("code");
        }

        initViews();

        presenter.loadDetail(code);
    }


    /**
     * Dispatches clicks by view id. The share-add and location branches read detailResult, so they
     * rely on showLoungeDetail having run first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_pull:
                // The pull arrow toggles the notice text: selected means expanded to up to 100
                // lines, unselected folds it back to 2.
                pullImage.setSelected(!pullImage.isSelected());
                if (pullImage.isSelected()) {
                    tipsText.setMaxLines(100);
                } else {
                    tipsText.setMaxLines(2);
                }
                break;
            case R.id.iv_favour:
                // Cancelling needs the favourite record code from showMessage; adding needs only
                // the lounge code.
                if (favourited) {
                    presenter.cancelFavour(favourCode);
                } else {
                    presenter.addFavour(code);
                }
                break;
            case R.id.iv_share:
                if (code != null) {
                    ShareDialog dialog = new ShareDialog(this, code, "1");
                }
                break;
            case R.id.tv_share_add:
                // Hands the share action from the loaded detail to shareContent.
                shareContent(detailResult.getShareAction());
                break;
            case R.id.layout_location:
                // Joins the local and English location entries, local ones first; the dialog opens
                // only if at least one entry exists.
                List<LocationInfoBean> locationBeans = new ArrayList<>();

                if (detailResult.getLocationInfo() != null) {
                    locationBeans.addAll(detailResult.getLocationInfo());
                }
                if (detailResult.getEnInfo() != null) {
                    locationBeans.addAll(detailResult.getEnInfo());
                }
                if (locationBeans.size() > 0) {
                    new ListLocationDialog(LoungeDetailActivity.this, locationBeans).show();
                }
                break;
            // Both the "more" link and the score view open the full review list with the lounge
            // code, airport code and the fixed type "lounge".
            case R.id.layout_share_more:
            case R.id.starsView:
                Intent intent = new Intent(LoungeDetailActivity.this, ShareListActivity.class);
                intent.putExtra("code", code);
                intent.putExtra("airportCode", airportCode);
                intent.putExtra("pmCode", "lounge");
                LoungeDetailActivity.this.startActivity(intent);
                break;

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes on every return to the screen, so the favourite, buttons and reviews reflect
        // changes made elsewhere. The review loads wait for airportCode, which only a detail
        // result sets; on the first showing showLoungeDetail makes the same four calls itself.
        if (code != null) {
            presenter.loadFavour(code);
            presenter.loadButton(code);
            if (airportCode != null) {
                presenter.loadShareList(code, airportCode, "lounge");
                presenter.loadShareCount(code, airportCode);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Formats "index/count" and enlarges only the index to 13 dp (the true flag means dip units).
     * For "3/10" the span covers characters 0 to 1, the "3", while "/10" keeps the view's own
     * size.
     */
    private SpannableStringBuilder buildCountText(String indexTemp, String count) {
        String text = indexTemp + "/" + count;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(13, true);
        builder.setSpan(sizeSpan, 0, indexTemp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * Grid adapter over facilityItems; the field must be filled before the adapter is attached.
     * getView inflates a fresh row each call without reusing convertView, and getItem always
     * returns null, so callers must use the position.
     */
    class FacilityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return facilityItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, R.layout.item_lounge_facility, null);
            TextView textView = view.findViewById(R.id.tv_facility);
            ImageView imageView = view.findViewById(R.id.iv_facility);
            // Each map holds the "text" and "pic" keys written by showFacilities.
            textView.setText(facilityItems.get(position).get("text"));
            ImageLoaderOptions.Builder builder = ImageLoader2.load(imageView, facilityItems.get(position).get("pic"));
            builder.build().show();
            return view;
        }
    }

    /**
     * Facility entries parsed by showFacilities, one map per entry with "text" and "pic" keys.
     */
    private ArrayList<HashMap<String, String>> facilityItems;


    /**
     * Parses entries separated by "||", each in the form text#_#image URL. Only entries containing
     * "http" are kept: for "Showers#_# followed by an http image address||Bar", "Showers" is kept
     * and "Bar" is dropped. An entry that has "http" but no "#_#" fails at index 1, is caught and
     * skipped. The section shows whenever the input string is non-empty, even if no entry
     * survived.
     */
    private void showFacilities(String applyItems) {

        if (applyItems != null && applyItems.length() > 0) {
            facilityItems = new ArrayList<>();
            String[] apply = applyItems.split("\\|\\|");
            for (int i = 0; i < apply.length; i++) {
                if (apply[i].contains("http")) {
                    try {
                        String[] text_pic = apply[i].split("#_#");
                        HashMap<String, String> map = new HashMap<>();
                        map.put("text", text_pic[0]);
                        map.put("pic", text_pic[1]);
                        facilityItems.add(map);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            facilityGrid.setAdapter(new FacilityAdapter());
            facilityLayout.setVisibility(View.VISIBLE);
        } else {
            facilityLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Hides the rule block for null or empty text; otherwise each "||" separator becomes a line
     * break.
     */
    private void showRule(String rule) {
        if (TextUtils.isEmpty(rule)) {
            ruleLayout.setVisibility(View.GONE);
        } else {
            ruleText.setText(rule.replace("||", "\n"));
            ruleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public LoungeDetailPresenter createPresenter() {
        return new LoungeDetailPresenter(this);
    }

    private LoungeDetailResult detailResult;

    /**
     * Code and airportCode are taken from the result before the loads start, so every following
     * request uses the server's values rather than the intent extra.
     */
    @Override
    public void showLoungeDetail(LoungeDetailResult result) {
        bodyLayout.setVisibility(View.VISIBLE);
        detailResult = result;

        code = result.getCode();
        airportCode = result.getAirportCode();

        // The same four loads as onResume; here they run as soon as the codes are known.
        presenter.loadButton(code);
        presenter.loadShareList(code, airportCode, "lounge");

        presenter.loadFavour(code);
        presenter.loadShareCount(code, airportCode);

        airportText.setText(result.getAirportName());
        locationText.setText(result.getCompleteLocation());
        shortLocationText.setText(result.getSimpleLocation());
        timeText.setText(result.getBusinesshours());

        showIndoorState(result.getProductLocation());

        showTags(result.getTagList());

        showRule(result.getRule());

        showImages(result.getImagesList());

        showFacilities(result.getApplyItems());

        showFoodTime(result.getFoodTime());

        // A flag of exactly "Y" adds the trailing "more" page to the combo pager.
        showCombos(result.getComboset(), "Y".equals(result.getFlag()));

        showNotice(result.getWorkingState());

        showTagIcon(result.getLableTag());

        // The title gets both the name and the working state, which showNotice also reads for its
        // tip text.
        titleView.setData(result.getName(), result.getWorkingState());

    }


    /**
     * Rebuilds the review preview from scratch: the list is cleared and the "more" link hidden
     * first, so repeated onResume calls never stack old entries.
     */
    @Override
    public void showShareList(ShareListResult result) {
        shareListLayout.removeAllViews();
        shareMoreLayout.setVisibility(View.GONE);
        // A null result, null list or empty list all show the empty placeholder, set 30 dp from
        // the top.
        if (result == null || result.getList() == null || result.getList().size() == 0) {
            EmptyView emptyView = new EmptyView(this);

            emptyView.setEmptyImage(R.drawable.empty_comment);

            emptyView.setEmptyText(R.string.empty_comment);

            emptyView.setTopMargin(DensityUtils.dp2px(this, 30));

            shareListLayout.addView(emptyView);

            return;
        }


        // At most three reviews are shown: five reviews give three rows and the "more" link,
        // exactly three give three rows and no link.
        int size = result.getList().size() > 3 ? 3 : result.getList().size();
        for (int i = 0; i < size; i++) {
            ShareBean shareBean = result.getList().get(i);
            MyShareLayout shareLayout = new MyShareLayout(this);
            shareLayout.bindShare(shareBean);


            shareListLayout.addView(shareLayout);
        }

        if (result.getList().size() > 3) {
            shareMoreLayout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * A null result leaves the score view as it was; otherwise it binds the score, its text and
     * label and makes the view visible.
     */
    @Override
    public void showShareCount(ShareCountResult result) {
        if (result != null) {
            starsView.bind(result.getScore(), result.getScoreDesc(), result.getLabel(), 1);
            starsView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A non-null code means the lounge is a favourite; null means it is not, and onClick will then
     * offer adding.
     */
    @Override
    public void showMessage(String favourCode) {
        this.favourCode = favourCode;

        favourited = favourCode != null;
        updateFavourIcon();
    }


    /**
     * Hides the bar and both buttons first so buttons from a previous call disappear when the new
     * result lacks them; the bar reappears if either button is present.
     */
    @Override
    public void showDetailButton(final LoungeDetailButtonResult buttonResult) {
        bottomLayout.setVisibility(View.GONE);
        useCardLayout.setVisibility(View.GONE);
        buyLayout.setVisibility(View.GONE);

        if (buttonResult == null) {
            return;
        }

        if (buttonResult.getCardButton() != null) {
            useCardLayout.setVisibility(View.VISIBLE);
            useCardText.setText(buttonResult.getCardButton().getLabel());
            // The card button logs an analytics event before passing its action on; both buttons
            // hand their action to shareContent.
            useCardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.onEvent(context, "8.0LoungeCard");
                    shareContent(buttonResult.getCardButton().getAction());
                }
            });
            bottomLayout.setVisibility(View.VISIBLE);
        }


        if (buttonResult.getBuyButton() != null) {
            buyLayout.setVisibility(View.VISIBLE);
            buyText.setText(buttonResult.getBuyButton().getLabel());
            buyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareContent(buttonResult.getBuyButton().getAction());
                }
            });
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null state changes nothing, so the tips keep whatever an earlier call set.
     */
    private void showNotice(WorkingStateBean workingState) {
        if (workingState == null) {
            return;
        }

        if (TextUtils.isEmpty(workingState.getNoticeTips())) {
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsLayout.setVisibility(View.VISIBLE);
            tipsText.setText(workingState.getNoticeTips());

            // getLineCount reports 0 until the new text has been laid out, so the text stays
            // invisible and the line check runs from a posted task. Over two lines, it is folded
            // to 2 with the arrow shown unselected; otherwise the arrow is hidden.
            tipsText.setVisibility(View.INVISIBLE);
            tipsText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipsText.setVisibility(View.VISIBLE);
                    if (tipsText.getLineCount() > 2) {
                        pullImage.setVisibility(View.VISIBLE);
                        pullImage.setSelected(false);
                        tipsText.setMaxLines(2);
                    } else {
                        pullImage.setVisibility(View.GONE);
                    }
                }
            }, 1);
        }
    }

    /**
     * Shows the detail icon of the label tag over a transparent placeholder, or hides the image
     * when there is no tag.
     */
    private void showTagIcon(LoungeLableTagBean lableTag) {
        if (lableTag == null) {
            tagImage.setVisibility(View.GONE);
        } else {
            tagImage.setVisibility(View.VISIBLE);
            ImageLoaderOptions.Builder builder = ImageLoader2.load(tagImage, lableTag.getDetailIcon());
            builder.placeholder(R.drawable.transparent);
            builder.build().show();
        }


    }

    /**
     * Hides the meal section for a null bean, null array or empty array. The grid has one column
     * for a single meal time and two otherwise, so three entries fill two rows.
     */
    private void showFoodTime(LoungeDetailResult.FoodTimeBean foodTime) {
        if (foodTime == null || foodTime.getFoodTimeArray() == null || foodTime.getFoodTimeArray().size() <= 0) {
            mealTimeLayout.setVisibility(View.GONE);
            return;
        }

        RecyclerView foodRecyclerView = findViewById(R.id.recyclerView_food);
        final List<LoungeDetailResult.FoodTimeBean.FoodTimeArrayBean> foodTimeArray = foodTime.getFoodTimeArray();
        GridLayoutManager layoutManager = new GridLayoutManager(this, foodTime.getFoodTimeArray().size() == 1 ? 1 : 2);
        foodRecyclerView.setLayoutManager(layoutManager);
        FoodTimeAdapter adapter = new FoodTimeAdapter(foodTimeArray);
        foodRecyclerView.setAdapter(adapter);

        mealTimeLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Binds each meal entry's time, name and icon into the row layout passed to super.
     */
    class FoodTimeAdapter extends BaseQuickAdapter<LoungeDetailResult.FoodTimeBean.FoodTimeArrayBean, BaseViewHolder> {

        public FoodTimeAdapter(List<LoungeDetailResult.FoodTimeBean.FoodTimeArrayBean> data) {
            super(R.layout.layout_restroom_meal_time1, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LoungeDetailResult.FoodTimeBean.FoodTimeArrayBean item) {

            helper.setText(R.id.tv_meal_time, item.getTime());
            helper.setText(R.id.tv_meal_name, item.getName());
            ImageView iconImage = helper.getView(R.id.iv_meal_icon);
            ImageLoaderOptions.Builder builder2 = ImageLoader2.load(iconImage, item.getImgUrl());
            builder2.build().show();
        }
    }


    /**
     * Fills one combo page: image, name, optional service time and a text list of the combo's
     * contents. padding is 1 dp in pixels, so padding * 15 means 15 dp. A click on the image opens
     * it full size; a click elsewhere on the page opens the combo detail dialog.
     */
    private void addComboItem(LinearLayout viewLayout, final CombosetBean bean) {
        final int padding = DensityUtils.dp2px(this, 1);

        ImageView bgImage = viewLayout.findViewById(R.id.iv_bg);
        ImageLoaderOptions.Builder builder = ImageLoader2.load(bgImage, bean.getImgUrl());
        builder.placeholder(R.drawable.bg_default_meal_combo);
        builder.build().show();
        bgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigImageDialog dialog = new BigImageDialog(context, bean.getImgUrl(), true);
                dialog.show();
            }
        });
        //显示套餐信息
        ((TextView) viewLayout.findViewById(R.id.tv_name)).setText(bean.getName());
        LinearLayout timeLayout = viewLayout.findViewById(R.id.layout_time);
        TextView timeText = viewLayout.findViewById(R.id.tv_time);
        if (TextUtils.isEmpty(bean.getServiceTime())) {
            timeLayout.setVisibility(View.GONE);
        } else {
            timeLayout.setVisibility(View.VISIBLE);
            timeText.setText(bean.getServiceTime());
        }

        List<CombosetBean.ComboDetailBean> comboDetail = bean.getComboDetail();
        final FrameLayout detailLayouts = viewLayout.findViewById(R.id.layout_detail);
        // The detail list and the "see full combo" overlay share one FrameLayout; the overlay is
        // added afterwards, so it is drawn above the list.
        final LinearLayout detailContainer = new LinearLayout(this);// 子容器
        detailContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        detailContainer.setLayoutParams(containerLayoutParams);
        detailContainer.setPadding(0, 0, 0, 5);
        detailLayouts.addView(detailContainer);

        final MyTextView moreTextView = new MyTextView(this);
        moreTextView.setText(R.string.lounge_full_combo_detail);
        moreTextView.setTextColor(Color.parseColor("#3F79C8"));
        moreTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        moreTextView.setBackgroundResource(R.drawable.shadow_combo_more);
        moreTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // 100 dp of top padding over a shaded background, with the text held at the bottom by its
        // gravity.
        moreTextView.setPadding(padding * 10, padding * 100, padding * 10, padding * 15);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        moreTextView.setLayoutParams(layoutParams);

        viewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComboDetailDialog dialog = new ComboDetailDialog(context, bean);
                dialog.show();
            }
        });

        detailLayouts.addView(moreTextView);

        // Each detail group adds a label row (name plus " (available)" when given) and one line
        // per value. The first label sits 14 dp below the top and later labels 18 dp below the
        // previous content.
        for (int i = 0; i < comboDetail.size(); i++) {
            CombosetBean.ComboDetailBean comboDetailBean = comboDetail.get(i);
            LinearLayout label = new LinearLayout(this);
            label.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                p.setMargins(padding * 15, padding * 14, padding * 8, 0);
            } else {
                p.setMargins(padding * 15, padding * 18, padding * 8, 0);
            }
            label.setLayoutParams(p);
            MyTextView name = new MyTextView(this);
            name.setText(comboDetailBean.getLabel());
            name.setTextColor(Color.parseColor("#9b9b9b"));
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            name.setLayoutParams(nameParams);
            name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);


            MyTextView time = new MyTextView(this);
            time.setText(TextUtils.isEmpty(comboDetailBean.getAvailable()) ? "" : " (" + comboDetailBean.getAvailable() + ")");
            time.setTextColor(Color.parseColor("#9b9b9b"));
            LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            time.setLayoutParams(timeParams);
            time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

            label.addView(name);
            label.addView(time);
            detailContainer.addView(label);
            List<CombosetBean.ComboDetailBean.ValueBean> value = comboDetailBean.getValue();
            for (int j = 0; j < value.size(); j++) {
                CombosetBean.ComboDetailBean.ValueBean valueBean = value.get(j);
                MyTextView content = new MyTextView(this);
                content.setTypeface(MyTypeFace.MEDIUM);
                content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                content.setText(valueBean.getName());
                content.setTextColor(Color.parseColor("#202020"));
                content.setPadding(padding * 15, padding * 8, padding * 8, 0);
                detailContainer.addView(content);
            }
        }


        // Posted so that both views have been measured first. The overlay shows when the list
        // reaches within 20 dp of the frame's height: in a 200 dp frame, a 185 dp list meets 185
        // >= 180 and gets the overlay. Both sides are in pixels, so the comparison matches.
        detailContainer.post(new Runnable() {
            @Override
            public void run() {
                if (detailContainer.getMeasuredHeight() >= detailLayouts.getMeasuredHeight() - padding * 20) {
                    moreTextView.setVisibility(View.VISIBLE);
                } else {
                    moreTextView.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Builds one pager page per combo and, when showMore is set, a last "more" page; swiping
     * toward that page opens the full combo list instead of settling on it.
     */
    private void showCombos(final List<CombosetBean> comboset, final boolean showMore) {

        // Looked up again here; an empty or null list hides the whole combo section.
        comboLayout = findViewById(R.id.layout_combo);
        if (comboset == null || comboset.size() == 0) {
            comboLayout.setVisibility(View.GONE);
            return;
        }
        final ViewPager comboPager = findViewById(R.id.viewpager_combo);
        comboPager.setPageMargin(DensityUtils.dp2px(this, 0));
        final ArrayList<View> layouts = new ArrayList<>();

        LinearLayout.LayoutParams comboLayoutParams = comboset.size() == 1 ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT) :
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);


        for (int pos = 0; pos < comboset.size(); pos++) {
            final LinearLayout viewLayout = (LinearLayout) LinearLayout.inflate(context, R.layout.item_lounge_combo, null);
            viewLayout.setLayoutParams(comboLayoutParams);
            final CombosetBean bean = comboset.get(pos);
            addComboItem(viewLayout, bean);
            layouts.add(viewLayout);
        }


        if (showMore) {
            LinearLayout morelayout = new LinearLayout(this);
            morelayout.setOrientation(LinearLayout.VERTICAL);
            final MyTextView viewLayout = new MyTextView(this);
            viewLayout.setText(R.string.lounge_more_combo);
            viewLayout.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            viewLayout.setTextColor(0xff999999);
            // A one-em maximum width makes the label wrap about one character per line, so it
            // reads top to bottom.
            viewLayout.setMaxEms(1);
            viewLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewLayout.setGravity(Gravity.CENTER_VERTICAL);

            Drawable img = getResources().getDrawable(R.drawable.icon_slip);
            // setCompoundDrawables draws the drawable with its current bounds, so they must be set
            // to its size here or the icon above the text would not be drawn.
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            viewLayout.setCompoundDrawables(null, img, null, null);

            viewLayout.setCompoundDrawablePadding(DensityUtils.dp2px(this, 4));
            morelayout.setPadding(DensityUtils.dp2px(this, 10), 0, 0, 0);
            morelayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            morelayout.setGravity(Gravity.CENTER_VERTICAL);

            morelayout.addView(viewLayout);
            layouts.add(morelayout);
        }


        comboPager.setAdapter(new ViewPagerAdapter(layouts));
        comboPager.setOffscreenPageLimit(3);


        // Dragging toward the trailing "more" page opens the full combo list instead of showing it
        comboPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (!showMore) {
                    return;
                }
                // layouts.size() - 2 is the last combo page: with three combos and the "more"
                // page, size is 4 and the check fires at position 2 once the drag passes 4% toward
                // the next page.
                if (position == layouts.size() - 2 && !comboScrolling && positionOffset > 0.04) {
                    comboScrolling = true;
                    Intent intent = new Intent(context, MealComboListActivity.class);
                    intent.putExtra("code", code);
                    startActivity(intent);

                    // Re-arms the trigger after one second so a later drag can open the list
                    // again.
                    comboPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            comboScrolling = false;
                        }
                    }, 1000);

                }
            }

            @Override
            public void onPageSelected(int position) {
                if (!showMore) {
                    return;
                }
                // If the "more" page is ever selected, the pager snaps back to the last combo, so
                // the "more" page never stays on screen.
                if (position >= layouts.size() - 1) {
                    comboPager.setCurrentItem(layouts.size() - 2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        comboLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the indoor-location label only when the state is exactly "1"; a null bean or any other
     * state hides it.
     */
    private void showIndoorState(ProductLocationBean productLocation) {
        if (productLocation != null && "1".equals(productLocation.getState())) {
            indoorLocationText.setVisibility(View.VISIBLE);
        } else {
            indoorLocationText.setVisibility(View.GONE);
        }
    }
}
