/*
 * Shows the picked images as numbered rows that can be dragged into a new order. onBindViewHolder
 * draws each image with its 1-based position and, on touch-down, asks the StartDragListener to
 * start a drag. ItemMoveCallback then calls onRowSelected, onRowMoved for each step and onRowClear
 * at the end. The list passed in is held as given and reordered in place, and the numbers are
 * redrawn only when the drag ends.
 */
package com.zalrera.videomaker.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrera.videomaker.Extra.ItemMoveCallback;
import com.zalrera.videomaker.GetsetClass.ImageSelect;
import com.zalrera.videomaker.R;
import com.zalrera.videomaker.StartDragListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The picked images in their video order. Touching an image starts its drag; a move reorders the
 * given list itself, so its owner reads the new order.
 */
public class AdapterCropFull extends RecyclerView.Adapter<AdapterCropFull.MyViewHolder> implements ItemMoveCallback.ItemTouchHelperContract {
    Activity activity;
    ArrayList<ImageSelect> imageList;
    StartDragListener mStartDragListener;

    public AdapterCropFull(Activity activity, ArrayList<ImageSelect> imageList, StartDragListener startDragListener) {
        this.activity = activity;
        this.imageList = imageList;
        this.mStartDragListener = startDragListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_crop_full, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Numbers are 1-based and go stale while a drag moves rows, until onRowClear rebinds them.
        holder.txtNumber.setText(String.valueOf(position + 1));
        // Decoded at about 360 px, enough for a grid cell.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image size, so inSampleSize can be chosen before any
        // pixels are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageList.get(position).getPath(), options);
        // Integer division by the longest side: a 1000x800 image gives 1000/360 = 2 and is decoded
        // at about 500x400. Anything under 720 px gives 0 or 1, and max keeps the value at least
        // 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 360);
        options.inJustDecodeBounds = false;
        holder.imgPhoto.setImageBitmap(BitmapFactory.decodeFile(imageList.get(position).getPath(), options));
        holder.imgPhoto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mStartDragListener.requestDrag(holder);
                }
                // Returning false leaves the touch unconsumed, so the drag request does not block
                // other handling of the same gesture.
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
        // Adjacent swaps shift every item in between by one place. Moving from 0 to 3 turns
        // [A,B,C,D] into [B,C,D,A].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(imageList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(imageList, i, i - 1);
            }
        }
        // notifyItemMoved animates the move without rebinding, so the shown numbers stay old until
        // onRowClear.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onRowSelected(RecyclerView.ViewHolder viewHolder) {
        // The row is dimmed while it is held, and onRowClear restores full opacity.
        viewHolder.itemView.setAlpha(0.6f);
    }

    /**
     * Rebinds every row so the numbers follow the new order.
     */
    @Override
    public void onRowClear(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setAlpha(1f);
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPhoto;
        TextView txtNumber;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgPhoto = itemView.findViewById(R.id.imgPhoto);
            txtNumber = itemView.findViewById(R.id.txtNumber);
        }
    }
}
