/*
 * Adapter whose rows show one sample string, each in a different font file name from the array.
 * Every bind builds a Typeface from the asset path fonts/<name>. Clicks go back through the
 * context rather than through a listener passed in.
 */
package com.obvera.birthdayvideomaker.birthdayvideocake;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvera.birthdayvideomaker.R;

/**
 * Font cells: each shows the sample text in one font of assets/fonts. A tap reports the position
 * to the context, which must implement AdapterCallback.
 */
public class HorizontalRecyclerAdapter extends RecyclerView.Adapter<HorizontalRecyclerAdapter.ReyclerViewHolder> {
    private Context context;
    String[] fonts;
    String sample;

    public HorizontalRecyclerAdapter(Context context, String[] fonts, String sample) {
        this.context = context;
        this.fonts = fonts;
        this.sample = sample;
    }

    @Override
    public ReyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.listitem_font, parent, false));
    }

    @Override
    public void onBindViewHolder(ReyclerViewHolder holder, final int position) {
        holder.tvfont.setText(sample);
        // A new Typeface is created on every bind; a name with no matching asset file makes
        // createFromAsset throw.
        holder.tvfont.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fonts[position]));
        // A context that is not an AdapterCallback fails with ClassCastException only when a row
        // is tapped, not at construction.
        holder.tvfont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AdapterCallback) context).onMethodCallback(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null font array gives an empty list.
        return fonts == null ? 0 : fonts.length;
    }

    class ReyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tvfont;

        private ReyclerViewHolder(View itemView) {
            super(itemView);
            tvfont = itemView.findViewById(R.id.tvfont);
        }
    }

    public interface AdapterCallback {
        void onMethodCallback(int position);
    }
}
