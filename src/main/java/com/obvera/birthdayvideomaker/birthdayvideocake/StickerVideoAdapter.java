/*
 * Lists one category's stickers in a grid, one ImageView per Drawable in list. On a tap it hands
 * the callback a fresh, mutable copy of the drawable rather than the instance the cell shows.
 * StickerVideoFragment builds it and passes the hosting activity as the callback.
 */
package com.obvera.birthdayvideomaker.birthdayvideocake;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvera.birthdayvideomaker.R;

/**
 * Grid of one sticker category's drawables. A tap hands the drawable to the callback.
 */
public class StickerVideoAdapter extends RecyclerView.Adapter<StickerVideoAdapter.ReyclerViewHolder> {
    private LayoutInflater layoutInflater;
    Drawable[] list;
    AdapterstickerCallback callback;

    public StickerVideoAdapter(Context context, Drawable[] list, AdapterstickerCallback callback) {
        // The inflater is taken once, here, and reused for every row, so the adapter keeps no
        // reference to the context itself.
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.callback = callback;
    }

    @Override
    public ReyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReyclerViewHolder(layoutInflater.inflate(R.layout.listitem_emoji, parent, false));
    }

    @Override
    public void onBindViewHolder(ReyclerViewHolder holder, final int position) {
        // The cell shows the shared drawable from list. Only the copy made on a tap is separate
        // from it.
        holder.img.setImageDrawable(list[position]);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each sticker gets its own copy, so the same picture can be added twice.
                callback.onMethodCallbackforsticker(list[position].getConstantState().newDrawable().mutate());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The array's length is the item count, so an empty category shows an empty grid.
        return list.length;
    }

    class ReyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;

        private ReyclerViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }

    public interface AdapterstickerCallback {
        void onMethodCallbackforsticker(Drawable drawable);
    }
}
