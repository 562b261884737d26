/*
 * Offers Chinese and English, reports the chosen language's code and display name to the listener,
 * then closes.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.lantavo.activity.R;

import app.dialog.base.BaseDialog;

/**
 * 语言切换
 */
public class LanguageDialog extends BaseDialog implements View.OnClickListener {

    public interface OnLanguageSelectedListener {

        public void onLanguageSelected(String languageCode, String languageName);
    }

    OnLanguageSelectedListener listener;

    public LanguageDialog(Context context, OnLanguageSelectedListener listener) {
        super(context);
        this.listener = listener;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        findViewById(R.id.rb_cn).setOnClickListener(this);
        findViewById(R.id.rb_en).setOnClickListener(this);
    }

    /**
     * The Chinese display name is the default. rb_cn gives code "zh-cn" and rb_en gives "en". A
     * click from any other view would report the Chinese name with an empty code. The listener is
     * called before dismiss().
     */
    @Override
    public void onClick(View v) {
        String name = context.getString(R.string.message_cn);
        String code = "";
        switch (v.getId()) {
            case R.id.rb_cn:
                name = context.getString(R.string.message_cn);
                code = "zh-cn";
                break;
            case R.id.rb_en:
                name = context.getString(R.string.message_en);
                code = "en";
                break;
        }

        if (listener != null) {
            listener.onLanguageSelected(code, name);
        }
        dismiss();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_message_language;
    }


}
