/*
 * Lets the user pick an airport for a coupon. The airport list for couponCode comes from the
 * presenter and is shown in a searchable list with a letter index down the side. allAirports keeps
 * the full response, while airports is the filtered list shared with the adapter. indexLetters is
 * rebuilt from the filtered list after each load or search. Tapping an airport opens the
 * restaurant picker for a result. On an OK result, the returned intent is sent on to the
 * restaurant detail screen, and this screen closes, passing the same intent back as its own
 * result.
 */
package com.lantavo.mvp.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.bean.AirportListBean;
import com.lantavo.mvp.presenter.UserCouponChooseAirportPresenter;
import com.lantavo.mvp.view.adapter.CouponAirportAdapter;
import com.lantavo.widget.MyTextView;

import app.contract.AirportTrafficView;

import java.util.ArrayList;
import java.util.List;

public class UserCouponChooseAirportActivity extends BaseActivity<UserCouponChooseAirportPresenter> implements AirportTrafficView {

    private ImageView backButton;
    private EditText searchEditText;
    private LinearLayout indexLayout;
    private ListView airportListView;

    /**
     * Letters in list order, one per run of equal initials. The touch handler maps a touched cell
     * index to this list.
     */
    private ArrayList<String> indexLetters;

    /**
     * The unfiltered list from the presenter, used as the source for every search.
     */
    private List<AirportListBean.ListBean> allAirports;
    /**
     * The same instance is given to the adapter, so filtering changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<AirportListBean.ListBean> airports;
    private CouponAirportAdapter airportAdapter;
    private String couponCode;

    /**
     * Expects each index child to be a RelativeLayout whose first child is the letter TextView, as
     * buildIndex creates. The matching letter is drawn dark red and the rest grey.
     */
    private void highlightIndex(String letter) {
        for (int i = 0; i < indexLayout.getChildCount(); i++) {
            RelativeLayout relative = (RelativeLayout) indexLayout.getChildAt(i);
            TextView textView = (TextView) relative.getChildAt(0);
            if (textView.getText().toString().equals(letter)) {
                textView.setTextColor(Color.parseColor("#910000"));
                textView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }


    /**
     * Collapses runs of equal initials, so the result is only grouped if the input is sorted by
     * initial. For example, A,A,B,C,C gives [A,B,C], but A,B,A gives [A,B,A]. It returns null for
     * a null or empty list.
     */
    private ArrayList<String> getCityIndexs(List<AirportListBean.ListBean> provs) {
        if (provs == null || provs.size() == 0)
            return null;
        // 取第一个作为首字母，添加到结果中
        ArrayList<String> result = new ArrayList<>();
        result.add(provs.get(0).getInitial());

        // 逐个判断，如果与结果中的最后一个不一样，就添加到结果中
        for (int i = 0; i < provs.size(); i++) {
            String letter = (provs.get(i)).getInitial();
            if (!TextUtils.equals(result.get(result.size() - 1), letter)) {
                result.add(letter);
            }
        }
        return result;
    }

    /**
     * Returns the first row with the given initial, or -1 when no displayed airport has it.
     */
    public int findAirportPosition(String letter) {
        for (int i = 0; i < airports.size(); i++) {
            if (TextUtils.equals(airports.get(i).getInitial(), letter))
                return i;
        }
        return -1;
    }

    /**
     * 选好餐厅后跳转到详情页，并关闭本页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 0x000001 equals 1, the code used when starting the restaurant picker. The picker's own
        // result intent is reused, so its extras carry over to the detail screen.
        if (requestCode == 0x000001 && resultCode == Activity.RESULT_OK && intent != null) {
            intent.setClass(this, CouponRestaurantDetailActivity.class);
            startActivity(intent);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_coupon_airport;
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }

    @Override
    public void showTrafficList(AirportListBean bean) {
        // The response list replaces allAirports and is appended to the displayed list. The index
        // is then rebuilt from what is shown.
        allAirports = bean.getList();
        airports.addAll(allAirports);
        airportAdapter.notifyDataSetChanged();
        buildIndex(indexLayout, airports);
    }

    @Override
    public UserCouponChooseAirportPresenter createPresenter() {
        return new UserCouponChooseAirportPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.choose_airport);
        couponCode = getIntent().getExtras().getString("couponCode");
        backButton = findViewById(R.id.iv_back);
        searchEditText = findViewById(R.id.et_airport_search);
        indexLayout = findViewById(R.id.layout_index);
        airportListView = findViewById(R.id.lv_airport);

        // The back button shows the close icon on this screen.
        backButton.setImageResource(R.drawable.ico_close);

        allAirports = new ArrayList<>();
        airports = new ArrayList<>();
        airportAdapter = new CouponAirportAdapter(airports, context);
        airportListView.setAdapter(airportAdapter);

        airportListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // On an empty list, airports.get(0) throws; the catch ignores it, so no letter is
                // highlighted.
                try {
                    AirportListBean.ListBean listBean = airports.get(firstVisibleItem);
                    String city = listBean.getInitial();
                    highlightIndex(city);
                } catch (Exception e) {
                }
            }
        });

        airportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(UserCouponChooseAirportActivity.this, UserCouponChooseRestaurantActivity.class);
                // The id is turned into a string by concatenation before it is passed as the
                // "airportId" extra.
                intent.putExtra("airportId", "" + airports.get(position).getId());
                intent.putExtra("couponCode", couponCode);
                startActivityForResult(intent, 0X000001);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter is a case-sensitive substring match on the name, using the trimmed
                // query. A query of only spaces has a length above 0 but trims to "", so every
                // name matches.
                airports.clear();
                if (s.length() > 0) {
                    for (int i = 0; i < allAirports.size(); i++) {
                        //过滤出来包含关键字的列表
                        if (allAirports.get(i).getName().contains(s.toString().trim())) {
                            airports.add(allAirports.get(i));
                        }
                    }
                } else {
                    airports.addAll(allAirports);
                }
                airportAdapter.notifyDataSetChanged();

                // The index is rebuilt from the filtered rows, so its letters and jump targets
                // follow the current search.
                buildIndex(indexLayout, airports);
            }
        });

        // Loading starts last, after the adapter and listeners are in place to receive the result.
        presenter.loadTrafficList(couponCode);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void buildIndex(LinearLayout indexLayout, List<AirportListBean.ListBean> airports) {
        // Old letter cells are removed first, so if either early return below fires, no index is
        // shown.
        indexLayout.removeAllViews();
        //这里清除了之前的数据
        indexLetters = getCityIndexs(airports);

        if (indexLetters == null) return;

        // The index appears only for at least 10 airports and at least 5 letter groups. For
        // example, 12 airports under 4 initials get no index.
        if (airports.size() < 10 || indexLetters.size() < 5) return;

        String firstLetter = indexLetters.get(0);

        // Each cell gets a height of 0 with a weight of 1, so every cell takes an equal share of
        // the column height. The touch handler relies on this to find a cell from one cell's
        // height.
        LinearLayout.LayoutParams record = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0, 1);

        for (int i = 0; i < indexLetters.size(); i++) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);

            MyTextView textview = new MyTextView(this);
            RelativeLayout layout = new RelativeLayout(this);
            textview.setLayoutParams(lp);
            textview.setGravity(Gravity.CENTER);

            textview.setText(indexLetters.get(i));

            textview.setIncludeFontPadding(false);
            // The padding values are raw pixels, while the text size below is in dp.
            textview.setPadding(2, 0, 2, 0);
            textview.setTextColor(Color.rgb(153, 153, 153));
            textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            layout.setLayoutParams(record);
            layout.addView(textview, 0);
            indexLayout.addView(layout);

            // These two calls run on every pass of the loop. The listener from the last pass is
            // the one kept, and the first letter ends up highlighted.
            highlightIndex(firstLetter);
            indexLayout.setOnTouchListener((v, event) -> {
                // All cells share this height because of the equal weights. It is read when the
                // touch happens, after layout has measured the cells.
                int itemHeight = indexLayout.getChildAt(0).getMeasuredHeight();

                float screenY = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // For example, with 40px cells a touch at y = 130 gives index 3, and the
                        // list jumps to the first airport under the fourth letter. A small
                        // negative y such as -10 truncates to 0.
                        int itemIndex = (int) (event.getY() / itemHeight);
                        if (itemIndex > -1 && itemIndex < indexLetters.size()) {
                            int position = findAirportPosition(indexLetters.get(itemIndex));
                            if (position > -1) {
                                // Puts the first airport with that initial at the top of the list.
                                airportListView.setSelectionFromTop(position, 0);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The same mapping runs while dragging, so the list follows the finger
                        // across letters.
                        itemIndex = (int) (event.getY() / itemHeight);
                        if (itemIndex > -1 && itemIndex < indexLetters.size()) {
                            int position = findAirportPosition(indexLetters.get(itemIndex));
                            if (position > -1) {
                                airportListView.setSelectionFromTop(position, 0);
                            }
                        }
                        break;

                    default:
                        break;
                }
                // Consuming every event, including ACTION_DOWN, is what lets this view keep
                // receiving the MOVE and UP events.
                return true;
            });

        }//end-for
    }

}
