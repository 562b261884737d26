/*
 * A bottom sheet listing common contact links that CommonLinkPresenter loads, with this dialog
 * acting as the presenter's view. The constructor shows the dialog first, so onCreate has bound
 * the list before loadCommonLink runs, and showCommonLink then builds an adapter from the result.
 * Tapping a row's phone button calls that row's value through PhoneUtils and closes the sheet. The
 * cancel button only closes it.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import app.contract.CommonLinkView;
import app.util.PhoneUtils;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.arms.base.progress.ProgressView;
import com.lantavo.mvp.model.result.CommonLinkResult;
import com.lantavo.mvp.presenter.CommonLinkPresenter;
import com.lantavo.mvp.view.adapter.CommonLinkAdapter;

public class HotlineDialog extends Dialog implements View.OnClickListener, CommonLinkView {

    private FragmentActivity activity;
    /**
     * This field initializer runs before the constructor body, so the presenter receives this
     * while activity is still unset.
     */
    private CommonLinkPresenter presenter = new CommonLinkPresenter(this);
    private RecyclerView linkList;

    public HotlineDialog(FragmentActivity context) {
        super(context, R.style.MyDialog);
        activity = context;
        // onCreate runs inside show, so linkList is already bound when the presenter delivers
        // results.
        show();
        presenter.loadCommonLink();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public ProgressView getProgressDialog() {
        // Returns a new loading helper bound to the host activity on every call.
        return new LoadingDialogHelper(activity);
    }

    @Override
    public void showErrorCode(int code) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void killMyself() {
        ActivityInjector.killMyself(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_hotline_cancel) {
            dismiss();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hotline);

        Window window = getWindow();
        // Full width, height fitted to content, anchored to the bottom with a slide animation.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwindow_bottom_anim);

        linkList = findViewById(R.id.rv_common_link);
        findViewById(R.id.btn_hotline_cancel).setOnClickListener(this);
    }

    @Override
    public void showCommonLink(final CommonLinkResult result) {
        Log.d("", "setCommonLink: ");
        BaseQuickAdapter<CommonLinkResult.ListBean, BaseViewHolder> adapter =
                new CommonLinkAdapter(R.layout.item_common_link, result.getList());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.btn_hotline_phone) {
                    // Uses the captured result, so the position indexes the same list the adapter
                    // was built from.
                    PhoneUtils.call(activity, result.getList().get(position).getValue());
                    dismiss();
                }
            }
        });
        linkList.setAdapter(adapter);
    }
}
