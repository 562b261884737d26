/*
 * Builds and shows a price-detail popup: a card listing groups of price lines, where each group is
 * a title followed by label/value rows. createPriceListPopup builds the content with
 * buildPriceListView and wraps it in a BottomPopupWindow. It then sets the animation, colours and
 * mask, sizes the window to the given view, shows it under parent, and makes a tap on the content
 * dismiss it. The window is returned so the caller can dismiss it, or show it when parent is null.
 */
package com.lantavo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lantavo.activity.R;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.mvp.model.bean.PriceListBean;
import com.lantavo.widget.popup.BottomPopupWindow;

import java.util.List;

/**
 * description: 点击显示从下
 */
public class PriceListPopupHelper {

    public static PopupWindow createPriceListPopup(View parent, View view, List<PriceListBean> listBeanList) {
        final BottomPopupWindow popupWindow;
        Context context = view.getContext();
        View layout = buildPriceListView(context, listBeanList);
        // The MATCH_PARENT height is replaced by setHeight below. The content's bottom gravity
        // keeps the card at the bottom of the tall window.
        popupWindow = new BottomPopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The window takes no key focus, and touches outside it can dismiss it.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        // A background drawable must be set for outside touches to dismiss a PopupWindow on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //进出动画
        popupWindow.setAnimationStyle(R.style.popwindow_bottom_anim);
        popupWindow.setPopupBackgroundColor(Color.WHITE);
        popupWindow.setMaskColor(Color.parseColor("#80000000"));
        popupWindow.enableMask();
        popupWindow.setMaskView(view);
        // view must already be measured. Before layout its measured height is 0, and the window
        // would get no height.
        popupWindow.setHeight(view.getMeasuredHeight());

        // With no parent nothing is shown, and the caller must show the returned window.
        if (parent != null) {
            popupWindow.showAsDropDown(parent, 0, 0);
        }

        // The listener is on the root layout. The rows added in buildPriceListView set no click
        // listener of their own.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    private static View buildPriceListView(Context context, List<PriceListBean> listBeanList) {
        // One dp in pixels, as an int. All paddings below are multiples of it, so any rounding in
        // it is scaled with them.
        int dp1 = DensityUtils.dp2px(context, 1.0F);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity pushes the card to the bottom of the full-height window.
        layout.setGravity(Gravity.BOTTOM);

        // linearParams1 wraps the value text, linearParams2 fills the width for the card and its
        // rows, and linearParams3 gives labels weight 1 so they take the width the value leaves.
        // Each params object is shared by every view it is set on.
        LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                1f);

        LinearLayout keyboardLayout = new LinearLayout(context);
        keyboardLayout.setOrientation(LinearLayout.VERTICAL);
        keyboardLayout.setLayoutParams(linearParams2);
        keyboardLayout.setPadding(18 * dp1, 0, 18 * dp1, 30 * dp1);
        keyboardLayout.setBackgroundResource(R.drawable.rectangle_radiys);
        layout.addView(keyboardLayout);

        Drawable drawablewu = context.getResources().getDrawable(R.drawable.bang_d1d1d1);

        // Each bean adds a title line with the shared left icon, then one horizontal row for each
        // entry in its list.
        for (int i = 0; i < listBeanList.size(); i++) {
            // A failure inside one bean, such as a null list, is printed and skips the rest of
            // that bean. Rows already added stay, and later beans still render.
            try {
                PriceListBean priceListBean = listBeanList.get(i);

                MyTextView myTextView = new MyTextView(context);
                myTextView.setTypeface(MyTypeFace.MEDIUM);
                myTextView.setTextColor(0xff202020);
                // Titles, labels and descriptions are parsed as HTML, so markup in the bean text
                // is rendered.
                myTextView.setText(Html.fromHtml(priceListBean.getTitle()));
                // Sizes are in dip, so they do not follow the user's font scale.
                myTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                myTextView.setPadding(0, 18 * dp1, 0 * dp1, 0);
                myTextView.setTypeface(MyTypeFace.MEDIUM);
                myTextView.setCompoundDrawablesWithIntrinsicBounds(drawablewu, null, null, null);
                myTextView.setCompoundDrawablePadding(5 * dp1);
                keyboardLayout.addView(myTextView);

                List<PriceListBean.ListBean> list = priceListBean.getList();
                for (int j = 0; j < list.size(); j++) {
                    PriceListBean.ListBean listBean = list.get(j);
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setLayoutParams(linearParams2);

                    MyTextView myTextView1 = new MyTextView(context);
                    myTextView1.setTextColor(0xff9b9b9b);
                    myTextView1.setText(Html.fromHtml(listBean.getLabel()));
                    myTextView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    myTextView1.setLayoutParams(linearParams3);
                    linearLayout.addView(myTextView1);

                    MyTextView myTextView2 = new MyTextView(context);
                    myTextView2.setTypeface(MyTypeFace.MEDIUM);
                    myTextView2.setTextColor(0xff202020);
                    myTextView2.setText(Html.fromHtml(listBean.getDesc()));
                    myTextView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    myTextView2.setLayoutParams(linearParams1);
                    linearLayout.addView(myTextView2);

                    linearLayout.setPadding(0, 14 * dp1, 0, 0);
                    keyboardLayout.addView(linearLayout);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return layout;
    }
}
