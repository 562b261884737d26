/*
 * Shows the signed-in user's member cards as swipeable pages, each with its QR code, detail rows,
 * lounge availability and actions to recharge, donate, add, remove, buy or view history. initView
 * measures the screen, reads the intent extras and binds views, then calls loadCards, renderCards,
 * registerLifecycle, initStatusBar and registerScreenshotWatcher in that order. renderCards builds
 * the pages and then selects one through showCardAt, which updates the QR bitmap, the detail rows,
 * the recharge state and the lounge availability for that card. All of these share cardList,
 * currentIndex, currentCode and langType. The presenter answers through the CardManageView
 * callbacks, and a periodic timer keeps asking it for fresh QR data for currentCode.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lantavo.activity.R;
import com.lantavo.arms.manager.ActivityStack;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.arms.utils.StatusBarUtils;
import com.lantavo.mvp.model.bean.DragonCardBean;
import com.lantavo.mvp.model.bean.UserInfo;
import com.lantavo.mvp.presenter.UserCardUsePresenter;
import com.lantavo.mvp.view.adapter.CardPagerAdapter;
import com.lantavo.widget.MyScrollView;
import com.lantavo.widget.MyTextView;
import com.lantavo.widget.MyTypeFace;
import com.lantavo.widget.empty.EmptyView;

import app.dialog.CardDetailDialog;
import app.dialog.ConfirmDialog;
import app.dialog2.CardDialog;
import app.dialog2.ConsumeRecordDialog;
import app.dialog2.QrCodeDialog;
import app.ui.listener.LifecycleCallback;
import app.contract.CardManageView;
import app.core.data.ActionHandler;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.CardCache;
import app.util.CardDisplayChecker;
import app.util.CountDownTimer2;
import app.util.KeyboardUtils;
import app.util.PasswordEncryptor2;
import app.util.QrCodeGenerator;
import app.util.StringUtils;
import app.util.UserManager;
import app.core.util.screenshot.ScreenshotCallback;
import app.core.util.screenshot.ScreenshotWatcher;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class UserCardUseActivity extends BaseActivity<UserCardUsePresenter> implements CardManageView {

    private ViewPager viewPager;
    private LinearLayout tabLayout, infoLayout;
    private LinearLayout rechargeLayout;
    private TextView donateText, rechargeText;
    private MyTextView cnTab, enTab, loungeTab;
    View titleBg;

    /**
     * Default width in pixels until initView replaces it with the measured screen width.
     */
    private double screenWidth = 1080;
    /**
     * Defaults until initView scales them: cardHeight keeps a 1080:540 ratio to the screen width
     * and qrSize is 40% of it.
     */
    private int cardHeight = 512, qrSize = 500;

    private ArrayList<View> pageViews;
    private ArrayList<DragonCardBean> cardList;
    /**
     * langType 1 selects the cn tab and Chinese texts, 2 the en tab and English texts. scrollY and
     * titleHeight together drive the title fade in updateTitleColors. dpUnit is one dp in pixels.
     */
    private int currentIndex = 0, langType = 1, scrollY, titleHeight, dpUnit;
    private Drawable redLine, whiteLine;
    ViewGroup emptyLayout;
    /**
     * Card code passed in the intent to preselect a page; it is cleared once a page matching it is
     * shown, or when the user swipes.
     */
    private String dragonCode;
    /**
     * Airport code from the intent. Lounge availability is only looked up when it is present, and
     * its presence hides the available-lounge link.
     */
    private String loungeCode;
    /**
     * Code of the card on the selected page. The QR refresh, screenshot handling, menu actions and
     * presenter callbacks all use it.
     */
    private String currentCode;
    private PopupWindow menuWindow;
    private QrCodeDialog qrDialog;
    private CardDialog cardDialog;
    private ConsumeRecordDialog consumeRecordDialog;
    private CardDetailDialog detailDialog;
    private ConfirmDialog confirmDialog;
    private CountDownTimer2 countDownTimer;
    private Bitmap qrBitmap;
    private ScreenshotWatcher screenshotWatcher;
    /**
     * True when a single card came in the "card" extra. In that case the menu is hidden, the timer
     * is never started and no QR bitmap is generated.
     */
    private boolean singleCard = false;
    /**
     * Availability results per card code, filled by showCardResult, so that revisiting a page does
     * not ask the presenter again.
     */
    private HashMap<String, HashMap<String, String>> loungeStates = new HashMap<>();

    ImageView backButton, menuButton, qrcodeButton;


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_card_use;
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // FLAG_SECURE is set before the login check, so the window content stays blocked from
        // screenshots and non-secure displays even when the method returns early.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // When login is required the method returns before any view is bound or cards are loaded,
        // so the rest of the activity relies on this check having passed.
        if (UserManager.needLogin(this)) {
            return;
        }
        titleHeight = DensityUtils.dp2px(this, 80);
        dpUnit = DensityUtils.dp2px(this, 1);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("dragoncode")) {
                dragonCode = extras.getString("dragoncode", null);
            }
            if (extras.containsKey("loungeCode")) {
                loungeCode = extras.getString("loungeCode");
            }
        }
        double width = DensityUtils.getScreenWidth(this);
        screenWidth = width;
        // Keeps the card at half the screen width's 1080-based ratio, e.g. a width of 720 gives
        // 720 / 1080 * 540 = 360 px and 1080 gives 540 px.
        cardHeight = (int) (width / 1080 * 540);
        // A 1080 px wide screen gives a 432 px square QR bitmap.
        qrSize = (int) (width * 0.4);
        qrcodeButton = (ImageView) findView(R.id.iv_qrcode, true);
        titleBg = findViewById(R.id.View_titleBg);
        ViewGroup titleLayout = findViewById(R.id.layout_title);
        emptyLayout = findViewById(R.id.layout_empty);

        findView(R.id.btn_buy, true);
        backButton = (ImageView) findView(R.id.iv_back, true);
        menuButton = (ImageView) findView(R.id.iv_menu, true);

        viewPager = findViewById(R.id.viewpager_card);
        tabLayout = findViewById(R.id.layout_tab);
        //捐赠
        LinearLayout donateLayout = (LinearLayout) findView(R.id.layout_card_donate, true);
        rechargeLayout = (LinearLayout) findView(R.id.layout_card_recharge, true);
        donateText = findViewById(R.id.tv_card_donate);
        rechargeText = findViewById(R.id.tv_card_recharge);
        //中英
        cnTab = (MyTextView) findView(R.id.tv_card_cn, true);
        enTab = (MyTextView) findView(R.id.tv_card_en, true);
        //贵宾室
        loungeTab = findViewById(R.id.tv_card_lounge);
        loungeTab.setVisibility(View.GONE);
        //明细
        infoLayout = findViewById(R.id.layout_info1);

        // The pager is fixed to the card height so it neither collapses nor stretches inside the
        // scroll view.
        viewPager.getLayoutParams().height = cardHeight;

        MyScrollView scrollView = findViewById(R.id.scrollView);
        // From API 19 the status bar is made transparent and the title area is drawn beneath it,
        // so the title background is extended by the status bar height.
        if (Build.VERSION.SDK_INT >= 19) {
            titleBg.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.title_height_50) + DensityUtils.getStatusBarHeight(this);
        } else {
            titleBg.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.title_height_50);
        }

        // Each scroll records the offset and recomputes the title colours and opacity from it.
        scrollView.setScrollViewListener(new MyScrollView.ScrollViewListener() {

            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                scrollY = y;
                updateTitleColors();
            }
        });

        ActionHandler.init();

        loadCards();
        renderCards();
        registerLifecycle();
        initStatusBar();
        registerScreenshotWatcher();
    }

    /**
     * Chooses the data source: a card passed in the intent becomes a one-item list and hides the
     * menu and middle section; otherwise the list comes from CardCache. It is rerun after a card
     * is added and when the lifecycle callback fires, so pages always mirror the latest cache.
     */
    private void loadCards() {
        if (getIntent().hasExtra("card")) {
            singleCard = true;
            DragonCardBean initialCard = (DragonCardBean) getIntent().getSerializableExtra("card");
            cardList = new ArrayList<>();
            cardList.add(initialCard);
            menuButton.setVisibility(View.GONE);
            findViewById(R.id.layout_middle).setVisibility(View.GONE);
        } else {
            singleCard = false;
            cardList = CardCache.loadCards();
        }
    }

    private void registerScreenshotWatcher() {
        screenshotWatcher = new ScreenshotWatcher();
        screenshotWatcher.register(this, new ScreenshotCallback() {

            @Override
            public void onScreenshot(String filePath) {
                // Screenshots are ignored while finishing or while another activity is on top, so
                // only a capture of this screen triggers the warning.
                if (null == context || context.isFinishing()) {
                    return;
                }
                Activity topActivity = ActivityStack.getInstance().getTopActivity();
                if (topActivity != context) {
                    return;
                }
                // The capture is recorded against the current card and user id only for a
                // logged-in user. The warning dialog and the QR refresh happen in either case.
                if (UserManager.isLogin()) {
                    UserInfo info = UserManager.getUserInfo();
                    CardDisplayChecker.saveScreenShot(currentCode, info.getUserId());
                }
                showScreenshotDialog();
                // Asks for a new QR code right after a capture so the captured one is replaced;
                // the answer arrives in showCardData.
                presenter.updateQRCode(currentCode);
            }
        });
        screenshotWatcher.start();
    }

    /**
     * Single-card mode never refreshes the QR. The null check makes sure only one timer exists no
     * matter how many lifecycle callbacks arrive.
     */
    private void startRefreshTimer() {
        if (singleCard) {
            return;
        }
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer2();
            countDownTimer.startInterval(100, 60000L, new CountDownTimer2.OnTickListener() {

                @Override
                public void onTick(long millisUntilFinished) {
                    // The presenter check guards ticks that arrive before or after the presenter
                    // is available; currentCode is null until a page has been shown.
                    if (currentCode != null && presenter != null) {
                        presenter.updateQRCode(currentCode);
                    }
                }
            });
        }
    }

    /**
     * Rebuilds every page from cardList with the current langType, then reselects the card
     * matching currentCode, so a language switch keeps the same card on screen. An empty or null
     * list only shows the empty state and returns before the pager is touched.
     */
    private void renderCards() {
        if (cardList == null || cardList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            // Registers the empty state's own back button, which onClick handles like the title
            // back button.
            findView(R.id.iv_back2, true);
            EmptyView emptyView = emptyLayout.findViewById(R.id.emptyView);
            emptyView.setEmptyImage(R.drawable.empty_card);
            emptyView.setEmptyText(getString(R.string.empty_dragoncard));
            return;
        } else {
            emptyLayout.setVisibility(View.GONE);
        }

        RelativeLayout container = findViewById(R.id.layout_container);
        // Touches on the surrounding container are forwarded to the pager, so swipes outside the
        // card area still change pages.
        container.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });

        LayoutInflater mInflater = getLayoutInflater();
        pageViews = new ArrayList<>();
        FrameLayout itemLayout;
        View cardBg;

        for (int i = 0; i < cardList.size(); i++) {
            // Each page is inflated without a parent, which is why the card height is written into
            // its layout params by hand.
            itemLayout = (FrameLayout) mInflater.inflate(R.layout.viewpager_card, null);
            cardBg = itemLayout.findViewById(R.id.layout_card);
            cardBg.setOnClickListener(this);
            ViewGroup.LayoutParams params = cardBg.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

            params.height = cardHeight;
            bindCardView(itemLayout, cardList.get(i));

            pageViews.add(itemLayout);
        }

        CardPagerAdapter viewPagerAdapter = new CardPagerAdapter(pageViews);
        viewPager.setAdapter(viewPagerAdapter);
        // Keeps up to three pages on each side alive, so refreshAvailable can still find the
        // selected page's views through pageViews.
        viewPager.setOffscreenPageLimit(3);

        currentIndex = 0;
        // A code from the intent wins over the previously shown card; otherwise currentCode keeps
        // the card that was shown before the rebuild.
        if (StringUtils.isNotEmpty(dragonCode)) {
            //已添加的卡,获取指定项
            currentCode = dragonCode;
        }
        if (StringUtils.isNotEmpty(currentCode)) {
            for (int i = 0; i < cardList.size(); i++) {
                if (cardList.get(i).getDragoncode().equals(currentCode)) {
                    currentIndex = i;
                    // The intent code is used once. Clearing it stops later rebuilds from jumping
                    // back to that card.
                    dragonCode = null;
                    break;
                }
            }
        }
        // The jump is not animated, and showCardAt is called by hand because setting the current
        // item here is not relied on to fire the listener that is registered below.
        viewPager.setCurrentItem(currentIndex, false);
        showCardAt(currentIndex);

        // renderCards runs again on language switches and reloads, so old listeners are removed to
        // stop one page change from being handled several times.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A manual swipe drops the intent code so the next rebuild stays on the page the
                // user chose.
                dragonCode = null;
                showCardAt(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Makes the page at index the current card and refreshes everything outside the pager that
     * depends on it: dots, QR bitmap, recharge button, detail rows and lounge availability. If the
     * card has no Chinese name, it ends by asking for a real name. index must be valid for
     * cardList.
     */
    private void showCardAt(int index) {
        renderDots(cardList.size(), index);
        currentIndex = index;
        currentCode = cardList.get(index).getDragoncode();

        updateQrBitmap(currentCode, cardList.get(index).getQrcode());
        // Recharge is allowed only when the card's addPoint flag is "1". Otherwise the button is
        // disabled and shown grey with the grey icon.
        if ("1".equals(cardList.get(index).getAddPoint())) {
            rechargeText.setEnabled(true);
            rechargeLayout.setEnabled(true);
            rechargeText.setTextColor(0xff202020);
            Drawable rechargeDrawable = getResources().getDrawable(R.drawable.ico_recharge);
            // Bounds have to be set by hand because setCompoundDrawables, unlike the
            // intrinsic-bounds variant, draws nothing without them.
            rechargeDrawable.setBounds(0, 0, rechargeDrawable.getMinimumWidth(), rechargeDrawable.getMinimumHeight());
            rechargeText.setCompoundDrawables(rechargeDrawable, null, null, null);
        } else {
            rechargeText.setEnabled(false);
            rechargeLayout.setEnabled(false);
            rechargeText.setTextColor(0xffd1d1d1);
            Drawable rechargeDrawable = getResources().getDrawable(R.drawable.ico_recharge_grey);
            rechargeDrawable.setBounds(0, 0, rechargeDrawable.getMinimumWidth(), rechargeDrawable.getMinimumHeight());
            rechargeText.setCompoundDrawables(rechargeDrawable, null, null, null);
        }

        donateText.setVisibility(View.VISIBLE);
        bindCardInfo(infoLayout, cardList.get(currentIndex));

        loadAvailableState(currentCode, loungeCode);

        if (StringUtils.isEmpty(cardList.get(index).getChineseName())) {
            showRealNameDialog(index);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    loadCards();
                    renderCards();
                }
                break;
            case 3:
                registerLifecycle();
                break;
            case 14:
                if (resultCode == RESULT_OK) {
                    registerLifecycle();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_card_donate:
                Intent donateIntent = new Intent(UserCardUseActivity.this, UserDonateActivity.class);
                donateIntent.putExtra("dragoncode", currentCode);
                // Donate, recharge and buy all use request 14, so a successful return triggers the
                // card refresh through registerLifecycle.
                startActivityForResult(donateIntent, 14);
                AnalyticsTracker.onEvent(this, "8.0MembershipGivingCard");
                break;
            case R.id.layout_card_recharge:
                // Recharge opens only when there is a card to act on. The analytics event is sent
                // even when the list is empty.
                if (cardList != null && cardList.size() > 0) {
                    Intent rechargeIntent = new Intent(UserCardUseActivity.this, PointRechargeActivity.class);
                    rechargeIntent.putExtra("dragoncode", currentCode);
                    startActivityForResult(rechargeIntent, 14);
                }
                AnalyticsTracker.onEvent(this, "8.0MembershipTop-upCard");
                break;
            case R.id.iv_menu:
                showMenu(v);
                AnalyticsTracker.onEvent(this, "8.0MembershipMore");
                break;
            case R.id.iv_qrcode:
                if (null == qrDialog) {
                    qrDialog = new QrCodeDialog(this);
                }
                // The dialog is shown before the bitmap is set on it. Later QR refreshes reach an
                // open dialog through updateQrBitmap.
                qrDialog.show();
                qrDialog.setQrBitmap(qrBitmap);
                break;
            case R.id.btn_buy:
            case R.id.tv_card_buycard:
                startActivityForResult(new Intent(UserCardUseActivity.this, MembershipBuyActivity.class), 14);
                // Buy can come from the title button before the menu was ever created, hence the
                // null check. The other menu items only exist once showMenu has built menuWindow.
                if (menuWindow != null) {
                    menuWindow.dismiss();
                }
                AnalyticsTracker.onEvent(this, "8.0MembershipBuyingCard");
                break;
            case R.id.tv_card_help:
                Intent helpIntent = new Intent(UserCardUseActivity.this, WebActivity.class);
                helpIntent.putExtra("title", getString(R.string.user_card_help));
                helpIntent.putExtra("url", "https://m.loungecard.example/VirtualCard-v4/info/contentInfo");
                startActivity(helpIntent);
                menuWindow.dismiss();
                AnalyticsTracker.onEvent(this, "8.0MembershipUseHelping");
                break;
            case R.id.tv_card_addcard:
                // Request 1 makes onActivityResult reload and re-render the cards after a
                // successful add.
                startActivityForResult(new Intent(UserCardUseActivity.this, CardBindManualActivity.class), 1);
                menuWindow.dismiss();
                AnalyticsTracker.onEvent(this, "8.0MembershipAddingCard");
                break;
            case R.id.tv_card_removecard:
                // Removal targets the card on screen when the menu item is tapped; removeCard
                // keeps that index for its password dialog.
                removeCard(currentIndex);
                menuWindow.dismiss();
                AnalyticsTracker.onEvent(this, "8.0MembershipRemoveCard");
                break;
            case R.id.tv_card_history:
                if (consumeRecordDialog == null) {
                    consumeRecordDialog = new ConsumeRecordDialog(context);
                }
                consumeRecordDialog.loadRecords(currentCode);
                AnalyticsTracker.onEvent(this, "8.0CardConsumption");
                menuWindow.dismiss();
                break;
            case R.id.tv_card_cn:
                // Switching language rebuilds every page and the detail rows. updateTitleColors
                // runs first so the tabs reflect the new selection at once.
                langType = 1;
                updateTitleColors();
                renderCards();
                AnalyticsTracker.onEvent(this, "8.0MembershipChineseCard");
                break;
            case R.id.tv_card_en:
                langType = 2;
                updateTitleColors();
                renderCards();
                AnalyticsTracker.onEvent(this, "8.0MembershipEnglishCard");
                break;
            case R.id.iv_back:
            case R.id.iv_back2:
                // RESULT_OK tells the caller that cards may have changed while this screen was
                // open.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.layout_card:
                if (cardList != null && cardList.size() > 0) {
                    // Tapping the card face shows a fresh detail dialog for the current card each
                    // time.
                    detailDialog = new CardDetailDialog(this, cardList.get(currentIndex));
                    detailDialog.show();
                }
                break;
            case R.id.tv_available_lounge:
                AnalyticsTracker.onEvent(this, "8.0CardAvailable");
                Intent i = new Intent(UserCardUseActivity.this, ChooseAirportActivity.class);
                // Type 4 is passed to the airport chooser along with the current card code.
                i.putExtra("dragonCode", currentCode);
                i.putExtra("type", 4);
                startActivity(i);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the QR bitmap's pixels, stops the refresh timer and unregisters the screenshot
        // watcher before the activity goes away.
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
        if (countDownTimer != null) {
            countDownTimer.dispose();
            countDownTimer = null;
        }
        if (screenshotWatcher != null) {
            screenshotWatcher.stop();
            screenshotWatcher = null;
        }
        super.onDestroy();
    }

    /**
     * Draws one dot per card with the selected dot darker, e.g. 3 cards with select 1 gives light,
     * dark, light. The row is hidden when there is only one card.
     */
    private void renderDots(int nums, int select) {
        tabLayout.removeAllViews();
        ImageView imageView;
        for (int i = 0; i < nums; i++) {
            // 创建一个ImageView, 将该对象放入到ViewGroup中
            imageView = new ImageView(this);
            if (i == select) {
                imageView.setImageResource(R.drawable.point_6e6e6e_r2);
            } else {
                imageView.setImageResource(R.drawable.point_d4d5d5_r2);
            }
            // 3 dp on each side puts 6 dp between neighbouring dots.
            imageView.setPadding(3 * dpUnit, 0, 3 * dpUnit, 0);
            tabLayout.addView(imageView);
        }
        if (tabLayout.getChildCount() < 2) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lookups need both a card code and an airport code, so without a loungeCode extra nothing is
     * fetched. A cached result is applied at once; otherwise the presenter is asked and the answer
     * comes back through showCardResult.
     */
    private void loadAvailableState(String dragoncode, String fromAirportCode) {
        if (StringUtils.isEmpty(dragoncode)
                || StringUtils.isEmpty(fromAirportCode)) {
            return;
        }
        if (loungeStates.containsKey(dragoncode)) {
            refreshAvailable(dragoncode);
        } else {
            presenter.getAvailableState(dragoncode, fromAirportCode);
        }
    }

    /**
     * Updates the availability label on the current page only. Results for a card the user has
     * already swiped away from are ignored here but stay cached in loungeStates.
     */
    private void refreshAvailable(String dragoncode) {
        if (!dragoncode.equals(cardList.get(currentIndex).getDragoncode())) {
            return;
        }
        View childView = pageViews.get(currentIndex);
        if (null == childView) {
            return;
        }
        TextView availableText = childView.findViewById(R.id.tv_card_available);
        // The label is hidden first, so it is shown only when a cached result says the card is
        // unavailable and gives a label for it.
        availableText.setVisibility(View.GONE);
        if (null != availableText && loungeStates.containsKey(dragoncode)) {
            HashMap<String, String> availableResult = loungeStates.get(dragoncode);
            String loungeMsg = availableResult.get("loungeLabel");
            String available = availableResult.get("available");
            String availabledLabel = availableResult.get("availabledLabel");
            // An available value of "1" keeps the label hidden. Any other value shows
            // availabledLabel, unless that label is empty.
            if ("1".equals(available)) {
                availableText.setVisibility(View.GONE);
            } else if (!StringUtils.isEmpty(availabledLabel)) {
                availableText.setVisibility(View.VISIBLE);
                availableText.setText(availabledLabel);
            }
        }
    }

    /**
     * Asks for confirmation, then for the card password in a second dialog. The trimmed password
     * is passed through PasswordEncryptor2 before the presenter is called. The outcome arrives in
     * showCardError.
     */
    private void removeCard(int index) {
        CardDialog dialog = new CardDialog(this);
        dialog.getTitleView().setText(R.string.user_card_remove_title);
        dialog.getContentView().setText(R.string.user_card_remove_tip);
        dialog.getCancelButton().setText("再想想");
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                final CardDialog passwordDialog = new CardDialog(context);
                passwordDialog.getTitleView().setText(R.string.user_bindcard_password);
                passwordDialog.getContentEdit().setInputType(
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordDialog.getOkButton().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        passwordDialog.dismiss();
                        // index was captured when the menu item was tapped, so the code is read
                        // from cardList at confirmation time for that position.
                        String dragoncode = cardList.get(index).getDragoncode();
                        String password = PasswordEncryptor2.encrypt(passwordDialog.getContentEdit().getText().toString()
                                .trim());
                        presenter.removeCard(dragoncode, password);
                        AnalyticsTracker.onEvent(context, "8.0MembershipConfirmRemoveCard");
                    }
                });
                // Opens the keyboard on the password field so the user can type at once.
                KeyboardUtils.showSoftInput(context, passwordDialog.getContentEdit());
            }
        });
    }

    //注册生命周期监听
    private void registerLifecycle() {
        // onStart (the list changed) reloads and re-renders the cards, while onStop keeps the current pages.
        // Both start the QR refresh timer and clear the preselected code.
        ActionHandler.requestCards(new LifecycleCallback() {

            @Override
            public void onStart() {
                // The callback may arrive after the user has left, so a finishing activity is not
                // rebuilt.
                if (isFinishing()) {
                    return;
                }
                loadCards();
                renderCards();
                startRefreshTimer();
                dragonCode = null;
            }

            @Override
            public void onStop() {
                startRefreshTimer();
                dragonCode = null;
            }
        });
    }

    @Override
    public void showCardResult(String code, JSONObject result) {
        String available = result.optString("available");
        String loungeLabel = result.optString("loungeLabel");
        String availabledLabel = result.optString("availabledLabel");
        HashMap<String, String> availableResult = new HashMap<>();
        availableResult.put("available", available);
        availableResult.put("loungeLabel", loungeLabel);
        availableResult.put("availabledLabel", availabledLabel);
        loungeStates.put(code, availableResult);
        refreshAvailable(code);
    }

    @Override
    public void showCardData(JSONObject result, String msg) {
        // Any message is treated as a failure and shown in the error dialog, whose OK button
        // closes the screen.
        if (msg != null) {
            showErrorDialog(msg);
            return;
        }
        // The null default makes a missing key come back as null, so both fields must be present
        // before anything is updated.
        String qrcodeFormat = result.optString("qrcodeFormat", null);
        String dragonCode = result.optString("dragoncode", null);
        if (qrcodeFormat != null && dragonCode != null) {
            // The cached list is updated first so the new code survives a reload. The bitmap is
            // then regenerated, which happens only if this card is still the one on screen.
            updateCardQrcode(dragonCode, qrcodeFormat);
            updateQrBitmap(dragonCode, qrcodeFormat);
        }
    }

    @Override
    public void showCardStatus(boolean complete, String dragonCode, String realName) {
        if (complete && dragonCode.equals(currentCode)) {
            cardList.get(currentIndex).setChineseName(realName);
        }
        ActionHandler.setRefresh(false);
        ActionHandler.requestCards(null);
        // showCardAt runs before the dialog is dismissed. If the name is still empty it shows the
        // same dialog again through showRealNameDialog, and the next line closes it.
        showCardAt(currentIndex);
        cardDialog.dismiss();
    }

    @Override
    public void showCardError(String cardDragoncode) {
        if (cardDragoncode.equals(currentCode)) {
            cardList.remove(currentIndex);
        }
        renderCards();
        ActionHandler.requestCards(null);
        // RESULT_OK tells the caller that the card list changed.
        setResult(RESULT_OK);
    }

    @Override
    public UserCardUsePresenter createPresenter() {
        return new UserCardUsePresenter(this);
    }

    private void updateTitleColors() {
        // The scroll offset is turned into a ratio capped at 1. With titleHeight 240 px, scrollY
        // 60 gives 0.25, 120 gives 0.5 and 300 is capped to 1.0.
        float rate = (float) scrollY / titleHeight >= 1 ? 1 : (float) scrollY / titleHeight;
        // The two underline drawables are loaded once and reused on later scroll events.
        if (redLine == null) {
            redLine = getResources().getDrawable(R.drawable.tab_red_line);
            redLine.setBounds(0, 0, redLine.getMinimumWidth(), redLine.getMinimumHeight());
        }
        if (whiteLine == null) {
            whiteLine = getResources().getDrawable(R.drawable.tab_white_line);
            whiteLine.setBounds(0, 0, whiteLine.getMinimumWidth(), whiteLine.getMinimumHeight());
        }

        Drawable line;
        // Above 0.7 the title counts as opaque: status bar text turns dark, icons turn black and
        // the selected tab gets the red underline. Below it, white icons and a white underline
        // stay readable over the card background.
        if (rate > 0.7d) {
            StatusBarUtils.setLightMode(this);
            backButton.setImageResource(R.drawable.ico_back);
            menuButton.setImageResource(R.drawable.ico_more_black);
            line = redLine;
            if (langType == 1) {
                cnTab.setTextColor(0xff202020);
                enTab.setTextColor(0xff9c9c9c);
            } else {
                cnTab.setTextColor(0xff9c9c9c);
                enTab.setTextColor(0xff202020);
            }
        } else {
            StatusBarUtils.setDarkMode(this);
            backButton.setImageResource(R.drawable.ico_back_white);
            menuButton.setImageResource(R.drawable.ico_more);
            line = whiteLine;
            if (langType == 1) {
                cnTab.setTextColor(0xffffffff);
                enTab.setTextColor(0xff9c9c9c);
            } else {
                cnTab.setTextColor(0xff9c9c9c);
                enTab.setTextColor(0xffffffff);
            }
        }

        // The selected tab is bold and marked selected; the underline drawable chosen above is
        // attached only to the selected tab.
        if (langType == 1) {
            cnTab.setTypeface(MyTypeFace.BOLD);
            enTab.setTypeface(MyTypeFace.MEDIUM);
            cnTab.setSelected(true);
            enTab.setSelected(false);
        } else {
            cnTab.setTypeface(MyTypeFace.MEDIUM);
            enTab.setTypeface(MyTypeFace.BOLD);
            cnTab.setSelected(false);
            enTab.setSelected(true);
        }
        cnTab.setCompoundDrawables(null, null, null, cnTab.isSelected() ? line : null);
        enTab.setCompoundDrawables(null, null, null, enTab.isSelected() ? line : null);
        // The title background stays fully transparent until the ratio passes 0.3, then fades in,
        // e.g. 0.25 gives alpha 0 and 0.5 gives alpha 0.5.
        if (rate > 0.3d) {
            titleBg.setAlpha(rate);
        } else {
            titleBg.setAlpha(0);
        }
    }

    /**
     * Picks the status badge in the current language: 6 void, 7 canceled, 8 frozen, 9 expired. Any
     * other status hides the badge, so an active card (4 or lower) shows none.
     */
    private void setCardStatusIcon(ImageView statusIcon, int cardStatus) {
        switch (cardStatus) {
            case 7:
                if (langType == 1) {
                    statusIcon.setImageResource(R.drawable.card_state_canceled);
                } else {
                    statusIcon.setImageResource(R.drawable.card_state_canceled_en);
                }
                break;
            case 9:
                if (langType == 1) {
                    statusIcon.setImageResource(R.drawable.card_state_expired);
                } else {
                    statusIcon.setImageResource(R.drawable.card_state_expired_en);
                }
                break;
            case 8:
                if (langType == 1) {
                    statusIcon.setImageResource(R.drawable.card_state_frozen);
                } else {
                    statusIcon.setImageResource(R.drawable.card_state_frozen_en);
                }
                break;
            case 6:
                if (langType == 1) {
                    statusIcon.setImageResource(R.drawable.card_state_void);
                } else {
                    statusIcon.setImageResource(R.drawable.card_state_void_en);
                }
                break;
            default:
                statusIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The popup is built once and reused. measure(0, 0) gives the content its size before it is
     * shown, so its right edge can sit 10 dp from the screen edge and its top just under the
     * anchor.
     */
    private void showMenu(View v) {
        if (menuWindow == null) {
            LinearLayout menuView = (LinearLayout) getLayoutInflater().inflate(R.layout.pw_card_use_menu, null);

            menuWindow = new PopupWindow(menuView, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            menuView.findViewById(R.id.tv_card_addcard).setOnClickListener(this);
            menuView.findViewById(R.id.tv_card_help).setOnClickListener(this);
            menuView.findViewById(R.id.tv_card_removecard).setOnClickListener(this);
            menuView.findViewById(R.id.tv_card_buycard).setOnClickListener(this);
            menuView.findViewById(R.id.tv_card_history).setOnClickListener(this);

            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            menuWindow.setBackgroundDrawable(dw);
            menuWindow.setFocusable(true);
            menuWindow.setOutsideTouchable(true);
        }
        menuWindow.getContentView().measure(0, 0);

        int location[] = new int[2];
        v.getLocationOnScreen(location);
        // With a 1080 px screen, a 400 px wide menu and 10 dp = 30 px, the popup's left edge lands
        // at 1080 - 400 - 30 = 650 px.
        menuWindow.showAtLocation(v, Gravity.NO_GRAVITY, DensityUtils.getScreenWidth(this)
                - menuWindow.getContentView().getMeasuredWidth() - DensityUtils.dp2px(this, 10), location[1] + v.getMeasuredHeight());
        menuWindow.update();
    }

    /**
     * Fills one pager page from a card. Card type 0 shows the point count, type 1 shows unlimited,
     * and any other type shows a see-tips text. Inactive cards get the disabled background and
     * grey text.
     */
    private void bindCardView(ViewGroup parentLayout, DragonCardBean card) {
        TextView cardDate = parentLayout.findViewById(R.id.tv_card_date);
        TextView cardDateTip = parentLayout.findViewById(R.id.tv_card_date_title);
        TextView cardTitle = parentLayout.findViewById(R.id.tv_card_point_title);
        TextView cardTitleValue = parentLayout.findViewById(R.id.tv_card_point);
        TextView card_typedesc = parentLayout.findViewById(R.id.tv_card_typedesc);
        ImageView cardStatus = parentLayout.findViewById(R.id.iv_card_status);
        ImageView cardBg = parentLayout.findViewById(R.id.iv_card_bg);
        TextView cardNo = parentLayout.findViewById(R.id.tv_card_no);

        TextView cardLoungs = parentLayout.findViewById(R.id.tv_card_available);
        // The availability label starts hidden; refreshAvailable is the only place here that shows
        // it.
        cardLoungs.setVisibility(View.GONE);

        // The card number is shown with spaces inserted by AmountFormatter.
        cardNo.setText(AmountFormatter.insertSpaces(card.getDragoncode()));

        if (langType == 1) {
            if (card.getCardType() == 0) {
                cardTitle.setText(R.string.user_card_point);
                cardTitleValue.setText(card.getPointnum());
            } else if (card.getCardType() == 1) {
                cardTitle.setText("");
                cardTitleValue.setText(R.string.user_card_self_unlimited);
            } else {
                cardTitle.setText("");
                cardTitleValue.setText(R.string.user_usecard_see_tips);
            }
            cardDateTip.setText(R.string.user_card_point_date);
            cardDate.setText(card.getValidDate());
            card_typedesc.setText(card.getCardTypeDesc());
        } else {
            if (card.getCardType() == 0) {
                cardTitle.setText(R.string.user_card_point_en);
                cardTitleValue.setText(card.getPointnum());
            } else if (card.getCardType() == 1) {
                cardTitleValue.setText(R.string.unlimited_en);
                cardTitle.setText("");
            } else {
                cardTitle.setText(R.string.user_card_point_en);
                cardTitleValue.setText(R.string.user_usecard_see_tips_en);
            }
            cardDateTip.setText(R.string.user_card_point_date_en);
            cardDate.setText(card.getValidDate_en());
            card_typedesc.setText(card.getCardTypeDesc_en());
        }

        int status = card.getStatus();
        // isCardActive treats statuses up to 4 as usable; anything higher gets the disabled look.
        if (isCardActive(status)) {
            cardBg.setImageResource(R.drawable.dragoncard);

        } else {
            cardBg.setImageResource(R.drawable.dragoncard_disable);
            cardNo.setTextColor(0xffc4c4c4);
            card_typedesc.setTextColor(0xffc4c4c4);
            cardTitleValue.setTextColor(0xffc4c4c4);
            cardTitle.setTextColor(0xffc4c4c4);
            cardDate.setTextColor(0xffc4c4c4);
            cardDateTip.setTextColor(0xffc4c4c4);
        }
        setCardStatusIcon(cardStatus, status);
    }

    // 更新明细项
    private void bindCardInfo(LinearLayout parentLayout, DragonCardBean card) {
        int status = card.getStatus();
        LinearLayout moreLayout = parentLayout.findViewById(R.id.layout_card_info_items);
        // 服务条款
        TextView tvTipTitle = parentLayout.findViewById(R.id.tv_tips_title);
        TextView tvTip = parentLayout.findViewById(R.id.tv_tips);

        TextView tvAvailableLounge = parentLayout.findViewById(R.id.tv_available_lounge);
        // The available-lounge link is shown only when no airport code was passed in, the card is
        // active and the card allows the consume button.
        if (StringUtils.isEmpty(loungeCode) && isCardActive(status) && card.isShowDragonConsumeButton()) {
            tvAvailableLounge.setVisibility(View.VISIBLE);
            tvAvailableLounge.setOnClickListener(this);
        } else {
            tvAvailableLounge.setVisibility(View.GONE);
        }

        String[] values;
        int[] titles;

        if (langType == 1) {
            if (card.getCardType() == 0) {
                titles = new int[]{R.string.user_card_name, R.string.user_card_organization, R.string.user_card_point_entitlement,
                        "0".equals(card.getBuyPointNum()) ? 0 : R.string.user_card_point_recharge, R.string.user_card_point_date};
                values = new String[]{card.getChineseName(), card.getAgentName(), card.getAgentPointNum(),
                        card.getBuyPointNum(), card.getValidDate()};
            } else if (card.getCardType() == 1) {
                titles = new int[]{R.string.user_card_name, R.string.user_card_organization, R.string.user_card_point_self,
                        R.string.user_card_point_partner_entitlement, "0".equals(card.getBuyPointNum()) ? 0
                        : R.string.user_card_point_partner_recharge, R.string.user_card_point_date};
                values = new String[]{card.getChineseName(), card.getAgentName(), getString(R.string.user_card_unlimited),
                        card.getAgentPointNum(), card.getBuyPointNum(), card.getValidDate()};
            } else {
                titles = new int[]{R.string.user_card_name, R.string.user_card_organization, R.string.user_card_point_self,
                        "0".equals(card.getPartnerPoint()) ? 0 : R.string.user_card_point_partner, R.string.user_card_point_date};
                values = new String[]{card.getChineseName(), card.getAgentName(), getString(R.string.user_usecard_see_tips),
                        card.getPartnerPoint(), card.getValidDate()};
            }
            tvTipTitle.setText(R.string.user_card_servicetip);
            tvTip.setText(card.getTips());

            rechargeText.setText(R.string.user_card_recharge);
            donateText.setText(R.string.user_card_donate);
            tvAvailableLounge.setText(R.string.user_card_available_lounge);
        } else {
            if (card.getCardType() == 0) {
                titles = new int[]{R.string.user_card_name_en, R.string.user_card_organization_en, R.string.user_card_point_entitlement_en,
                        "0".equals(card.getBuyPointNum()) ? 0 : R.string.user_card_point_recharge_en, R.string.user_card_point_date_en};
                values = new String[]{card.getEnglishName(), card.getAgentName_en(), card.getAgentPointNum(),
                        card.getBuyPointNum(), card.getValidDate_en()};
            } else if (card.getCardType() == 1) {
                titles = new int[]{R.string.user_card_name_en, R.string.user_card_organization_en, R.string.user_card_point_en,
                        R.string.user_card_point_partner_entitlement_en, "0".equals(card.getBuyPointNum()) ? 0
                        : R.string.user_card_point_partner_recharge_en, R.string.user_card_point_date_en};
                values = new String[]{card.getEnglishName(), card.getAgentName_en(), getString(R.string.unlimited_en),
                        card.getAgentPointNum(), card.getBuyPointNum(), card.getValidDate_en()};
            } else {
                titles = new int[]{R.string.user_card_name_en, R.string.user_card_organization_en, R.string.user_card_point_en,
                        "0".equals(card.getPartnerPoint()) ? 0 : R.string.user_card_point_partner_en, R.string.user_card_point_date_en};
                values = new String[]{card.getEnglishName(), card.getAgentName_en(), getString(R.string.user_usecard_see_tips_en),
                        card.getPartnerPoint(), card.getValidDate_en()};
            }
            tvTipTitle.setText(R.string.user_card_servicetip_en);
            tvTip.setText(card.getTips_en());

            rechargeText.setText("Recharge");
            donateText.setText("Presented");
            tvAvailableLounge.setText("View Available Lounges");
        }

        // All rows are removed and inflated again on every call, so switching cards or languages
        // never leaves stale rows behind.
        if (moreLayout != null) {
            moreLayout.removeAllViews();

            for (int i = 0; i < titles.length; i++) {
                LinearLayout itemLayout = (LinearLayout) View.inflate(this, R.layout.item_carduse_info, null);
                TextView infoKey = itemLayout.findViewById(R.id.tv_key);
                TextView infoValue = itemLayout.findViewById(R.id.tv_value);

                if (titles[i] != 0) {
                    infoKey.setText(titles[i]);
                    infoValue.setText(values[i]);
                } else {
                    // Hidden rows are still added, which keeps each row's position equal to its
                    // index in titles.
                    itemLayout.setVisibility(View.GONE);
                }
                moreLayout.addView(itemLayout, i);
            }
        }
    }

    /**
     * 生成二维码
     */
    private void updateQrBitmap(String dragonCode, String qrcode) {
        // In single-card mode no QR bitmap is generated here, so the QR button and dialog keep
        // whatever they already show.
        if (singleCard) {
            return;
        }
        // While CardDisplayChecker reports locked, an error is shown instead of a code; that
        // dialog's OK button closes the screen.
        if (!CardDisplayChecker.isUnlocked()) {
            showErrorDialog(getString(R.string.dialog_card_screenshot_erro));
            return;
        }
        // Results for a card that is no longer on screen are dropped here, though updateCardQrcode
        // has already cached them.
        if (dragonCode.equals(currentCode)) {
            Bitmap bitmapOld = qrBitmap;
            qrBitmap = QrCodeGenerator.generate(qrcode, qrSize, qrSize, Color.BLACK);
            qrcodeButton.setImageBitmap(qrBitmap);
            // The old bitmap is recycled only after the view holds the new one, so the view is
            // never left drawing a recycled bitmap.
            if (bitmapOld != null) {
                bitmapOld.recycle();
            }
            if (qrDialog != null && qrDialog.isShowing()) {
                qrDialog.setQrBitmap(qrBitmap);
            }
        }
    }

    /**
     * Asks for the holder's real name before the card can be used. The dialog cannot be dismissed
     * by back or outside touches, and cancelling closes the screen. It is created once and shown
     * again on later calls.
     */
    private void showRealNameDialog(final int position) {
        if (cardDialog != null) {
            cardDialog.show();
            return;
        }
        cardDialog = new CardDialog(this);
        cardDialog.setCancelable(false);
        cardDialog.setCanceledOnTouchOutside(false);
        UserInfo info = UserManager.getUserInfo();

        // A real name already in the profile is filled in and locked. Otherwise the field is left
        // empty and editable, and the keyboard is opened.
        if (!StringUtils.isEmpty(info.getRealname())) {
            cardDialog.getContentEdit().setText(info.getRealname());
            cardDialog.getContentEdit().setEnabled(false);
        } else {
            cardDialog.getContentEdit().setText("");
            cardDialog.getContentEdit().setEnabled(true);
            KeyboardUtils.showSoftInput(this, cardDialog.getContentEdit());
        }

        cardDialog.getTitleView().setText(R.string.dialog_input_realname);
        cardDialog.getDes2View().setText(R.string.dialog_input_realname_modify);
        cardDialog.getOkButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String content = cardDialog.getContentEdit().getText().toString().trim();
                // Empty input is ignored and the dialog stays open. A valid name goes to the
                // presenter for the card at position, and the reply arrives in showCardStatus.
                if (content.length() > 0) {
                    presenter.setUserName(cardList.get(position).getDragoncode(), content);
                }
            }
        });
        cardDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cardDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Makes the status bar transparent, then applies the colours for the current scroll offset,
     * which is 0 at start.
     */
    private void initStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        updateTitleColors();
    }

    /**
     * 截屏
     */
    private void showScreenshotDialog() {
        // A new dialog is built for every capture. Its only button closes the screen, and it
        // cannot be cancelled.
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.getTitleText().setText(R.string.dialog_notice_wx);
        confirmDialog.getContentText().setText(R.string.dialog_card_screenshot_forbidden);
        confirmDialog.getCancelButton().setText(R.string.ok2);
        confirmDialog.setCancelable(false);
        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    /**
     * The dialog is built once. Its message is set only then, and its OK button closes the screen.
     */
    private void showErrorDialog(String errorMsg) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.getTitleText().setText(R.string.dialog_notice_wx);
            confirmDialog.getContentText().setText(errorMsg);
            confirmDialog.getCancelButton().setText(R.string.ok2);
            confirmDialog.setCancelable(false);
            confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            confirmDialog.show();
        }
    }

    /**
     * 更新二维码
     */
    private void updateCardQrcode(String dragoncode, String qrcodeFormat) {
        // Locks on the activity while the shared cardList is changed and written to the cache.
        synchronized (this) {
            if (cardList != null) {
                for (int i = 0; i < cardList.size(); i++) {
                    DragonCardBean card = cardList.get(i);
                    if (dragoncode.equals(card.getDragoncode())) {
                        card.setQrcode(qrcodeFormat);
                        break;
                    }
                }
                CardCache.saveCards(cardList);
            }
        }
    }

    /**
     * 是否是生效的卡
     *
     * @param cardStatus 卡状态
     */
    private boolean isCardActive(int cardStatus) {
        // Statuses 0 to 4 count as active. Status 5 and anything above 9 get the disabled look
        // without a badge from setCardStatusIcon.
        return cardStatus <= 4;
    }

}
