/*
 * Shows one swatch per entry of colors and reports a tapped swatch's index back to the context.
 * The context both supplies the inflater and receives the taps, so it has to be the activity that
 * implements AdapterCallback.
 */
package com.obvera.birthdayvideomaker.birthdayvideocake;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obvera.birthdayvideomaker.R;

/**
 * Colour swatches. A tap reports the position to the context, which must implement
 * AdapterCallback.
 */
public class HorizontalcolorRecyclerAdapter extends RecyclerView.Adapter<HorizontalcolorRecyclerAdapter.ReyclerViewHolder> {
    private Context context;
    int[] colors;

    public HorizontalcolorRecyclerAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public ReyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.listitem_color, parent, false));
    }

    @Override
    public void onBindViewHolder(ReyclerViewHolder holder, final int position) {
        // The int is used as a packed ARGB colour. The callback gets only the index, not the
        // colour, so that index means something only against this same colors array.
        holder.imgcolor.setBackgroundColor(colors[position]);
        holder.imgcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AdapterCallback) context).oncolorCallback(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The array's length fixes the count, so an empty array shows no swatches.
        return colors.length;
    }

    class ReyclerViewHolder extends RecyclerView.ViewHolder {
        private View imgcolor;

        private ReyclerViewHolder(View itemView) {
            super(itemView);
            imgcolor = itemView.findViewById(R.id.imgcolor);
        }
    }

    public interface AdapterCallback {
        void oncolorCallback(int position);
    }
}
