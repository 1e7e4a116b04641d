/*
 * Adds mSpace pixels on all four sides of every item, so neighbouring items sit twice mSpace apart
 * and outer items mSpace from the list edges; for example 8 gives 16 between items.
 */
package com.zalrera.videomaker.ViewCustom;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewVideoThemeItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private int mSpace;

    public ViewVideoThemeItemDecoration(Context context, int mSpace) {
        this.context = context;
        this.mSpace = mSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Same offset on every side for every position; nothing depends on the item's index or the
        // state.
        outRect.left = mSpace;
        outRect.right = mSpace;
        outRect.bottom = mSpace;
        outRect.top = mSpace;
    }
}
