/*
 * Shows chosen images as a reorderable list in which each row has a remove button and a drag
 * handle. Touching the handle asks the StartDragListener to start a drag for that row. As the drag
 * passes over rows, onRowMoved reorders the caller's list in place, and onRowClear rebinds
 * everything once the row is dropped. Removal and reordering both change the caller's list
 * directly, so the caller sees the new order and contents without any copy being returned.
 */
package com.obvera.birthdayvideomaker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvera.birthdayvideomaker.ItemMoveCallback;
import com.obvera.birthdayvideomaker.R;
import com.zalrera.videomaker.StartDragListener;
import com.obvera.birthdayvideomaker.pojo.imagemodel;

import java.util.ArrayList;
import java.util.Collections;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyViewHolder> implements ItemMoveCallback.ItemTouchHelperContract {

    Context context;
    private final StartDragListener mStartDragListener;
    /**
     * Held by reference, so removals and moves change the caller's list itself.
     */
    private ArrayList<imagemodel> imageList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_img, remove_img;
        public LinearLayout ll_click;

        public MyViewHolder(View view) {
            super(view);
            iv_img = view.findViewById(R.id.iv_img);
            remove_img = view.findViewById(R.id.remove_img);
            ll_click = view.findViewById(R.id.ll_click);
        }
    }


    public ImageAdapter(ArrayList<imagemodel> imageList, Context context, StartDragListener dragListener) {
        this.imageList = imageList;
        this.context = context;
        this.mStartDragListener = dragListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.img_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String path = imageList.get(position).path;

        Glide.with(context).
                load(path)
                .into(holder.iv_img);

        holder.remove_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes from the caller's list directly, at the row's position as it stands now;
                // a second tap before the refresh finds no position and does nothing.
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    imageList.remove(current);
                    notifyDataSetChanged();
                }
            }
        });

        holder.ll_click.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The drag starts at the moment of touch, not after a long press. Returning false
                // lets the touch event still reach other handlers.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mStartDragListener.requestDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }


    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        // Moving down is done as a series of adjacent swaps that shifts the rows in between up by
        // one. For example, moving 0 to 2 in [A,B,C] swaps (0,1) to give [B,A,C], then (1,2) to
        // give [B,C,A].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(imageList, i, i + 1);
            }
        } else {
            // Moving up uses the mirror of those swaps. For example, moving 2 to 0 in [A,B,C]
            // swaps (2,1) to give [A,C,B], then (1,0) to give [C,A,B].
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(imageList, i, i - 1);
            }
        }
        // Only the moved row is animated. The remove listeners read their row's position when
        // tapped, so none is left stale by the move.
        notifyItemMoved(fromPosition, toPosition);

    }

    /**
     * The drag-start hook of ItemTouchHelperContract does nothing here. It exists only because the
     * contract requires it.
     */
    @Override
    public void onRowSelected(MyViewHolder myViewHolder) {

    }

    /**
     * After a drag ends, all rows are rebound.
     */
    @Override
    public void onRowClear(MyViewHolder myViewHolder) {
        // Any exception from the full refresh is printed and not rethrown, so the end of the drag
        // still completes.
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
