/*
 * Drives drag-to-reorder and drag-to-delete for a RecyclerView, as an ItemTouchHelper callback
 * over a list of strings (mDatas) and a list of video entries (mVideo). onMove reorders mDatas
 * while the finger moves. onChildDraw watches the vertical offset and tells the listener when the
 * item has been dragged far enough down to be in the delete zone. The delete itself waits for
 * release: getAnimationDuration sets mDelete when the item starts animating back, and the next
 * onChildDraw inside the zone removes the entry. clearView and resetDragState then clear the flag
 * and report that the drag has ended.
 */
package com.lantavo.widget;

import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lantavo.activity.R;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.mvp.view.activity.ShareAddActivity;

import java.util.Collections;
import java.util.List;

public class DragSwipeCallback extends ItemTouchHelper.Callback {
    private NestedScrollView scrollView;
    /**
     * Number of d34 dimension steps subtracted from the delete threshold in onChildDraw. Each unit
     * lets the zone start one such step sooner on the way down.
     */
    private int extraOffset = 0;
    /**
     * Both flags stay 0 until getMovementFlags sees a StaggeredGridLayoutManager, so any other
     * layout manager allows neither drag nor swipe.
     */
    private int swipeFlags;
    private int dragFlags;
    private RecyclerView.Adapter adapter;
    private List<String> mDatas;
    private List<ShareAddActivity.VideoItem> mVideo;
    /**
     * Marks that the dragged item has been let go. onChildDraw deletes only while it is set, and
     * resetDragState clears it.
     */
    private boolean mDelete;

    public DragSwipeCallback(RecyclerView.Adapter adapter, List<String> mDatas, List<ShareAddActivity.VideoItem> mVideo, NestedScrollView scrollView) {
        this.adapter = adapter;
        this.mVideo = mVideo;
        this.scrollView = scrollView;
        this.mDatas = mDatas;
    }

    public interface DragSwipeListener {
        void onDragStateChanged(boolean isActive);

        void onDragEnded();

        void onDeleteStateChanged(boolean isActive);

        void onItemDeleted();
    }

    /**
     * Optional. While it is null, onChildDraw returns before calling super, so the dragged row is
     * never drawn at its moved offset.
     */
    private DragSwipeListener listener;

    //恢复正常状态
    private void resetDragState() {
        // Reports both states as inactive and clears mDelete, so the next drag does not delete on
        // its first frame in the zone.
        if (listener != null) {
            listener.onDeleteStateChanged(false);
            listener.onDragStateChanged(false);
        }
        mDelete = false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Rebinds every row after the drag, so what is shown matches mDatas after all the swaps
        // and any removal.
        adapter.notifyDataSetChanged();
        resetDragState();
        if (listener != null) {
            listener.onDragEnded();
        }
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        // ItemTouchHelper asks for this duration when a released item starts animating back.
        // Setting the flag here lets the next draw inside the zone perform the delete.
        mDelete = true;
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only staggered grids can be dragged, in all four directions. Swipe stays off, so
        // onSwiped is never reached by a swipe.
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        }

        return makeMovementFlags(dragFlags, swipeFlags);

    }


    @Override
    public boolean isLongPressDragEnabled() {
        // A drag must be started by calling ItemTouchHelper.startDrag from outside this class.
        return false;
    }

    /**
     * 手指触摸移动时回调
     *
     * @param source       原来View的ViewHolder
     * @param target       目标位置ViewHolder
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Adapter position mDatas.size() is the row just past the data. It can be neither the
        // dragged row nor a drop target, and returning false keeps it in place.
        if (to == mDatas.size() || mDatas.size() == from)
            return false;//最后一项不参与拖动

        //交换mDatas中的顺序
        if (from < to) {
            // Adjacent swaps shift the rows in between by one, like a remove followed by an
            // insert. For [a,b,c], moving 0 to 2 gives [b,a,c] and then [b,c,a].
            for (int i = from; i < to; i++) {
                Collections.swap(mDatas, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mDatas, i, i - 1);
            }
        }
        // Reports only this move. ItemTouchHelper calls onMove again as the item passes further
        // targets.
        adapter.notifyItemMoved(from, to);

        return true;

    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag is reported here. Its end is reported from clearView.
        if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
            if (listener != null) listener.onDragStateChanged(true);
        }
        super.onSelectedChanged(viewHolder, actionState);

    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if (listener == null) return;
        // The delete threshold is the scroll view height, less the item's bottom edge, less the
        // d100 and d160 dimensions, plus d10, less extraOffset times d34. A dY at or beyond it
        // counts as inside the zone. Because the item's own bottom is subtracted, a lower row
        // needs a shorter drag.
        int collaps = DensityUtils.getResources(scrollView.getContext()).getDimensionPixelSize(R.dimen.d100);
        int pager = DensityUtils.getResources(scrollView.getContext()).getDimensionPixelSize(R.dimen.d160);
        int off = DensityUtils.getResources(scrollView.getContext()).getDimensionPixelSize(R.dimen.d10);
        // 拖到删除区域时进入删除状态
        if (dY >= scrollView.getHeight() - collaps - viewHolder.itemView.getBottom() - pager + off
                - extraOffset * DensityUtils.getResources(scrollView.getContext()).getDimensionPixelSize(R.dimen.d34)
                ) {
            listener.onDeleteStateChanged(true);
            Log.v("deleteState", "true");
            // While the finger is still down, the listener only learns that the zone is active.
            // Removal waits for the release flag.
            if (mDelete) {
                // With no video entries, the adapter position indexes mDatas; otherwise the same
                // position is removed from mVideo.
                if (mVideo.size() == 0) {
                    viewHolder.itemView.setVisibility(View.INVISIBLE);
                    mDatas.remove(viewHolder.getAdapterPosition());
                } else {
                    viewHolder.itemView.setVisibility(View.INVISIBLE);
                    mVideo.remove(viewHolder.getAdapterPosition());
                }
                listener.onItemDeleted();
                adapter.notifyItemRemoved(viewHolder.getAdapterPosition());

                resetDragState();
                // Returns without calling super, so the removed row stays hidden and untranslated
                // on this frame.
                return;
            }
        } else {
            // A row that an earlier delete made invisible reports the drag as inactive once it is
            // drawn outside the zone.
            if (View.INVISIBLE == viewHolder.itemView.getVisibility()) {
                listener.onDragStateChanged(false);
                Log.v("deleteState", "false");
            }
            listener.onDeleteStateChanged(false);
            Log.v("deleteState", "false");
        }
        // Applies the dX/dY translation that makes the row follow the finger.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public void setListener(DragSwipeListener listener) {
        this.listener = listener;
    }

    public void setExtraOffset(int offset) {
        this.extraOffset = offset;
    }
}
