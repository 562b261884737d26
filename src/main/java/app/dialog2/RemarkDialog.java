/*
 * Edits the remark of one flight and saves it to the server. initView fills the input with the
 * existing remark, puts the cursor at its end and opens the keyboard. Save sends the trimmed text,
 * and only a response reaching onNext notifies the listener and closes the dialog. Back, whether
 * from the key or the toolbar icon, closes at once when the text is unchanged and otherwise asks
 * for confirmation. context must be an Activity, because both the loading helper and the keyboard
 * call cast it.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.http.request.BaseRequest;
import com.lantavo.arms.http.request.RxRequest;

import app.dialog.LoadingDialogHelper;
import app.dialog.NormalDialog;
import app.dialog.base.BaseActivityDialog;
import app.util.KeyboardUtils;

/**
 * 修改航班备注信息
 */
public class RemarkDialog extends BaseActivityDialog {

    Context context;
    EditText inputEdit;

    String flightInfoId;
    String originalRemark;

    public RemarkDialog(Context context, String flightInfoId, String remark) {
        super(context);
        this.context = context;
        this.flightInfoId = flightInfoId;
        this.originalRemark = remark;
    }


    private void submitRemark(String remark) {
        // The request carries flightInfoId and the remark as parameters. The response object is
        // not inspected; only reaching onNext matters.
        BaseRequest request = ApiRequestFactory.create("/VirtualCard-v7/flight/addRemarks");
        request.addParam("flightInfoId", flightInfoId);
        request.addParam("remarks", remark);

        ((RxRequest) request)
                .execute(Object.class)
                .subscribe(new ProgressSubscriber<Object>(context, new LoadingDialogHelper((Activity) context), true) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        if (RemarkDialog.this.listener != null) {
                            RemarkDialog.this.listener.onRemarkSaved(remark);
                        }
                        RemarkDialog.this.dismiss();
                    }
                });
    }


    @Override
    public void onBackPressed() {
        // The input is compared after trimming: an original "abc" and an input "abc " count as
        // unchanged and close the dialog. A null original never matches, so a flight without a
        // remark always asks.
        if(inputEdit.getText().toString().trim().equals(originalRemark)){
            super.onBackPressed();
        }else {
            // The confirm dialog's OK closes that dialog first, then this one.
            NormalDialog dialog = new NormalDialog(context);
            dialog.getTitleView().setText(R.string.flight_remark_exit_tips);
            dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    dismiss();
                }
            });
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        inputEdit = findViewById(R.id.et_content);

        TextView submitBtn = findViewById(R.id.tv_save);
        ImageView backIcon = findViewById(R.id.toolbar_back);

        TextView titleView = findViewById(R.id.toolbar_title);
        titleView.setText(R.string.edit);

        if (originalRemark != null) {
            inputEdit.setText(originalRemark);
            // Puts the cursor after the existing text so typing continues from the end.
            inputEdit.setSelection(originalRemark.length());
        }

        KeyboardUtils.showSoftInput((Activity) context, inputEdit);


        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark = inputEdit.getText().toString().trim();
                submitRemark(remark);
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back icon goes through the same unchanged-text check as the back
                // key.
                onBackPressed();
            }
        });


    }

    OnRemarkSavedListener listener;

    public RemarkDialog setOnRemarkSavedListener(OnRemarkSavedListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnRemarkSavedListener {
        void onRemarkSaved(String remark);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_flight_remark;
    }
}
