/*
 * A full-width, content-height dialog with a text, an input field and a close button. The
 * constructor shows it at once, so onCreate has filled the fields before the getters are used. A
 * tap outside the dialog also closes it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.activity.R;

public class CipDialog extends Dialog {
    
    private TextView contentText;
    private EditText inputText;
    private Button closeButton;
    
    public CipDialog(Context context) {
        super(context, R.style.MyDialog);
        this.setCanceledOnTouchOutside(true);
        // Because show() triggers onCreate here, a later getter call returns the bound view rather
        // than null.
        this.show();
    }
    
    public Button getCloseButton() {
        return closeButton;
    }
    
    public EditText getInputText() {
        return inputText;
    }
    
    public TextView getContentText() {
        return contentText;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cip);
        // Only the width fills the screen; the height follows the content, unlike the full-screen
        // sibling dialogs.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        
        ImageView iconImage = findViewById(R.id.iv_icon);
        contentText = findViewById(R.id.tv_content);
        inputText = findViewById(R.id.et_content);
        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
