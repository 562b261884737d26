/*
 * Shows the given tip text in a full-screen dialog with a close image. The constructor only stores
 * the text; the caller must call show(), and onCreate then binds it.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.activity.R;

public class LoungerBuyTipDialog extends Dialog {
    private String tipText;
    
    public LoungerBuyTipDialog(Activity activity, String tipText) {
        super(activity, R.style.MyDialogTrans);
        
        this.tipText = tipText;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_loungerbuy_tip);
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ImageView closeImage = findViewById(R.id.iv_close);
        TextView tipTextView = findViewById(R.id.tv_buytips);
        // The text is read when the views are created, so changes after the first show() have no
        // effect.
        tipTextView.setText(tipText);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    
}
