/*
 * Lists the restaurants available at an airport for a coupon, lets the user filter them by name,
 * and returns the tapped restaurant's code with the coupon code to the calling screen. initView
 * reads the airport and coupon from the intent, hides the main layout and asks the presenter to
 * load restaurants. showAirportList appends each result to both the full list and the shown list,
 * then reveals the layout. Typing rebuilds the shown list, which the adapter, the row views and
 * the click handler all index by the same position.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.result.ResListByAirportResult;
import com.lantavo.mvp.presenter.UserCouponChooseRestaurantPresenter;

import app.contract.AirportListView;

import java.util.ArrayList;
import java.util.HashMap;

//优惠券选择餐厅
public class UserCouponChooseRestaurantActivity extends BaseActivity<UserCouponChooseRestaurantPresenter> implements AirportListView {
    private String airportId;
    private String couponCode;
    private String searchKeyword;
    private EditText searchEdit;
    private ListView restaurantList;
    /**
     * Full set of loaded restaurants, each a map with "id", "code" and "name" keys; the filter
     * always starts again from this list.
     */
    private ArrayList<HashMap<String, String>> restaurants;
    /**
     * Subset currently displayed; the adapter's count, its rows and the click position all refer
     * to this list, so a position is only meaningful against it.
     */
    private ArrayList<HashMap<String, String>> filteredRestaurants;
    private RestaurantAdapter adapter;

    @Override
    public UserCouponChooseRestaurantPresenter createPresenter() {
        return new UserCouponChooseRestaurantPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.select_shop_title);
        // getExtras returns null when the intent carries no extras, so callers must always pass
        // "airportId" and "couponCode".
        Bundle args = getIntent().getExtras();
        airportId = args.getString("airportId");
        couponCode = args.getString("couponCode");
        searchEdit = findViewById(R.id.ed_search);
        View main = findViewById(R.id.layout_main);
        // Kept hidden until showAirportList has data to draw.
        main.setVisibility(View.GONE);
        restaurantList = findViewById(R.id.lv_restaurant);
        adapter = new RestaurantAdapter();
        restaurantList.setAdapter(adapter);
        // 选中的餐厅交回机场页，由它打开该餐厅的饭票详情
        restaurantList.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes filteredRestaurants, so after filtering the code returned belongs
            // to the row the user actually saw.
            setResult(RESULT_OK, new Intent().putExtra("resCode", filteredRestaurants.get(position).get("code"))
                    .putExtra("couponCode", couponCode));
            finish();
        });
        // The lists are created after the adapter is attached, which is why getCount treats a null
        // filteredRestaurants as zero rows.
        restaurants = new ArrayList<>();
        filteredRestaurants = new ArrayList<>();
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //按关键字过滤餐厅
                searchKeyword = searchEdit.getText().toString().trim().toLowerCase();
                if (filteredRestaurants == null) {
                    filteredRestaurants = new ArrayList<>();
                } else {
                    filteredRestaurants.clear();
                }
                for (int i = 0; i < restaurants.size(); i++) {
                    if (restaurants.get(i).get("name").toLowerCase().contains(searchKeyword) || TextUtils.isEmpty(searchKeyword)) {
                        filteredRestaurants.add(restaurants.get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        presenter.loadRestaurants(airportId, couponCode);
    }

    @Override
    public void showAirportList(ResListByAirportResult t) {
        // Appends rather than replaces, and puts the same map instance into both lists. A keyword
        // typed before loading is not applied here; the list stays unfiltered until the next edit.
        for (int i = 0; i < t.getList().size(); i++) {
            HashMap<String, String> restaurant = new HashMap<String, String>();
            restaurant.put("id", t.getList().get(i).getId());
            restaurant.put("code", t.getList().get(i).getCode());
            restaurant.put("name", t.getList().get(i).getName());
            restaurants.add(restaurant);
            filteredRestaurants.add(restaurant);
        }
        // Attaching a fresh adapter makes the ListView redraw with the newly filled list.
        adapter = new RestaurantAdapter();
        restaurantList.setAdapter(adapter);
        findViewById(R.id.layout_main).setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_coupon_restaurant;
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }

    class RestaurantAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (filteredRestaurants != null) {
                return filteredRestaurants.size();
            }
            return 0;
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            RestaurantViewHolder holder;
            // Recycled rows reuse the holder stored in their tag, so findViewById runs only once
            // for each inflated row.
            if (view != null) {
                holder = (RestaurantViewHolder) view.getTag();
            } else {
                view = View.inflate(UserCouponChooseRestaurantActivity.this, R.layout.item_coupon_choose_restaurant, null);
                holder = new RestaurantViewHolder();
                holder.nameText = view.findViewById(R.id.tv_name);
                view.setTag(holder);
            }
            holder.nameText.setText(filteredRestaurants.get(i).get("name"));
            return view;
        }
    }

    class RestaurantViewHolder {
        TextView nameText;
    }
}
