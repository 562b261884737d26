/*
 * Shows the signed-in user's history screen as one RecyclerView. Its first row is a header with
 * the user's avatar, a greeting, a combined title and up to four count/description pairs, and one
 * row follows for each consume record. initView asks the presenter for the header data and for
 * page 1 of records, and the presenter answers through showMonthStar, showConsumeRecords,
 * hideRecords and hideLoading. The page field is shared state: refresh resets it to 1, load-more
 * increments it, and the callbacks read it to choose between replacing and appending records.
 * Scrolling past a small threshold switches the toolbar and status bar between a transparent style
 * and a white style.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.arms.utils.StatusBarUtils;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.arms.widget.refresh.api.RefreshLayout;
import com.lantavo.arms.widget.refresh.listener.OnRefreshLoadMoreListener;
import com.lantavo.mvp.model.bean.UserInfo;
import com.lantavo.mvp.model.result.ConsumeRecordResult;
import com.lantavo.mvp.model.result.MonthStarByUserIdResult;
import com.lantavo.mvp.presenter.UserHistoryPresenter;
import com.lantavo.webnative.JsActionDispatcher;
import com.lantavo.widget.MyLinearLayoutManager;
import com.lantavo.widget.MyTextView;
import com.lantavo.widget.MyTypeFace;

import app.contract.ConsumeRecordView2;
import app.util.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心，消费记录、走的步数
 */
