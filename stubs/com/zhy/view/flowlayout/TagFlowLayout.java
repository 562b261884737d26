// Stand-in for hongyangAndroid FlowLayout's TagFlowLayout: a FlowLayout of adapter tags with click selection.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    /** Negative: no limit; 0: tags are not selectable. */
    private int mSelectedMax = -1;
    private final Set<Integer> mSelected = new LinkedHashSet<>();
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
        mSelected.clear();
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).setChecked(false);
        }
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mSelected.clear();
        adapter.onDataChanged = this::changeAdapter;
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        int count = mTagAdapter.getCount();
        // Positions that still fit survive a data change here. The library's TagFlowLayout clears
        // the whole selection when the adapter reports a change.
        for (Iterator<Integer> it = mSelected.iterator(); it.hasNext(); ) {
            if (it.next() >= count) {
                it.remove();
            }
        }
        for (int i = 0; i < count; i++) {
            View child = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            TagView tag = new TagView(getContext());
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            tag.setLayoutParams(lp == null ? generateDefaultLayoutParams() : generateLayoutParams(lp));
            // The tag's checked state reaches the child's drawables (state_checked).
            child.setDuplicateParentStateEnabled(true);
            tag.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tag.setChecked(mSelected.contains(i));
            final int position = i;
            tag.setOnClickListener(v -> onTagClicked(tag, position));
            addView(tag);
        }
    }

    /**
     * Only the checked state and mSelected change here. The library also calls the adapter's
     * onSelected and unSelected hooks, which this stub's TagAdapter does not have.
     */
    private void onTagClicked(TagView tag, int position) {
        if (tag.isChecked()) {
            tag.setChecked(false);
            mSelected.remove(position);
        } else if (mSelectedMax == 1 && mSelected.size() == 1) {
            int old = mSelected.iterator().next();
            ((TagView) getChildAt(old)).setChecked(false);
            mSelected.clear();
            mSelected.add(position);
            tag.setChecked(true);
        } else if (mSelectedMax < 0 || mSelected.size() < mSelectedMax) {
            mSelected.add(position);
            tag.setChecked(true);
        }
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(tag.getChildAt(0), position, this);
        }
    }

    /** Holder of one tag view; carries the checked state. */
    static class TagView extends FrameLayout implements Checkable {

        private static final int[] CHECKED = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            return checked ? mergeDrawableStates(state, CHECKED) : state;
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
