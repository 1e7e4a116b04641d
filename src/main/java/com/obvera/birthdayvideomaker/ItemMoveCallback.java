/*
 * Configures RecyclerView's ItemTouchHelper for drag-only reordering in four directions, with
 * long-press dragging and swiping turned off. Each step of a drag is passed to the contract as a
 * pair of adapter positions. The contract is also told when an ImageAdapter holder is picked up
 * and when it is released, so the adapter owns the data move and any highlight.
 */
package com.obvera.birthdayvideomaker;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obvera.birthdayvideomaker.Adapter.ImageAdapter;

/**
 * Drag in the four directions of the grid, no swipe. Moves and the start and end of a drag are
 * handed to the contract (the adapter).
 */
public class ItemMoveCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperContract mAdapter;

    public ItemMoveCallback(ItemTouchHelperContract adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long press off, a drag starts only when other code calls ItemTouchHelper.startDrag
        // on a holder.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // The second argument, 0, gives no swipe directions.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Called once for each slot the dragged item passes. Returning true tells ItemTouchHelper
        // the move happened, so the adapter must have already moved the item from fromPosition to
        // toPosition.
        mAdapter.onRowMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper calls this with a null holder when the state returns to idle. The
        // instanceof check is false for null, so only a real pick-up is reported.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ImageAdapter.MyViewHolder) {
            mAdapter.onRowSelected((ImageAdapter.MyViewHolder) viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // clearView runs after the drag ends and the item settles, so onRowClear is where any drag
        // highlight is undone.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ImageAdapter.MyViewHolder) {
            mAdapter.onRowClear((ImageAdapter.MyViewHolder) viewHolder);
        }
    }

    /**
     * Implemented by the adapter whose rows are dragged. The holder type is fixed to
     * ImageAdapter.MyViewHolder.
     */
    public interface ItemTouchHelperContract {
        void onRowMoved(int fromPosition, int toPosition);

        void onRowSelected(ImageAdapter.MyViewHolder myViewHolder);

        void onRowClear(ImageAdapter.MyViewHolder myViewHolder);
    }
}
