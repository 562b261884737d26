/*
 * A tip dialog with close, OK and cancel controls that shows itself as soon as it is constructed,
 * so callers attach behavior through the getters after construction. Touching outside the dialog
 * does not cancel it.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.activity.R;

public class BindTipDialog extends Dialog {
    private Button okBtn, cancelBtn;
    private ImageView closeIcon;

    /**
     * Showing inside the constructor runs onCreate, so the getters return bound views once the
     * constructor returns. Any exception from show is discarded, and in that case the view fields
     * stay null.
     */
    public BindTipDialog(Context context) {
        super(context, R.style.MyDialog);
        try {
            this.show();
        } catch (Exception ignored) {

        }
    }

    public Button getCancelBtn() {
        return this.cancelBtn;
    }

    public Button getOkBtn() {
        return this.okBtn;
    }

    public ImageView getCloseIcon() {
        return this.closeIcon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_tip);

        TextView tv_content, tv_tips;


        closeIcon = this.findViewById(R.id.iv_close);
        okBtn = this.findViewById(R.id.dialog_okbtn);
        cancelBtn = this.findViewById(R.id.dialog_cancelbtn);

        tv_content = this.findViewById(R.id.tv_content);
        tv_tips = this.findViewById(R.id.tv_tips);
        this.setCanceledOnTouchOutside(false);
    }
}
