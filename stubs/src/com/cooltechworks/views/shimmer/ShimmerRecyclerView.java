// Stand-in for the ShimmerRecyclerView library (not served): showShimmerAdapter fills the list with
// plain grey placeholder rows while the real content loads.
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerView extends RecyclerView {
    private static final int ROWS = 3;

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The placeholders here are always three plain light-grey rows that never animate, and the
     * attributes are not read. The library instead draws placeholder rows whose layout and count
     * come from its attributes, with a moving shimmer over them.
     */
    public void showShimmerAdapter() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        final int height = (int) (24 * getResources().getDisplayMetrics().density);
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setBackgroundColor(Color.LTGRAY);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, height);
                params.setMargins(0, height / 4, 0, height / 4);
                row.setLayoutParams(params);
                return new ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return ROWS;
            }
        });
    }
}
