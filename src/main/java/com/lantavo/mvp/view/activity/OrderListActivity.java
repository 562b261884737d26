/*
 * Shows the signed-in user's orders as four swipeable pages under a tab strip, with a drop-down
 * filter of order types above them. initView builds the titles, creates one OrderListFragment per
 * entry of types, binds the ViewPager to a MagicIndicator navigator and asks the presenter for
 * counts. Tapping the type label fetches the order types through the presenter on first use;
 * showOrderTypes stores them and opens the popup, whose tag clicks reach selectType, which reloads
 * counts and makes each fragment search with the chosen value. showUserNum rewrites the second
 * tab's title with the unpaid count, and a RESULT_OK from a started activity restarts this screen
 * on the page being shown.
 */
package com.lantavo.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ProgressDialogProvider;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.mvp.model.result.OrderTypeResult;
import com.lantavo.mvp.model.result.UserNumResult;
import com.lantavo.mvp.presenter.OrderListTabPresenter;
import com.lantavo.mvp.view.adapter.FragmentTabAdapter;
import com.lantavo.mvp.view.fragment.OrderListFragment;
import com.lantavo.widget.DropDownPopupWindow;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.contract.OrderTypeView;
import app.util.SpanTextBuilder;
import app.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class OrderListActivity extends BaseActivity<OrderListTabPresenter> implements OrderTypeView, ProgressDialogProvider {
    private MagicIndicator tabIndicator;
    private ViewPager viewPager;
    /**
     * Null until showOrderTypes runs; onClick uses that null to choose between fetching the types
     * and opening the popup.
     */
    private List<OrderTypeResult.ListBean> orderTypes;
    private TextView typeView;
    private DropDownPopupWindow typePopup;
    private TagFlowLayout tagLayout;

    /**
     * Read only when the popup is first built; an empty value leaves the popup title as the layout
     * defines it.
     */
    private String typeLabel = "";
    /**
     * Null until the first pick; each tag is drawn selected when its value equals this, and
     * selectType ignores a pick equal to it.
     */
    private String selectedType;
    private TagAdapter tagAdapter;

    private FragmentTabAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private ArrayList<String> titles = new ArrayList<String>();
    /**
     * Each value becomes the "type" argument of one fragment, in the same order as titles, so page
     * i shows type i.
     */
    private int[] types = new int[]{0, 1, 2, 3};
    /**
     * Captured when the navigator builds the title at position 1, so showUserNum can rewrite that
     * tab's text.
     */
    private ColorTransitionPagerTitleView unpaidTab;

    /**
     * Builds the popup and its tag adapter once, over orderTypes, so that list must already be
     * set; every call then refreshes the tags and shows the popup again.
     */
    private void showTypePopup() {
        if (typePopup == null) {
            View v = View.inflate(context, R.layout.layout_order_type, null);
            LinearLayout layout = new LinearLayout(context);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layout.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A translucent dark backdrop fills the whole window under the type list, and a tap on
            // it closes the popup.
            layout.setBackgroundColor(Color.parseColor("#90000000"));
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (typePopup != null) {
                        typePopup.dismiss();
                    }
                }
            });
            typePopup = new DropDownPopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            typePopup.setOutsideTouchable(true);
            typePopup.setFocusable(true);
            typePopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(com.lantavo.activity.R.color.transparent)));


            // Set only while building, so a later change to typeLabel never reaches the title.
            if (!"".equals(typeLabel)) {
                TextView title = v.findViewById(R.id.tv_type_title);
                title.setText(typeLabel);
            }

            tagLayout = v.findViewById(R.id.tf_type);

            tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Tapping the tag that is already selected changes nothing and leaves the
                    // popup open, because selectType returns early for an equal value.
                    selectType(position);
                    return false;
                }
            });

            // However the popup closes, the arrow on the type label goes back to the folded icon.
            typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    typePopup.dismiss();
                    updateArrowIcon(false);
                }
            });

            tagAdapter = new TagAdapter<OrderTypeResult.ListBean>(orderTypes) {
                @Override
                public View getView(FlowLayout parent, final int position, OrderTypeResult.ListBean o) {
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_order_type, tagLayout, false);
                    // Three tags fit per row: screen width less 26dp, split in three; on a 1080px
                    // screen at density 3 that is (1080 - 78) / 3 = 334px each.
                    int width = DensityUtils.getScreenWidth(context);
                    int parentWidth = width - DensityUtils.dp2px(context, 26);
                    int itemWidth = parentWidth / 3;
                    layout.getLayoutParams().width = itemWidth;
                    TextView tvType = layout.findViewById(R.id.tv_type);
                    tvType.setText(o.getLabel());
                    if (orderTypes.get(position).getValue().equals(selectedType)) {
                        tvType.setSelected(true);
                    } else {
                        tvType.setSelected(false);
                    }
                    return layout;
                }
            };
            tagLayout.setAdapter(tagAdapter);
        }
        updateArrowIcon(true);
        // Redraws the tags on every opening so the selected mark matches selectedType as it stands
        // now.
        tagAdapter.notifyDataChanged();
        typePopup.showDropDownSized(typeView, viewPager);
    }

    /**
     * Builds a scrollable (non-adjusting) tab strip whose count and text come from titles, with a
     * short rounded red line under the current tab.
     */
    private void initTabIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // Stroking the glyphs with a 1px fill-and-stroke paint before each draw makes the
                // tab text look heavier.
                ColorTransitionPagerTitleView tabView = new ColorTransitionPagerTitleView(context){
                    @Override
                    protected void onDraw(Canvas canvas) {
                        TextPaint paint = getPaint();
                        paint.setStrokeWidth(1);
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        super.onDraw(canvas);
                    }
                };
                tabView.setGravity(Gravity.CENTER);
                // Widths share the screen less 40dp in quarters; at 1080px and density 3, 960 / 4
                // = 240, so tabs 0 and 2 get 210, tab 1 gets 300 and tab 3 gets 240, still 960 in
                // total.
                int width = DensityUtils.getScreenWidth(OrderListActivity.this.context);
                int tabMargin = DensityUtils.dp2px(OrderListActivity.this.context, 40);
                int tabWidth = width - tabMargin;
                int perWidth = tabWidth / 4;
                if (position == 0 || position == 2) {
                    int margin = DensityUtils.dp2px(OrderListActivity.this.context, 10);
                    tabView.setWidth(perWidth - margin);
                } else if (position == 1) {
                    int margin = DensityUtils.dp2px(OrderListActivity.this.context, 20);
                    tabView.setWidth(perWidth + margin);
                } else {
                    tabView.setWidth(perWidth);
                }
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tabView.setNormalColor(0xFF9B9B9B);
                tabView.setSelectedColor(0xFF202020);
                tabView.setText(titles.get(position));
                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks move the pager; ViewPagerHelper.bind in initView carries swipes
                        // back to the indicator.
                        viewPager.setCurrentItem(position);
                    }
                });
                if (position == 1) {
                    unpaidTab = tabView;
                }
                return tabView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 17dp width rather than the width of the
                // title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 17));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2));
                indicator.setColors(0xFFF1162D);
                return indicator;
            }
        });
        tabIndicator.setNavigator(commonNavigator);
        commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    /**
     * Page index to open at, taken from the "type" extra; 0 (the first page) when the extra is
     * absent.
     */
    private int orderType = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success the activity restarts itself on the tab being shown, so every list is
        // reloaded from scratch.
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent(this, OrderListActivity.class);
            // The current page index goes back in as "type", which initView reads to reopen the
            // same tab.
            intent.putExtra("type", viewPager.getCurrentItem());
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.tv_invoice:
                startActivity(new Intent(this, InvoiceActivity.class));
                break;
            case R.id.tv_type:
                // The first tap only fetches the types; the popup then opens from showOrderTypes,
                // and later taps open it directly.
                if (orderTypes != null) {
                    showTypePopup();
                } else {
                    presenter.loadOrderTypes();
                }
                break;
        }
    }

    /**
     * Acts only when the picked value differs from the current one: marks the label red, reloads
     * the counts for that value, makes each page search with it and closes the popup.
     */
    private void selectType(int position) {
        if (!orderTypes.get(position).getValue().equals(selectedType)) {
            selectedType = orderTypes.get(position).getValue();
            typeView.setTextColor(0xFFF1162D);
            presenter.loadUserNum(orderTypes.get(position).getValue());
            for (int i = 0; i < fragments.size(); i++) {
                // Safe to cast because initView fills fragments only with OrderListFragment
                // instances.
                OrderListFragment fragment = (OrderListFragment) fragments.get(i);
                fragment.search(orderTypes.get(position).getValue());
            }
            typePopup.dismiss();
        }
    }


    /**
     * True shows the pack-up icon while the popup is open; false shows the fold icon.
     */
    private void updateArrowIcon(boolean isShow) {
        Drawable drawable;
        if (isShow) {
            drawable = getResources().getDrawable(R.drawable.ico_packup);
        } else {
            drawable = getResources().getDrawable(R.drawable.ico_upfold);
        }
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Puts the icon at the right end of the type label, replacing any drawable there.
        typeView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public OrderListTabPresenter createPresenter() {
        return new OrderListTabPresenter(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_order_list;
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // When a login is needed, none of the views, pages or requests are set up.
        if (UserManager.needLogin(this)) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The "type" extra chooses the starting page, e.g. the tab a restart came from.
            orderType = bundle.getInt("type");
        }
        setTitle(R.string.my_order);
        typeView = (TextView) findView(R.id.tv_type, true);
        tabIndicator = findViewById(R.id.tab_order);
        viewPager = findViewById(R.id.viewpager_order);
        findView(R.id.tv_invoice, true);

        titles.add(getResources().getString(R.string.order_all1));
        titles.add(getResources().getString(R.string.order_unpaid1));
        titles.add(getResources().getString(R.string.order_not_used));
        titles.add(getResources().getString(R.string.order_cancelled));

        // Each page gets its own fragment with its type in the arguments bundle.
        for (int i = 0; i < types.length; i++) {
            Fragment orderFg = new OrderListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("type", types[i]);
            orderFg.setArguments(bundle1);
            fragments.add(orderFg);
        }

        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 with four pages keeps every page alive next to the current one, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);

        initTabIndicator();
        ViewPagerHelper.bind(tabIndicator, viewPager);
        // Runs after binding, so the indicator also starts on the page from the "type" extra.
        viewPager.setCurrentItem(orderType);

        // The empty type is the same value the counts are requested with before any type is
        // picked.
        presenter.loadUserNum("");
    }

    @Override
    public void showUserNum(UserNumResult result) {
        // A null, "0" or blank unpaid count shows the plain title; otherwise a count of "3" shows
        // the title followed by "(3)" in red at 0.8 of the text size.
        if (result.getUnPayNum() == null || "0".equals(result.getUnPayNum()) || result.getUnPayNum().trim().length() <= 0) {
            unpaidTab.setText(titles.get(1));
        } else if (unpaidTab != null) {
            SpanTextBuilder.Builder builder = SpanTextBuilder.create(titles.get(1), context);
            builder.append("(" + result.getUnPayNum() + ")");
            builder.foregroundColor(0xFFF1162D);
            builder.relativeSize(0.8f);
            SpannableStringBuilder sp = builder.build();
            unpaidTab.setText(sp);
        }
    }

    @Override
    public void showOrderTypes(OrderTypeResult result) {
        // An empty list is still stored, so later taps open a popup with no tags, but nothing
        // opens now.
        orderTypes = result.getList();
        if (orderTypes.size() > 0) {
            typeLabel = result.getLabel();
            showTypePopup();
        }
    }
}
