/*
 * Shows MyApplication's selectedImages list in its stored order, which is the order the slideshow
 * uses. A tap removes the entry at the holder's current position, rebinds everything, and passes
 * the removed picture to the listener. The list is shared, so the album grid's count badges read
 * the same data.
 */
package com.obvera.birthdayvideomaker.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.obvera.birthdayvideomaker.Activity.ImageSelectionActivity;
import com.obvera.birthdayvideomaker.MyApplication;
import com.obvera.birthdayvideomaker.OnItemClickListner;
import com.obvera.birthdayvideomaker.R;
import com.obvera.birthdayvideomaker.pojo.ImageData;

/**
 * The selection in its order. A tap removes that picture from the selection. isExpanded tells
 * whether the strip is shown as the opened panel's grid or as one row.
 */
public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.Holder> {
    private MyApplication application;
    private LayoutInflater inflater;
    private RequestManager glide;
    private OnItemClickListner<Object> clickListner;
    /**
     * Public, so the owning screen sets and reads it. Nothing in this adapter reads it.
     */
    public boolean isExpanded = false;

    public SelectedImageAdapter(ImageSelectionActivity activity) {
        application = MyApplication.getInstance();
        inflater = LayoutInflater.from(activity);
        glide = Glide.with(activity);
    }

    public void setOnItemClickListner(OnItemClickListner<Object> clickListner) {
        this.clickListner = clickListner;
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView imageView;
        View clickableView;

        public Holder(View v) {
            super(v);
            imageView = v.findViewById(R.id.imageView);
            clickableView = v.findViewById(R.id.clickableView);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.grid_selected_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int pos) {
        final ImageData data = application.getSelectedImages().get(pos);
        glide.load(data.imagePath).into(holder.imageView);
        holder.clickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than taken from onBindViewHolder's pos.
                // Each removal shifts later entries: with A, B, C, removing B moves C from index 2
                // to index 1.
                int position = holder.getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to an item, for example during a
                // layout pass, so the tap is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                application.removeSelectedImage(position);
                // A full rebind is used because every entry after the removed index changed
                // position.
                notifyDataSetChanged();
                if (clickListner != null) {
                    // data is the entry bound to this holder, which is the entry just removed.
                    clickListner.onItemClick(v, data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return application.getSelectedImages().size();
    }
}
