package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lantavo.activity.R;

import app.dialog.base.BaseDialog;

/**
 * 性别选择
 */
public class GenderDialog extends BaseDialog {

    public interface OnGenderSelectedListener {
        void onSelect(int gender);
    }

    private OnGenderSelectedListener listener;

    public GenderDialog(Context activity, OnGenderSelectedListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // These three views are registered as clickable here; the ids in onClick must match
        // clickable views to be reached.
        findClickableView(R.id.tv_sex0, true);
        findClickableView(R.id.tv_sex1, true);
        findClickableView(R.id.tv_tip3, true);
    }

    /**
     * Reports 0 for tv_sex0 and 1 for tv_sex1, then closes; tv_tip3 closes without reporting.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_sex0:
                if (listener != null) {
                    listener.onSelect(0);
                }
                dismiss();
                break;
            case R.id.tv_sex1:
                if (listener != null) {
                    listener.onSelect(1);
                }
                dismiss();
                break;
            case R.id.tv_tip3:
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_gender_select;
    }


}
