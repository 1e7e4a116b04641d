/*
 * Binds a list of ThumbnailItem previews from the photofilters library, one preview image per
 * filter. A tap passes that item's Filter to the ThumbnailsAdapterListener, which decides how to
 * apply it. The ImageData list is stored but not read by this class.
 */
package com.obvera.birthdayvideomaker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvera.birthdayvideomaker.R;
import com.obvera.birthdayvideomaker.pojo.ImageData;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One preview per filter of the pack. A tap hands that filter to the listener, which applies it
 * to the picture being edited.
 */
public class ThumbnailsAdapter extends RecyclerView.Adapter<ThumbnailsAdapter.MyViewHolder> {
    /**
     * The context is used only to get the LayoutInflater for each new row.
     */
    private Context mContext;
    private List<ThumbnailItem> thumbnailItemList;
    private ArrayList<ImageData> imageList;
    private ThumbnailsAdapterListener listener;

    public ThumbnailsAdapter(Context context, List<ThumbnailItem> thumbnailItemList, ArrayList<ImageData> imageList, ThumbnailsAdapterListener listener) {
        mContext = context;
        this.thumbnailItemList = thumbnailItemList;
        this.imageList = imageList;
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.thumbnail_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ThumbnailItem thumbnailItem = thumbnailItemList.get(position);
        // The thumbnail bitmaps are expected to be made already. This method only displays them.
        holder.thumbnail.setImageBitmap(thumbnailItem.image);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener is called without a null check, so the constructor must receive a
                // listener that is not null.
                listener.onFilterSelected(thumbnailItem.filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbnailItemList.size();
    }

    /**
     * The screen that owns the picture being edited implements this to receive the filter the user
     * picked.
     */
    public interface ThumbnailsAdapterListener {
        void onFilterSelected(Filter filter);
    }
}
