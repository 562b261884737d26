/*
 * A full-screen message dialog with a title, a content text and a cancel button that closes it.
 * The constructor shows it at once, so the getters return bound views. The content text hides
 * itself while empty and appears once a caller gives it text.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.lantavo.activity.R;

public class ConfirmDialog extends Dialog {
    
    private Button cancelButton;
    private TextView contentText, titleText;
    
    public ConfirmDialog(Context context) {
        super(context, R.style.MyDialog);
        this.show();
        // This is called after show(), so it applies to the window that is already open.
        this.setCanceledOnTouchOutside(false);
    }
    
    public TextView getContentText() {
        return contentText;
    }
    
    public TextView getTitleText() {
        return titleText;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_close);
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cancelButton = findViewById(R.id.dialog_cancelbtn);
        titleText = findViewById(R.id.tv_dialog_title);
        contentText = findViewById(R.id.tv_dialog_content);
        
        cancelButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        // Changes visibility on every text change, so later setText calls from callers decide
        // whether the content line takes up space.
        contentText.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                if (contentText.getText().toString().length() > 0) {
                    contentText.setVisibility(View.VISIBLE);
                } else {
                    contentText.setVisibility(View.GONE);
                }
                
            }
        });
        // Setting "" fires the watcher once, so the content line starts hidden until a caller
        // gives it text.
        contentText.setText("");
    }
    
    public Button getCancelButton() {
        return cancelButton;
    }
}
