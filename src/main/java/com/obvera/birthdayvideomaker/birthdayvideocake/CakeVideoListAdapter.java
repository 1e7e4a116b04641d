/*
 * Adapter over ModelCakeVideo items that loads each thumbnail with Glide and keeps a progress bar
 * visible until the image arrives or the load fails. Opening an item is left to the Callback,
 * which looks the item up from the position on its own side. The list is kept by reference, so
 * changing it needs a notify call.
 */
package com.obvera.birthdayvideomaker.birthdayvideocake;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obvera.birthdayvideomaker.R;

import java.util.ArrayList;

/**
 * Grid cells of cake thumbnails. A tap only reports the adapter position through Callback.
 */
public class CakeVideoListAdapter extends RecyclerView.Adapter<CakeVideoListAdapter.SingleItemRowHolder> {

    Activity context;
    Callback callback;
    ArrayList<ModelCakeVideo> CakeVideoList;

    public CakeVideoListAdapter(Activity context, Callback callback, ArrayList<ModelCakeVideo> result) {
        this.context = context;
        this.callback = callback;
        this.CakeVideoList = result;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cakelistitem, parent, false);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {
        // The listener captures the position at bind time; it is refreshed only when the holder is
        // bound again.
        holder.ImgVideocake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClicked(position);
            }
        });
        // Reset before loading, because a recycled holder may still show the previous item's
        // thumbnail or a hidden spinner.
        holder.Pbimage.setVisibility(View.VISIBLE);
        holder.ImgVideocake.setImageDrawable(null);
        // Glide ties the request to the activity's lifecycle, and into() clears any earlier
        // request still pending on this ImageView.
        Glide.with(context)
                .load(CakeVideoList.get(position).getImgthumb())
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        holder.Pbimage.setVisibility(View.GONE);
                        // Returning false lets Glide carry on with its default handling, showing
                        // the error state or setting the image.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.Pbimage.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.ImgVideocake);
    }

    @Override
    public int getItemCount() {
        return CakeVideoList.size();
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        ProgressBar Pbimage;
        ImageView ImgVideocake;

        public SingleItemRowHolder(View view) {
            super(view);
            this.ImgVideocake = view.findViewById(R.id.Imgcake);
            this.Pbimage = view.findViewById(R.id.Pbimage);
        }
    }

    public interface Callback {
        void onItemClicked(int position);
    }
}
