/*
 * Dialog that lists a card's consumption records. The dialog is the view given to its presenter,
 * and loadRecords starts a load for an account number. showConsumeRecords, the callback that
 * receives a result, stores the list, shows the dialog and fills the adapter, while onEmpty shows
 * only a fixed message. Tapping a child view in a row dispatches that record's action string
 * through JsActionDispatcher.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.activity.R;
import com.lantavo.arms.base.progress.ProgressView;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.mvp.model.result.CardConsumerecordResult;
import com.lantavo.mvp.presenter.ConsumerecordPresenter;
import com.lantavo.mvp.view.adapter.CardConsumerecordAdapter;
import com.lantavo.webnative.JsActionDispatcher;

import app.contract.ConsumeRecordView;
import app.dialog.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class ConsumeRecordDialog extends BaseDialog implements View.OnClickListener
        , ConsumeRecordView {
    private RecyclerView recordList;
    private ImageView closeIcon;
    private List<CardConsumerecordResult.ListBean> records;
    private CardConsumerecordAdapter adapter;
    private ConsumerecordPresenter presenter;

    /**
     * records starts as an empty list, so initView has something to hand the adapter before any
     * result arrives.
     */
    public ConsumeRecordDialog(Context context) {
        super(context);
        this.context = context;
        presenter = new ConsumerecordPresenter(this);
        records = new ArrayList<>();
    }

    @Override
    public void showErrorCode(int failedType) {

    }

    /**
     * The dialog is not shown for an empty result; only a message appears.
     */
    @Override
    public void onEmpty() {
        showMessage("当前卡暂无消费记录");
    }

    @Override
    public void showMessage(String msg) {
        DensityUtils.showMessage(context, msg);
    }

    /**
     * The context must be an Activity, or this cast fails.
     */
    @Override
    public Activity getActivity() {
        return (Activity) context;
    }

    @Override
    public ProgressView getProgressDialog() {
        return ActivityInjector.getProgressDialog(this);
    }

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }

    public void loadRecords(String accountNo) {
        presenter.loadConsumerecord(accountNo);
    }

    @Override
    public void showConsumeRecords(CardConsumerecordResult result) {
        records = result.getList();
        // Showing first builds the views and adapter on the first call; the adapter then gets the
        // new list, the one item clicks read.
        show();
        adapter.setNewData(records);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_consumerecord_list;
    }

    @Override
    public void onClick(View view) {
        int clickId = view.getId();
        if (clickId == R.id.iv_close) {
            this.dismiss();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        closeIcon = findViewById(R.id.iv_close);
        recordList = findViewById(R.id.rv_consumerecord);
        // The adapter starts with whatever records holds when the views are built, which is the
        // constructor's empty list if no result has arrived yet.
        adapter = new CardConsumerecordAdapter(R.layout.item_consumerecord, records);
        recordList.setAdapter(adapter);
        recordList.setLayoutManager(new LinearLayoutManager(context));

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The position indexes the records field, which showConsumeRecords keeps equal to
                // the adapter's data.
                JsActionDispatcher.dispatchAction(context,
                        records.get(position).getAction(), null);
            }
        });

        closeIcon.setOnClickListener(this);
    }
}
