/*
 * Lists the MediaStore albums kept in MyApplication.allFolder and allAlbum, reading both each time
 * a row binds. Building the adapter reloads the albums, which also resets the selected album to
 * the first one. A tap stores the album id in MyApplication, rebinds every row so only that album
 * stays highlighted, and passes the album's cover ImageData to the listener.
 */
package com.obvera.birthdayvideomaker.Adapter;

import android.graphics.Color;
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

import java.util.ArrayList;

/**
 * The device's photo albums, each with its newest picture and name. A tap makes that album the
 * selected one in MyApplication.
 */
public class AlbumAdapterById extends RecyclerView.Adapter<AlbumAdapterById.Holder> {
    private MyApplication application;
    private LayoutInflater inflater;
    private RequestManager glide;
    private ArrayList<String> folderId;
    private OnItemClickListner<Object> clickListner;

    /**
     * getFolderList clears and refills allFolder in place and sets the selected album to the first
     * id. The selection therefore goes back to the newest album every time this adapter is built.
     */
    public AlbumAdapterById(ImageSelectionActivity activity) {
        application = MyApplication.getInstance();
        inflater = LayoutInflater.from(activity);
        glide = Glide.with(activity);
        application.getFolderList();
        // This is the application's list itself, not a copy, so a later getFolderList changes the
        // rows this adapter shows.
        folderId = application.allFolder;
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
        return new Holder(inflater.inflate(R.layout.items_albums, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int pos) {
        final String currentFolderId = folderId.get(pos);
        // getFolderList sorts by DATE_MODIFIED DESC, so index 0 is the album's newest picture.
        // Each id enters allFolder together with its first picture, so every listed album has an
        // entry at index 0.
        final ImageData cover = application.getImageByAlbum(currentFolderId).get(0);
        holder.textView.setText(cover.imageAlbum);
        // The selected album's label is drawn pink, and every other label is drawn translucent
        // black.
        holder.textView.setBackgroundColor(currentFolderId.equals(application.getSelectedFolderId()) ? Color.parseColor("#E91E63") : Color.parseColor("#99000000"));
        glide.load(cover.imagePath).into(holder.imageView);
        holder.clickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                application.setSelectedFolderId(currentFolderId);
                // Rebinds every row so the previously highlighted album loses its pink label.
                notifyDataSetChanged();
                if (clickListner != null) {
                    // The listener gets the cover picture, whose imageAlbum field carries the
                    // album name.
                    clickListner.onItemClick(v, cover);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return folderId.size();
    }
}
