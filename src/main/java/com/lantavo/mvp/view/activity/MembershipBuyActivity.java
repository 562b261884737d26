/*
 * Lets the user browse membership cards in a swipeable pager and buy the selected one. initView
 * sizes the pager to the screen, hooks scroll changes to the title bar, and asks the presenter for
 * the cards. showMembership stores the list and calls initCards, which builds one page per card
 * and selects the page matching the requested type. Selecting a page goes through selectCard,
 * which updates the shared selectedType and selectedPrice fields, the dot indicator, and the
 * privilege and explanation sections. The buy button then opens a reusable dialog with those
 * fields, and onActivityResult can fill that same dialog's contact fields.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.arms.utils.StatusBarUtils;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.result.MembershipBuyResult;
import com.lantavo.mvp.presenter.MembershipBuyPresenter;
import com.lantavo.mvp.view.adapter.ViewPagerAdapter;
import com.lantavo.widget.MyScrollView;
import com.lantavo.widget.MyTextView;
import com.lantavo.widget.MyTypeFace;

import app.contract.MembershipView;
import app.dialog2.MembershipBuyDialog;
import app.util.AmountFormatter;
import app.util.UserManager;

import java.util.ArrayList;
import java.util.List;

public class MembershipBuyActivity extends BaseActivity<MembershipBuyPresenter> implements MembershipView {

    Button buyButton;
    ViewPager viewPager;
    LinearLayout tabLayout;
    LinearLayout privilegeLayout;
    LinearLayout explainLayout;
    TextView privilegeTitle;
    TextView explainTitle;
    ImageView backImage;
    LinearLayout titleLayout;

    /**
     * Pixels in one dp, set in initView; the padding, margin and scroll-threshold sizes are
     * multiples of it.
     */
    int dpUnit;
    /**
     * The values here are only used until initView replaces them with sizes computed from the real
     * screen width.
     */
    double screenWidth = 1080;
    int cardWidth = 950;
    int cardHeight = 512;
    String selectedPrice = "";
    /**
     * Card type to select first. It defaults to "1", can be replaced by the "type" intent extra,
     * and then follows whichever page is selected.
     */
    String selectedType = "1";

    List<MembershipBuyResult.ListBean> cards;

    MembershipBuyDialog buyDialog;
    /**
     * Latest vertical scroll offset in pixels, kept so updateTitleBar can compare it with its
     * threshold.
     */
    int scrollY;

    /**
     * Redraws the page indicator as one dot per card, with a different drawable for the dot at
     * position.
     */
    private void renderTabs(int length, int position) {
        tabLayout.removeAllViews();
        for (int i = 0; i < length; i++) {
            ImageView dot = new ImageView(this);
            if (i == position) {
                dot.setImageResource(R.drawable.point_6e6e6e_r2);
            } else {
                dot.setImageResource(R.drawable.point_d4d5d5_r2);
            }
            dot.setPadding(3 * dpUnit, 0, 3 * dpUnit, 0);
            tabLayout.addView(dot);
        }
    }

    private void selectCard(int position) {
        // Ignores positions past the end of the list. A valid selection enables the buy button,
        // which initView leaves disabled until a card is chosen.
        if (cards != null && cards.size() > position) {
            buyButton.setEnabled(true);
            selectedPrice = cards.get(position).getPriceDesc();
            selectedType = cards.get(position).getType();
            renderTabs(cards.size(), position);
            showPrivilege(cards.get(position).getPrivilege());
            showUseExplain(cards.get(position).getUseExplain());
        }
    }

    /**
     * Inflates one page per card, each sized cardWidth × cardHeight, and finds the index whose
     * type equals selectedType. If no card matches, index stays 0; if several match, the last one
     * wins. For example, with types ["1","2","3"] and selectedType "2", page 1 is shown.
     */
    private void initCards() {
        ArrayList<View> views = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < cards.size(); i++) {
            MembershipBuyResult.ListBean card = cards.get(i);
            View view = getLayoutInflater().inflate(R.layout.viewpager_membership, viewPager, false);
            ImageView image = view.findViewById(R.id.iv_card_bg);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvDes = view.findViewById(R.id.tv_des);
            TextView tvPrice = view.findViewById(R.id.tv_priceDes);

            // Calls getType, but the isCommon value is not read in this method.
            boolean isCommon = "1".equals(card.getType());
            image.setImageResource(R.drawable.dragoncard_membership);

            tvTitle.setText(card.getTitle());
            tvDes.setText(card.getSubTitle());

            String priceDesc = card.getPriceDesc();

            // The price text goes through AmountFormatter.styleNumbers with -1 and 1.5f instead of
            // being set as plain text.
            tvPrice.setText(AmountFormatter.styleNumbers(priceDesc, -1, 1.5f));

            view.getLayoutParams().width = cardWidth;
            view.getLayoutParams().height = cardHeight;
            views.add(view);

            if (selectedType.equals(card.getType()))
                index = i;
        }
        viewPager.setPageMargin(15 * dpUnit);
        viewPager.setAdapter(new ViewPagerAdapter(views));
        viewPager.setOffscreenPageLimit(3);
        // setCurrentItem runs before the listener below is added, so the first selection is
        // applied by the explicit selectCard call rather than through onPageSelected.
        viewPager.setCurrentItem(index);
        selectCard(index);

        // showMembership can call this more than once, so earlier listeners are removed to avoid
        // calling selectCard twice for each swipe.
        viewPager.clearOnPageChangeListeners();    //清除所有监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                selectCard(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void updateTitleBar() {
        // Once the content has scrolled more than 20 dp (for example 60 px at 3 px per dp), the
        // bar turns white with the dark close icon and dark status-bar mode. Below that, the bar
        // is transparent with the white icon.
        if (scrollY > 20 * dpUnit) {
            backImage.setImageResource(R.drawable.ico_close);
            titleLayout.setBackgroundColor(Color.WHITE);
            StatusBarUtils.setColor(this, Color.WHITE, 0);
            StatusBarUtils.setDarkMode(this);
        } else {
            backImage.setImageResource(R.drawable.ico_close_white);
            titleLayout.setBackgroundColor(Color.TRANSPARENT);
            StatusBarUtils.setTransparent(this, titleLayout);
            StatusBarUtils.setLightMode(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // When the activity started with this request code returns RESULT_OK, this screen
            // finishes too.
            case 0x0e:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            case 0x10:
                if (resultCode == RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    // Fills the contact fields only when the buy dialog already exists, since it
                    // is created on the first buy tap.
                    if (buyDialog != null) {
                        buyDialog.fillName(bundle.getString("name"));
                        buyDialog.fillPhone(bundle.getString("phone"));
                        buyDialog.fillCode(bundle.getString("telCode"));
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_buy:
                // A logged-in user gets one dialog instance, created once and reused, so
                // onActivityResult can fill it. Other users are sent to login instead.
                if (isLogin()) {
                    if (buyDialog == null) {
                        buyDialog = new MembershipBuyDialog(this);
                    }
                    buyDialog.openWithPrice(selectedType, selectedPrice);
                } else {
                    UserManager.toLogin();
                }
                break;
        }
    }

    @Override
    public MembershipBuyPresenter createPresenter() {
        return new MembershipBuyPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectedType = bundle.getString("type", "1");
        }

        dpUnit = DensityUtils.dp2px(this, 1);

        buyButton = findView(R.id.btn_buy, true);
        buyButton.setEnabled(false);

        backImage = findView(R.id.iv_back, true);
        titleLayout = findViewById(R.id.layout_title);

        tabLayout = findViewById(R.id.layout_tab);
        viewPager = findViewById(R.id.viewpager_card);

        privilegeTitle = findViewById(R.id.tv_privilege_title);
        explainTitle = findViewById(R.id.tv_explain_title);

        privilegeLayout = findViewById(R.id.layout_privilege_details);
        explainLayout = findViewById(R.id.layout_explain_details);

        screenWidth = DensityUtils.getScreenWidth(this);
        // Scales the card from a 1080-px-wide reference design. For example, a 720 px screen gives
        // 720 / 1080 * 975 = 650 px wide and 720 / 1080 * 465 = 310 px high. screenWidth is a
        // double, so the ratio is not truncated before the multiply.
        cardWidth = (int) ((screenWidth / 1080) * 975);
        cardHeight = (int) ((screenWidth / 1080) * 465);
        // The pager height matches the card height so pages are not clipped or padded vertically.
        viewPager.getLayoutParams().height = cardHeight;

        MyScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldX, int oldY) {
                scrollY = y;
                updateTitleBar();
            }
        });
        presenter.loadMembership();
        // Sets the initial transparent-bar state before any scroll event arrives, using scrollY's
        // starting value of 0.
        updateTitleBar();
    }

    /**
     * Clears the privilege section and inflates one row per privilege entry: main heading, sub
     * heading, and an icon loaded from its URL with centre-crop.
     */
    private void showPrivilege(MembershipBuyResult.ListBean.PrivilegeBean privilege) {
        privilegeTitle.setText(privilege.getTitle());
        privilegeLayout.removeAllViews();

        for (MembershipBuyResult.ListBean.PrivilegeBean.ListBeanX bean : privilege.getList()) {
            View view = getLayoutInflater().inflate(R.layout.item_membership_privilege, privilegeLayout, false);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvContent = view.findViewById(R.id.tv_content);
            ImageView ivIcon = view.findViewById(R.id.iv_icon);
            tvTitle.setText(bean.getMainHeading());
            tvContent.setText(bean.getSubHeading());

            ImageLoader2.load(ivIcon, bean.getIconUrl()).centerCrop().build().show();
            privilegeLayout.addView(view);
        }
    }

    private void showUseExplain(MembershipBuyResult.ListBean.UseExplainBean explain) {
        explainTitle.setText(explain.getTitle());
        explainLayout.removeAllViews();

        // Explanation lines are numbered from 1 in list order, giving text such as "1.first line",
        // "2.second line".
        int index = 1;
        for (String useExplain : explain.getUseExplainList()) {
            MyTextView tv = new MyTextView(this);
            tv.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            tv.setTextColor(0xff202020);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTypeface(MyTypeFace.MEDIUM);
            tv.setPadding(0, 0, 0, dpUnit * 10);
            tv.setLineSpacing(0, 1.2f);

            tv.setText(index + "." + useExplain);
            explainLayout.addView(tv);
            index++;
        }
    }

    @Override
    public void showMembership(MembershipBuyResult result) {
        // If the result is null, cards keeps its earlier value. Cards are only built once a
        // list has been loaded.
        if (result != null) {
            cards = result.getList();
        }
        if (cards != null) {
            initCards();
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_membership_buy;
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }
}
