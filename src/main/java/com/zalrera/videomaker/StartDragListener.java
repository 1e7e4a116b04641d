/*
 * Callback a RecyclerView row uses to ask for a drag to start.
 */
package com.zalrera.videomaker;

import androidx.recyclerview.widget.RecyclerView;

public interface StartDragListener {
    void requestDrag(RecyclerView.ViewHolder viewHolder);
}
