/*
 * A general confirm dialog with a title, optional content and OK/Cancel buttons. The constructor
 * calls show, so onCreate has bound the views before the constructor returns. Callers then set the
 * texts and attach their own OK handling through the public fields or getters. Cancel dismisses by
 * default, and the back key fires whatever listener the cancel button holds at that moment.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lantavo.activity.R;
import com.lantavo.widget.MyTextView;

public class NormalDialog extends Dialog {

    public Button okButton;
    public Button cancelButton;
    private MyTextView titleView;
    private MyTextView contentView;

    public NormalDialog(Context context) {
        super(context, R.style.MyDialog);
        try {
            // If show throws, the exception is dropped and every view field stays null, so later
            // setters and getters would give null or throw NullPointerException.
            show();
        } catch (Exception ex) {
        }
    }

    public void setOkText(String text) {
        okButton.setText(text);
    }

    public MyTextView getContentView() {
        return contentView;
    }

    public MyTextView getTitleView() {
        return titleView;
    }

    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            // callOnClick needs API 15 or higher. Back is routed through the cancel button's
            // current listener, so a caller who replaces that listener changes what back does too.
            cancelButton.callOnClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_normal);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        cancelButton = findViewById(R.id.dialog_cancelbtn);
        okButton = findViewById(R.id.dialog_okbtn);
        titleView = findViewById(R.id.tv_dialog_title);
        contentView = findViewById(R.id.tv_dialog_content);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The content view's visibility follows its own text: any text shows it, and empty text
        // sets it to GONE.
        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contentView.getText().toString().length() > 0) {
                    contentView.setVisibility(View.VISIBLE);
                } else {
                    contentView.setVisibility(View.GONE);
                }
            }
        });

        // This set fires the watcher, so the content starts hidden until setContent or a direct
        // setText gives it text.
        contentView.setText("");
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public Button getOkButton() {
        return okButton;
    }

    public void setContent(String s) {
        contentView.setText(s);
    }

    public Button getCancelButton() {
        return cancelButton;
    }

}
