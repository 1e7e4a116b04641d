/*
 * Shows the pictures of whichever album MyApplication currently marks as selected, looking the
 * album up again on every bind and count. Each cell shows a badge with how many entries of the
 * shared selection have that picture's path. A tap appends a new copy of the picture to the
 * selection, redraws only that cell, and passes the copy to the listener.
 */
package com.obvera.birthdayvideomaker.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.obvera.birthdayvideomaker.Activity.ImageSelectionActivity;
import com.obvera.birthdayvideomaker.MyApplication;
import com.obvera.birthdayvideomaker.OnItemClickListner;
import com.obvera.birthdayvideomaker.R;
import com.obvera.birthdayvideomaker.pojo.ImageData;

/**
 * The pictures of the selected album. A tap adds the picture to the selection (a picture may be
 * added more than once); each cell shows how often its picture is selected.
 */
public class ImageByAlbumAdapter extends RecyclerView.Adapter<ImageByAlbumAdapter.Holder> {
    private MyApplication application;
    private LayoutInflater inflater;
    private RequestManager glide;
    private OnItemClickListner<Object> clickListner;

    public ImageByAlbumAdapter(ImageSelectionActivity activity) {
        application = MyApplication.getInstance();
        inflater = LayoutInflater.from(activity);
        glide = Glide.with(activity);
    }

    public void setOnItemClickListner(OnItemClickListner<Object> clickListner) {
        this.clickListner = clickListner;
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        View clickableView;

        public Holder(View v) {
            super(v);
            imageView = v.findViewById(R.id.imageView);
            textView = v.findViewById(R.id.textView);
            clickableView = v.findViewById(R.id.clickableView);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.items_by_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int pos) {
        // The album is looked up through getSelectedFolderId on every bind. After a full rebind,
        // the grid therefore follows whatever album is selected at that moment.
        final ImageData data = application.getImageByAlbum(application.getSelectedFolderId()).get(pos);
        // Counting is done by path. If the same photo was tapped twice, count is 2 and the badge
        // reads "2". At 0 the badge is hidden.
        int count = application.getSelectedCount(data.imagePath);
        holder.textView.setText(String.valueOf(count));
        holder.textView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        glide.load(data.imagePath).into(holder.imageView);
        holder.clickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap stores a fresh ImageData, so repeated picks of one photo are separate
                // entries. The strip can then remove one by index and leave the others in place.
                ImageData imageData = new ImageData();
                imageData.imagePath = data.imagePath;
                imageData.imageAlbum = data.imageAlbum;
                application.addSelectedImage(imageData);
                // Only this cell needs its badge redrawn, since no other path's count changed.
                notifyItemChanged(pos);
                if (clickListner != null) {
                    clickListner.onItemClick(v, imageData);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An album id with no pictures gives getImageByAlbum's empty list, so the grid shows
        // nothing.
        return application.getImageByAlbum(application.getSelectedFolderId()).size();
    }
}