public class UserHistoryActivity extends BaseActivity<UserHistoryPresenter>
        implements ConsumeRecordView2 {

    /**
     * Starts as an empty result so the header row can bind before the presenter answers. Its
     * getters can still return null, which is why binding checks getCombineTitle and getList.
     */
    private MonthStarByUserIdResult monthStarResult = new MonthStarByUserIdResult();
    /**
     * Record rows in display order; adapter position p shows records.get(p - 1) because position 0
     * is the header.
     */
    private List<ConsumeRecordResult.ListBean> records = new ArrayList<>();
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ImageView noDataImage;
    /**
     * 1-based page of records last requested. It must be set before each request, because
     * showConsumeRecords and hideRecords read it when the answer arrives to choose between replace
     * and append, and between the empty screen and end of list.
     */
    private int page = 1;
    private HistoryAdapter adapter;
    private String title;
    private ImageView backImage;//返回按钮
    private TextView toolbarTitle;//标题
    private Toolbar toolbar;//标题栏


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_history;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // When the user must log in, the screen closes before any view lookup or request, so none
        // of the later fields are set.
        if (UserManager.needLogin(this)) {
            finish();
            return;
        }
        toolbar = findViewById(R.id.toolbar);
        backImage = findViewById(R.id.iv_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        refreshLayout = findViewById(R.id.layout_refresh);
        recyclerView = findViewById(R.id.rv_user_history);
        noDataImage = findViewById(R.id.iv_no_data);
        refreshLayout.setOnRefreshLoadMoreListener(
                new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {
                        // Incremented before the request, so the callbacks see page > 1 and append
                        // rather than replace.
                        page = page + 1;
                        presenter.requestConsumeRecordList(page, false);
                    }

                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        // Clears an earlier no-more-data state so load-more works again after a
                        // refresh. Page goes back to 1 so the next records replace the list.
                        UserHistoryActivity.this.refreshLayout.resetNoMoreData();
                        page = 1;
                        // Pull-to-refresh and load-more pass false here, while initView and
                        // reloadData pass true.
                        presenter.requestMonthStar(false);
                        presenter.requestConsumeRecordList(page, false);
                    }
                });
        // The title text is only shown once the toolbar turns white; the transparent style clears
        // it.
        title = getResources().getString(R.string.my_steps);
        // This must be a LinearLayoutManager, because the scroll listener casts it to one to find
        // the first visible row.
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        adapter = new HistoryAdapter();
        recyclerView.setAdapter(adapter);
        // Header data and page 1 are requested together, and the answers can arrive in either
        // order: showMonthStar rebinds only row 0 and showConsumeRecords rebinds every row.
        presenter.requestMonthStar(true);
        presenter.requestConsumeRecordList(page, true);
        // Called after the layout manager is set, because the listener captures the manager when
        // it is created.
        setupScrollListener();
    }


    private void setupScrollListener() {
        // Threshold in pixels for switching the toolbar style: 15dp, which is 45px at density 3.
        final int toolbarHeight = DensityUtils.dp2px(findViewById(R.id.toolbar).getContext(), 15.0F);
        backImage.setBackgroundColor(Color.TRANSPARENT);

        // Applies a starting style once, before any scroll event, using the same two looks as
        // updateToolbarStyle.
        if (recyclerView.getScrollY() > toolbarHeight) {
            toolbar.setBackgroundColor(Color.WHITE);
            backImage.setImageResource(R.drawable.ico_back);
            toolbarTitle.setText(title);

            StatusBarUtils.setColor(context, Color.WHITE, 0);
            StatusBarUtils.setLightMode(context);
        } else {
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            backImage.setImageResource(R.drawable.ico_back_white);
            toolbarTitle.setText("");

            StatusBarUtils.setTransparent(context, toolbar);
            StatusBarUtils.setDarkMode(context);

        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int scrollOffset;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While the header (position 0) is the first visible row, the toolbar stays
                // transparent until the header's top has moved more than toolbarHeight above the
                // list top; any later first row means white. Example with a 45px threshold: header
                // top at -30 gives scrollOffset 30, so transparent; top at -60 gives 60, so white.
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position == 0) {
                    // getTop turns negative once the header is partly scrolled off, so negating it
                    // gives how many pixels are hidden.
                    scrollOffset = -layoutManager.findViewByPosition(position).getTop();
                    if (scrollOffset > 0) {
                        if (scrollOffset <= toolbarHeight) {
                            updateToolbarStyle(false);

                        } else {
                            updateToolbarStyle(true);
                        }

                    } else {
                        updateToolbarStyle(false);
                    }
                } else {
                    updateToolbarStyle(true);
                }
            }
        });

    }


    /**
     * true gives a white toolbar with the dark back icon, the title, and a white light-mode status
     * bar. false gives a transparent toolbar with the white back icon, an empty title, and a
     * transparent dark-mode status bar.
     */
    private void updateToolbarStyle(
            boolean isToolBar
    ) {
        if (isToolBar) {
            toolbar.setBackgroundColor(Color.WHITE);
            backImage.setImageResource(R.drawable.ico_back);
            toolbarTitle.setText(title);
            StatusBarUtils.setColor(context, Color.WHITE, 0);
            StatusBarUtils.setLightMode(context);
        } else {
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            backImage.setImageResource(R.drawable.ico_back_white);
            toolbarTitle.setText("");
            StatusBarUtils.setTransparent(context, toolbar);
            StatusBarUtils.setDarkMode(context);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request 99, a successful result reloads the list and header and a cancelled one
        // closes this screen; other result codes do nothing.
        if (requestCode == 99) {
            if (resultCode == Activity.RESULT_OK) {
                reloadData();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        }

        // Request 1 reloads whatever the result code is.
        if (requestCode == 1) {
            reloadData();
        }

    }

    /**
     * Restarts from page 1 and empties the list at once, so only the header row shows until
     * showConsumeRecords refills it.
     */
    private void reloadData() {
        page = 1;
        records.clear();
        presenter.requestConsumeRecordList(page, true);
        presenter.requestMonthStar(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        // Both refresh and load-more are finished, since this callback does not say which of them
        // started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


    @Override
    public UserHistoryPresenter createPresenter() {
        return new UserHistoryPresenter(this);
    }

    @Override
    public void showConsumeRecords(List<ConsumeRecordResult.ListBean> list) {
        // Page 1 replaces the list, as on refresh or reload, and later pages append to it. An
        // empty list on page 1 leaves only the header row.
        if (page == 1) {
            records.clear();
            records.addAll(list);

        } else {
            records.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMonthStar(MonthStarByUserIdResult result) {
        this.monthStarResult = result;
        // Only the header row depends on monthStarResult, so only position 0 is rebound.
        adapter.notifyItemChanged(0);

    }

    @Override
    public void hideRecords() {
        // With no records on page 1 the empty-state image appears. On a later page the refresh
        // layout is marked as having no more data, which stops load-more until onRefresh resets
        // it.
        if (page == 1) {
            noDataImage.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }


    private class HistoryAdapter extends RecyclerView.Adapter {

        /**
         * Read once, when initView creates the adapter; the header binds from this object.
         */
        private UserInfo userInfo = UserManager.getUserInfo();

        @Override
        public int getItemCount() {
            // One extra row for the header at position 0, so an empty record list still shows one
            // row.
            return records.size() + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                ImageLoader2.load(titleViewHolder.headImage, userInfo.getHead()).build().show();
                // The greeting uses the username when it is present; otherwise it uses the member
                // label followed by the user ID.
                if (!TextUtils.isEmpty(userInfo.getUsername())) {
                    titleViewHolder.nameText.setText("Hello," + userInfo.getUsername());
                } else {
                    if (!TextUtils.isEmpty(userInfo.getUsername())) {
                        titleViewHolder.nameText.setText("Hello," + userInfo.getUsername());
                    } else {
                        titleViewHolder.nameText.setText("Hello," + getString(R.string.member) + userInfo.getUserId());
                    }
                }
                // Html.fromHtml treats raw newlines like other whitespace, so they become <br> to
                // keep the line breaks. A null or empty title sets a single space instead.
                if (monthStarResult.getCombineTitle() != null &&
                        !monthStarResult.getCombineTitle().equals("")) {
                    titleViewHolder.combineTitleText.setText(
                            Html.fromHtml(
                                    monthStarResult.getCombineTitle()
                                            .replace("\n", "<br>")
                            ));
                } else {
                    titleViewHolder.combineTitleText.setText(" ");
                }
                // Entry i fills slot i + 1. Only the first four entries are shown, and a shorter
                // list leaves the remaining slots as they were.
                if (monthStarResult.getList() != null && monthStarResult.getList().size() > 0) {
                    List<MonthStarByUserIdResult.ListBean> listBeans = monthStarResult.getList();
                    for (int i = 0; i < listBeans.size(); i++) {
                        MonthStarByUserIdResult.ListBean listBean = listBeans.get(i);
                        if (i == 0) {
                            titleViewHolder.num1Text.setText(listBean.getNum());
                            titleViewHolder.product1Text.setText(listBean.getDesc());
                        } else if (i == 1) {
                            titleViewHolder.num2Text.setText(listBean.getNum());
                            titleViewHolder.product2Text.setText(listBean.getDesc());
                        } else if (i == 2) {
                            titleViewHolder.num3Text.setText(listBean.getNum());
                            titleViewHolder.product3Text.setText(listBean.getDesc());
                        } else if (i == 3) {
                            titleViewHolder.num4Text.setText(listBean.getNum());
                            titleViewHolder.product4Text.setText(listBean.getDesc());
                        }
                    }
                }
            } else if (position > 0) {
                // The index is shifted by one for the header row. A record without a footprint map
                // returns before any view is set, so the recycled row keeps what it showed before.
                final ConsumeRecordResult.ListBean item = records.get(position - 1);
                if (item.getFootprintMap() == null) {
                    return;
                }
                RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
                // The first record row gets a 10dp line view and every later row gets 35dp. The
                // height is set on each bind because holders are recycled across positions.
                if (position == 1) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recordViewHolder.lineView.getLayoutParams();
                    params.height = DensityUtils.dp2px(context, 10.0F);
                    recordViewHolder.lineView.setLayoutParams(params);
                } else {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recordViewHolder.lineView.getLayoutParams();
                    params.height = DensityUtils.dp2px(context, 35.0F);
                    recordViewHolder.lineView.setLayoutParams(params);
                }
                if (item.getFootprintMap().getAction() != null) {
                    // The click handler reads the action from the view tag rather than holding the
                    // item, so the same listener code works for every bind.
                    recordViewHolder.itemView.setTag(item.getFootprintMap().getAction());
                }
                recordViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JsActionDispatcher.dispatchAction(context, view.getTag(), 1);
                    }
                });
                recordViewHolder.dateText.setText(item.getFootprintMap().getConsumeTime());
                recordViewHolder.contentText.setText(
                        Html.fromHtml(item.getFootprintMap().getContent())
                );
                ImageLoader2.load(recordViewHolder.itemImage, item.getFootprintMap().getThumUrl()).build().show();
                // Without a share map the row shows the send-comment button, which dispatches the
                // record's own action. With a share map it shows the share time, the hint text and
                // the shared content instead. Both branches set the visibility of both views
                // because holders are reused.
                if (item.getShareMap() == null) {
                    recordViewHolder.commentLayout.setVisibility(View.GONE);
                    recordViewHolder.sendCommentText.setVisibility(View.VISIBLE);
                    recordViewHolder.sendCommentText.setTag(item.getAction());
                    recordViewHolder.sendCommentText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JsActionDispatcher.dispatchAction(context, view.getTag(), 1);

                        }
                    });

                } else {
                    recordViewHolder.commentLayout.setVisibility(View.VISIBLE);
                    recordViewHolder.sendCommentText.setVisibility(View.GONE);
                    recordViewHolder.shareDateText.setText(
                            item.getShareMap().getTime() + " " +
                                    getString(R.string.user_history_share_hint)
                    );
                    recordViewHolder.shareContentText.setText(item.getShareMap().getContent());
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 1 builds the header; any other type builds a record row. Views are
            // inflated with the parent and attachToRoot false, so the RecyclerView adds them
            // itself.
            return viewType != 1 ? new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_history_list, parent, false)) :
                    new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_history_title, parent, false));
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 is type 1, which matches the extra row counted in getItemCount.
            return position == 0 ? 1 : 2;
        }
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {

        private ImageView headImage;
        private MyTextView nameText;
        private MyTextView num1Text;
        private MyTextView num2Text;
        private MyTextView num3Text;
        private MyTextView num4Text;
        private MyTextView product1Text;
        private MyTextView product2Text;
        private MyTextView product3Text;
        private MyTextView product4Text;
        private MyTextView combineTitleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            num1Text = itemView.findViewById(R.id.tv_num_1);
            num2Text = itemView.findViewById(R.id.tv_num_2);
            num3Text = itemView.findViewById(R.id.tv_num_3);
            num4Text = itemView.findViewById(R.id.tv_num_4);
            // The four count fields use the bold number typeface; the product fields keep their
            // layout font.
            num1Text.setTypeface(MyTypeFace.NUMBER_BOLD);
            num2Text.setTypeface(MyTypeFace.NUMBER_BOLD);
            num3Text.setTypeface(MyTypeFace.NUMBER_BOLD);
            num4Text.setTypeface(MyTypeFace.NUMBER_BOLD);
            product1Text = itemView.findViewById(R.id.tv_product_1);
            product2Text = itemView.findViewById(R.id.tv_product_2);
            product3Text = itemView.findViewById(R.id.tv_product_3);
            product4Text = itemView.findViewById(R.id.tv_product_4);
            headImage = itemView.findViewById(R.id.iv_user_head);
            combineTitleText = itemView.findViewById(R.id.tv_combine_title);
        }
    }


    private class RecordViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;
        private TextView contentText;
        private TextView shareDateText;
        private TextView shareContentText;
        private TextView sendCommentText;
        private LinearLayout commentLayout;
        private ImageView itemImage;
        private View lineView;

        public RecordViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_date);
            contentText = itemView.findViewById(R.id.tv_content);
            shareDateText = itemView.findViewById(R.id.tv_share_date);
            shareContentText = itemView.findViewById(R.id.tv_share_content);
            sendCommentText = itemView.findViewById(R.id.tv_send_comment);
            commentLayout = itemView.findViewById(R.id.layout_comment);
            itemImage = itemView.findViewById(R.id.iv_image);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }

}
