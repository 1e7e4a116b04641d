/*
 * Lists VideoData entries supplied by the calling Activity, showing each file name and a thumbnail
 * Glide loads from the video file. A tap opens VideoOutputActivity with the video's full path as
 * the intent's EXTRA_TEXT. The list is held by reference, so the caller must notify the adapter
 * after changing it.
 */
package com.obvera.birthdayvideomaker.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvera.birthdayvideomaker.Activity.VideoOutputActivity;
import com.obvera.birthdayvideomaker.R;
import com.obvera.birthdayvideomaker.pojo.VideoData;

import java.util.ArrayList;

/**
 * The created videos. A tap opens the video in VideoOutputActivity.
 */
public class VideoAlbumAdapter extends RecyclerView.Adapter<VideoAlbumAdapter.Holder> {
    private Activity activity;
    /**
     * The caller's own list, not a copy.
     */
    private ArrayList<VideoData> mVideoDatas;

    public VideoAlbumAdapter(Activity activity, ArrayList<VideoData> videoDatas) {
        this.activity = activity;
        this.mVideoDatas = videoDatas;
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView ivThumb;
        TextView tvFileName;
        View clickableView;

        public Holder(View v) {
            super(v);
            ivThumb = v.findViewById(R.id.ivThumb);
            tvFileName = v.findViewById(R.id.tvFileName);
            clickableView = v.findViewById(R.id.list_item_video_clicker);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.list_item_published_video, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final VideoData videoData = mVideoDatas.get(position);
        holder.tvFileName.setText(videoData.videoName);
        // Glide with a local video path loads a still frame of the video as the thumbnail.
        Glide.with(activity).load(videoData.videoFullPath).into(holder.ivThumb);
        holder.clickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, VideoOutputActivity.class);
                // The path goes in the standard EXTRA_TEXT key, so VideoOutputActivity must read
                // the same key.
                intent.putExtra(Intent.EXTRA_TEXT, videoData.videoFullPath);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mVideoDatas.size();
    }
}
