/*
 * A full-screen dialog for entering text, with title, two content lines, an input field, a cancel
 * button that closes it and an OK button. The constructor shows it at once so the getters return
 * bound views. The OK button is enabled only while the trimmed input is non-empty. Callers attach
 * their own OK handler, because this class gives it none.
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
import android.widget.EditText;
import android.widget.TextView;

import com.lantavo.activity.R;

public class EditorDialog extends Dialog {
    
    private Button cancelButton,okButton;
    private TextView contentText, titleText,content2Text;
    private EditText inputText;
    
    public EditorDialog(Context context) {
        super(context, R.style.MyDialog);
        this.show();
    }
    
    public TextView getContent2Text() {
        return content2Text;
    }
    
    public EditText getInputText() {
        return inputText;
    }
    
    public TextView getTitleText() {
        return titleText;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_editor);
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cancelButton = findViewById(R.id.dialog_cancelbtn);
        okButton = findViewById(R.id.dialog_okbtn);
        titleText = findViewById(R.id.tv_dialog_title);
        contentText = findViewById(R.id.tv_dialog_content);
        inputText = findViewById(R.id.et_dialog_text);
        content2Text = findViewById(R.id.tv_dialog_content2);
        
        cancelButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        // Re-checks on each edit. Input of only spaces, such as "   ", trims to length 0 and keeps
        // OK disabled.
        inputText.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                if (inputText.getText().toString().trim().length() > 0) {
                    okButton.setEnabled(true);
                } else {
                    okButton.setEnabled(false);
                }
                
            }
        });
        // Setting "" fires the watcher once, so OK starts disabled before the user types anything.
        inputText.setText("");
    }
    
    public Button getOkButton() {
        return okButton;
    }
    
    public TextView getContentText() {
        return contentText;
    }
}
