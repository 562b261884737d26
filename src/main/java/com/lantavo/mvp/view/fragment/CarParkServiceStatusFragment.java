/*
 * Shows a car-park order's service status: a header for the next step and a timeline of track
 * entries. initView parses the order JSON from the "data" argument and calls showOrderStatus at
 * once, so all rendering happens when the view is created, and initData does nothing. The outer
 * adapter renders each track entry according to its subStatus code. For one code it nests a
 * four-column image grid, whose taps open a large-image dialog. The appoint button dispatches the
 * action of the next step's first button.
 */
package com.lantavo.mvp.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.mvp.IPresenter;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.mvp.model.result.CarParkOrderResult;
import com.lantavo.webnative.JsActionDispatcher;
import com.lantavo.widget.GridSpacingItemDecoration;
import com.google.gson.Gson;

import app.dialog.BigImageDialog;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务状态
 */
public class CarParkServiceStatusFragment extends BaseMvpFragment {
    private LinearLayout statusLayout;
    private ImageView statusImage;
    private TextView titleText;
    private TextView contentText;
    private TextView appointButton;
    private TextView smallTitleText;
    private RecyclerView trackRecyclerView;
    private CarParkOrderResult orderResult;

    /**
     * Works in one of two header modes. If the next step has at least one button, it shows the
     * appoint button and the small title. Otherwise it shows the large title, the status image and
     * the content. The track timeline is built in both modes.
     */
    private void showOrderStatus() {
        // The order track itself is read without a null check; only the next step and its button
        // list are guarded.
        if (orderResult.getOrderTrack().getNextStep() != null && orderResult.getOrderTrack()
                .getNextStep()
                .getButton() != null && orderResult.getOrderTrack().getNextStep().getButton().size()
                > 0) {
            appointButton.setVisibility(View.VISIBLE);
            smallTitleText.setVisibility(View.VISIBLE);
            smallTitleText.setText(orderResult.getOrderTrack().getNextStep().getTitle());
        } else {
            // The title falls back to "" when there is no next step.
            titleText.setText(orderResult.getOrderTrack().getNextStep() != null ? orderResult.getOrderTrack()
                    .getNextStep()
                    .getTitle() : "");
            if (titleText.getText().toString().trim().endsWith("")) {
                statusLayout.setVisibility(View.VISIBLE);
            }
            // The status image is loaded only for a non-empty URL; otherwise the image view keeps
            // whatever the layout gives it.
            if (orderResult.getCommonInfo().getStateImg() != null && !orderResult.getCommonInfo()
                    .getStateImg()
                    .equals("")) {
                ImageLoader2.load(statusImage, orderResult.getCommonInfo().getStateImg()).build().show();
            }
            // The content view is made visible whenever the content is non-null, even when it is
            // an empty string.
            if (orderResult.getOrderTrack().getNextStep() != null && orderResult.getOrderTrack()
                    .getNextStep()
                    .getContent() != null) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(orderResult.getOrderTrack().getNextStep().getContent());
            }
        }
        // Starts from an empty list, so a null track list gives an empty timeline instead of
        // passing null to the adapter.
        List<CarParkOrderResult.OrderTrackBean.ListBean> trackList = new ArrayList<>();
        if (orderResult.getOrderTrack().getList() != null) {
            trackList = orderResult.getOrderTrack().getList();
        }

        trackRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                                                                   LinearLayoutManager.VERTICAL,
                                                                   false));
        trackRecyclerView.setAdapter(new OrderTrackAdapter(trackList));
    }

    /**
     * An inner (non-static) class, so its bind code can call the fragment's getActivity and
     * startActivity.
     */
    private class OrderTrackAdapter extends BaseQuickAdapter<CarParkOrderResult.OrderTrackBean.ListBean, BaseViewHolder> {

        public OrderTrackAdapter(List<CarParkOrderResult.OrderTrackBean.ListBean> trackList) {
            super(R.layout.item_car_park_service_status, trackList);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CarParkOrderResult.OrderTrackBean.ListBean item) {
            // Rows are recycled, so both branches below set the driver line's visibility; this
            // stops a row from keeping the state of the entry it showed before.
            TextView driveText = helper.getView(R.id.tv_line_driver);
            helper.setText(R.id.tv_date, item.getDate()).setText(R.id.tv_title, item.getTitle());
            // The item's description is read without a null check here and in every case branch
            // below.
            if (StringUtils.isEmpty(item.getDescription().getDriverPhone())) {
                driveText.setVisibility(View.GONE);
            } else {
                driveText.setVisibility(View.VISIBLE);
                driveText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call. The number is read from the item when the tap happens.
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                                   Uri.parse("tel:" + item.getDescription().getDriverPhone()));
                        startActivity(intent);
                    }
                });
            }

            // Each listed code fills the two title/value pairs and the icon in its own way; a code
            // not listed sets none of them.
            switch (item.getSubStatus()) {
                case "01":
                    // This code pairs the airport with the park date and uses the success icon.
                    helper.setText(R.id.tv_title1, R.string.carpark_airport)
                            .setText(R.id.tv_title2, R.string.car_park_date)
                            .setText(R.id.tv_value1, item.getDescription().getAirport())
                            .setText(R.id.tv_value2, item.getDescription().getParkCarDate())
                            .setImageResource(R.id.iv, R.drawable.ico_successfully);
                    break;
                case "13":
                    // This code shows the flight number and the take-car date, with the same
                    // success icon.
                    helper.setText(R.id.tv_title1, R.string.flight)
                            .setText(R.id.tv_title2, R.string.car_park_date)
                            .setText(R.id.tv_value1, item.getDescription().getFlightNum())
                            .setText(R.id.tv_value2, item.getDescription().getTakeCarDate())
                            .setImageResource(R.id.iv, R.drawable.ico_successfully);
                    break;
                // This code and the next one share one branch that shows the driver's name and
                // phone with the driver icon.
                case "18":
                case "23":
                    helper.setText(R.id.tv_title1, R.string.vvip_service_name)
                            .setText(R.id.tv_title2, R.string.lounge_buy_phone2)
                            .setText(R.id.tv_value1, item.getDescription().getDriverName())
                            .setText(R.id.tv_value2, item.getDescription().getDriverPhone())
                            .setImageResource(R.id.iv, R.drawable.ico_driver_arrange);
                    break;
                case "22":
                    // Hides the connector line for this entry type.
                    helper.getView(R.id.line).setVisibility(View.GONE);
                    List<String> imageList = new ArrayList<>();
                    if (item.getDescription().getParkingCarImages() != null) {
                        // The pipe is escaped because split takes a regex, and empty pieces are
                        // skipped. For example, "a.jpg||b.jpg|" splits into a.jpg, "" and b.jpg
                        // (split drops trailing empties), which yields two images.
                        String[] urls = item.getDescription().getParkingCarImages().split("\\|");
                        for (int i = 0; i < urls.length; i++) {
                            if (!StringUtils.isEmpty(urls[i])) {
                                imageList.add(urls[i]);
                            }
                        }
                    } else {
                        // The image area is hidden only when the string is null; a non-null string
                        // with no usable URL leaves it visible with an empty grid.
                        helper.getView(R.id.rly).setVisibility(View.GONE);
                    }
                    helper.setImageResource(R.id.iv, R.drawable.ico_car_storage);

                    RecyclerView recyclerView = helper.getView(R.id.imageRecyclerView);
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                    // Spacing of 15dp, converted to pixels for the current display density.
                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(DensityUtils.dp2px(getActivity(),
                                                                                                    15.0F),
                                                                                 false, 1));
                    recyclerView.setAdapter(new ImageListAdapter(imageList));
                    break;
            }
        }
    }

    /**
     * Shows image URLs as square tiles. A tap opens the image at that position, taken from the
     * same list the adapter was given.
     */
    class ImageListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public ImageListAdapter(final List<String> images) {
            super(R.layout.item_image_square, images);
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    new BigImageDialog(getActivity(), images.get(position)).show();
                }
            });
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView imageView = helper.getView(R.id.iv_image);
            ImageLoader2.load(imageView, item).build().show();
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_car_park_service_status, null);

        statusLayout = view.findViewById(R.id.ll_status);
        titleText = view.findViewById(R.id.tv_title);
        statusImage = view.findViewById(R.id.iv_status);
        contentText = view.findViewById(R.id.tv_content);
        appointButton = view.findViewById(R.id.tv_appoint);
        smallTitleText = view.findViewById(R.id.tv_title_small);

        trackRecyclerView = view.findViewById(R.id.rl_data);
        // The listener is set whether or not the button ends up visible; its visibility comes from
        // showOrderStatus.
        appointButton.setOnClickListener(this);
        Bundle bundle = getArguments();
        orderResult = new Gson().fromJson(bundle.getString("data"), CarParkOrderResult.class);
        // Rendering happens here, right after parsing, because orderResult is available now and
        // initData is empty.
        showOrderStatus();
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The button becomes visible only when showOrderStatus found a non-empty button list, so
        // get(0) below has an element to read.
        if (v.getId() == R.id.tv_appoint) {
            // Passes 1 as the third dispatcher argument, where the car-park detail fragment passes
            // null.
            JsActionDispatcher.dispatchAction(context,
                                            orderResult.getOrderTrack()
                                                    .getNextStep()
                                                    .getButton()
                                                    .get(0)
                                                    .getAction(), 1
            );
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }
}
