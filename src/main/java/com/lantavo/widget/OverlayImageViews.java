/*
 * Shows avatar images overlapped left to right. Each image sits in its own FrameLayout whose left
 * padding grows with its index. setData uses an inflated item layout and a fixed 20dp step.
 * setImages builds rounded images over a slightly larger white back to draw an outline. Each frame
 * is added at index i, so later avatars draw on top of earlier ones.
 */
package com.lantavo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.imageloader.baselibrary.ImageLoaderOptions;

import com.lantavo.arms.utils.DensityUtils;

import java.util.ArrayList;

public class OverlayImageViews extends RelativeLayout {
	
	private Context context;
	
	public OverlayImageViews(Context context) {
		super(context);
		this.context = context;
	}
	
	public OverlayImageViews(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public OverlayImageViews(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	@Deprecated
	public void setData (ArrayList<String> data) {
		if (data != null) {
			this.removeAllViews();
			// Each avatar is shifted 20dp further right than the one before.
			int offset = DensityUtils.dp2px(context, 20f);
			for (int i = 0; i < data.size(); i++) {
				FrameLayout frameLayout = (FrameLayout)View.inflate(context, R.layout.item_head_round2, null);
				
				ImageView imageView = frameLayout.findViewById(R.id.iv_head);
				ImageLoaderOptions.Builder builder = ImageLoader2.load(imageView,data.get(i));
				builder.placeholder(R.drawable.user_head_default);
				builder.build().show();
				frameLayout.setPadding(i * offset, 0, 0, 0);
				addView(frameLayout,i);
			}
		}
	}
	
	/**
	 * 叠放显示头像，height 和 width 以 dp 为单位，每个头像带白色描边。
	 */
	public void setImages (ArrayList<String> data,int height,int width,int imageCornerRadius) {
		float density = context.getResources().getDisplayMetrics().density;
		// One dp in pixels, rounded; a density of 2.75 gives (int) 3.25 = 3.
		int outlineWidth = (int) (1 * density + 0.5f);
		if (data != null) {
			this.removeAllViews();
			// Converts dp to pixels by multiplying by the rounded 1dp. At density 3, width 30
			// gives 90px, and the step between avatars is 60% of that, 54px.
			int frameWidth = width * outlineWidth;
			int frameHeight = height * outlineWidth;
			int offset = (int) (frameWidth * 0.6);
			for (int i = 0; i < data.size(); i++) {
				FrameLayout frameLayout = new FrameLayout(context);
				
				ImageView imageView = new RoundAngleImageView(context,imageCornerRadius);
				ImageView backView = new RoundAngleImageView(context, imageCornerRadius+1);
                
				// Adding the back first puts it underneath. Adding both views also gives them
				// FrameLayout.LayoutParams, which makes the cast and size changes below valid.
				frameLayout.addView(backView);
				frameLayout.addView(imageView);
				((FrameLayout.LayoutParams)imageView.getLayoutParams()).gravity = Gravity.CENTER;
				
				backView.setImageDrawable(new ColorDrawable(Color.WHITE));
				imageView.getLayoutParams().width = frameWidth;
				imageView.getLayoutParams().height = frameHeight;
				// The white back is one outline width larger on every side and has a radius 1
				// larger. With the image centered over it, this leaves a white ring around each
				// avatar.
				backView.getLayoutParams().width = frameWidth + outlineWidth * 2;
				backView.getLayoutParams().height = frameHeight + outlineWidth * 2;
				
				ImageLoaderOptions.Builder builder = ImageLoader2.load(imageView,data.get(i));
				builder.placeholder(R.drawable.user_head_default);
				builder.build().show();
				frameLayout.setPadding(i * offset, 0, 0, 0);
				addView(frameLayout,i);
			}
		}
	}
}
