/*
 * Adapter over photofilters ThumbnailItem objects. Each row inflates listitem_filterthumb and
 * shows the item's prepared bitmap. The list is kept by reference, so the caller must notify the
 * adapter after changing it.
 */
package com.obvera.birthdayvideomaker.birthdayframevideo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvera.birthdayvideomaker.R;
import com.zomato.photofilters.utils.ThumbnailCallback;
import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.List;

/**
 * Filter thumbnails in the strip under the picture. A tap hands the thumbnail's filter to the
 * callback.
 */
public class ThumbnailsAdapter1 extends RecyclerView.Adapter<ThumbnailsAdapter1.ThumbnailsViewHolder> {

    List<ThumbnailItem> dataSet;
    ThumbnailCallback thumbnailCallback;

    public ThumbnailsAdapter1(List<ThumbnailItem> dataSet, ThumbnailCallback thumbnailCallback) {
        this.dataSet = dataSet;
        this.thumbnailCallback = thumbnailCallback;
    }

    @Override
    public ThumbnailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_filterthumb, parent, false);
        return new ThumbnailsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ThumbnailsViewHolder holder, int position) {
        // Final so the click listener keeps the item bound at this moment; binding the recycled
        // holder again replaces the listener.
        final ThumbnailItem thumbnailItem = dataSet.get(position);
        holder.thumbnail.setImageBitmap(thumbnailItem.image);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thumbnailCallback.onThumbnailClick(thumbnailItem.filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public static class ThumbnailsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once per holder instead of on every bind.
         */
        ImageView thumbnail;

        public ThumbnailsViewHolder(View v) {
            super(v);
            this.thumbnail = v.findViewById(R.id.thumbnail);
        }
    }
}
