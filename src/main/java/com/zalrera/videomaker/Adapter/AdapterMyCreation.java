/*
 * Fills the saved-video grid from videosList, where each null entry becomes an ad cell.
 * getItemViewType picks the cell type from that null test. onCreateViewHolder inflates the ad
 * layout and requests a native ad once, when the holder is made. onBindViewHolder draws only video
 * cells. Both lists are held as given, so changes to them show only after the adapter is notified.
 */
package com.zalrera.videomaker.Adapter;

import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrera.videomaker.Activity.ActivityMyVideo;
import com.zalrera.videomaker.Activity.AppDetail;
import com.zalrera.videomaker.FBloadads;
import com.zalrera.videomaker.R;

import java.util.ArrayList;

/**
 * The saved videos as thumbnails, the selected ones marked. A null entry is an ad cell that shows
 * a native ad.
 */
public class AdapterMyCreation extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_AD = 1;
    ActivityMyVideo activity;
    public ArrayList<String> videosList;
    public ArrayList<String> selected_videolist;

    public AdapterMyCreation(ActivityMyVideo activity, ArrayList<String> videosList, ArrayList<String> selected_videolist) {
        this.activity = activity;
        this.videosList = videosList;
        this.selected_videolist = selected_videolist;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position holding null is an ad, so ads may sit anywhere in the list.
        return videosList.get(position) == null ? TYPE_AD : TYPE_VIDEO;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            View view = LayoutInflater.from(activity).inflate(R.layout.adapter_my_creation_ad, parent, false);
            LinearLayout nativeAdContainer = view.findViewById(R.id.native_ad_container);
            // Status "2" switches the Facebook ads off; the cell then stays empty.
            AppDetail appDetail = FBloadads.getInstance().getAppDetail(activity);
            // With no AppDetail, or with status "2", the ad layout is left empty. Because the ad
            // is requested when the holder is created, not on bind, a recycled ad cell keeps the
            // ad it already has.
            if (appDetail != null && !"2".equals(appDetail.getFacebookadstatus())) {
                RelativeLayout adView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.fbnativeviewpager, nativeAdContainer, false);
                FBloadads.getInstance().showNativeAd1(activity, nativeAdContainer, adView);
            }
            return new AdViewHolder(view);
        }
        return new VideoViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_my_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad holders need no binding, so only video holders are filled.
        if (holder instanceof VideoViewHolder) {
            String path = videosList.get(position);
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            // The thumbnail is decoded from the file on the main thread at every bind.
            // createVideoThumbnail returns null for an unreadable file, and the image is then
            // cleared.
            videoHolder.imgThumb.setImageBitmap(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND));
            // Selection is matched by path with equals, using one scan of selected_videolist per
            // bind.
            videoHolder.imgSelected.setVisibility(selected_videolist.contains(path) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return videosList.size();
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView imgThumb, imgSelected;

        VideoViewHolder(View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.imgThumb);
            imgSelected = itemView.findViewById(R.id.imgSelected);
        }
    }

    static class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
