/*
 * Base dialog whose onCreate inflates the layout from getLayoutId and then calls initView, so
 * subclasses can find their views inside initView. It is its own click listener: findClickableView
 * can register views so their clicks reach onClick, which does nothing until a subclass overrides
 * it.
 */
package app.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lantavo.activity.R;

public abstract class BaseDialog2 extends Dialog implements DialogContent, View.OnClickListener {
    protected Context context;

    public BaseDialog2(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    public BaseDialog2(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * 发现控件并让其可点击
     *
     * @param id              控件id
     * @param needInitListner 是否初始化监听，并设为可点击
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findClickableView(int id, boolean needInitListner) {
        View view = findViewById(id);
        if (view != null) {
            if (view != null && needInitListner) {
                view.setOnClickListener(this);

            }
            // The cast is unchecked, so asking for the wrong view type fails with
            // ClassCastException where the result is assigned.
            return (T) view;
        } else {
            return null;
        }
    }

    @Override
    public void dismiss() {
        // Any exception from the framework dismiss is printed instead of reaching the caller.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId(savedInstanceState));

        initView(savedInstanceState);
    }
}
