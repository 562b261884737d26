/*
 * Shows one set of common questions with their answers in a plain list. newInstance stores the
 * set's type in the arguments. initData builds the adapter and asks QuestionPresenter for that
 * type as a string, and showQuestions fills the list when the result arrives. When the result has
 * no rows, an empty view is added. Instances should come from newInstance, since initData reads
 * "type" from the arguments.
 */
package com.lantavo.mvp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.result.QuestionListResult;
import com.lantavo.mvp.presenter.QuestionPresenter;
import com.lantavo.widget.empty.EmptyView;

import app.contract.QuestionView;

/**
 * 常见问题列表，一个标签页一类问题（1 贵宾厅、2 贵宾车、3 VVIP）
 */
public class QuestionFragment extends BaseMvpFragment<QuestionPresenter> implements QuestionView {
    private BaseQuickAdapter<QuestionListResult.ListBean, BaseViewHolder> adapter;

    /**
     * The type is stored under "type" and sent as the question set to load.
     */
    public static QuestionFragment newInstance(int type) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle args = new Bundle();
        // Kept as an int in the arguments and turned into a string only when sent.
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question, container, false);
    }

    @Override
    public QuestionPresenter createPresenter() {
        return new QuestionPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        RecyclerView recyclerView = findView(R.id.rv_question);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each row shows its question and its answer together, with nothing to expand.
        adapter = new BaseQuickAdapter<QuestionListResult.ListBean, BaseViewHolder>(R.layout.item_question) {
            @Override
            protected void convert(BaseViewHolder helper, QuestionListResult.ListBean item) {
                helper.setText(R.id.tv_question, item.getQuestion())
                        .setText(R.id.tv_answer, item.getAnswer());
            }
        };
        recyclerView.setAdapter(adapter);
        // The int becomes a string, so type 2 is sent as "2". A missing key reads as 0, which
        // would be sent as "0".
        presenter.loadQuestions(String.valueOf(getArguments().getInt("type")));
    }

    @Override
    public void showQuestions(QuestionListResult result) {
        // The result replaces any earlier rows. The empty view is added only when no rows are left
        // afterwards.
        adapter.setNewData(result.getList());
        if (adapter.getData().isEmpty()) {
            adapter.setEmptyView(new EmptyView(context));
        }
    }
}
