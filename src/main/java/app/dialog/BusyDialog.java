/*
 * A simple prompt with an OK button that closes it. The constructor shows the dialog at once.
 * PaddedDialog gets the layout through getLayoutId and the view bindings through initView. After
 * construction, callers use the getters to change the tip text, the logo and the button.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.activity.R;

import app.dialog.base.PaddedDialog;

public class BusyDialog extends PaddedDialog {
    
    private Button okButton;
    private TextView tipsText;
    private ImageView logoImage;
    
    public BusyDialog(Context context) {
        super(context);
        try {
            // Any exception thrown while showing is dropped, so construction still returns a
            // dialog object.
            this.show();
        } catch (Exception e) {
        }
    }
    
    /**
     * Fills the three fields used by the getters.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        okButton = findViewById(R.id.btn_ok);
        tipsText = findViewById(R.id.tv_tips);
        logoImage = findViewById(R.id.iv_logo);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
    }
    
    public Button getOkButton() {
        return okButton;
    }
    
    public ImageView getLogoImage() {
        return logoImage;
    }
    
    public TextView getTipsText() {
        return tipsText;
    }
    
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_lounge_busy;
    }
}
