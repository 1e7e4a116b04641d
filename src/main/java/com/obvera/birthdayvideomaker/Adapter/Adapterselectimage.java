/*
 * Shows images from a caller-supplied list of imagemodel entries and lets the user toggle each
 * one's selection by tapping it. The selection lives in each entry's isCheck flag, so code holding
 * the same list can read which images are checked. onBindViewHolder restores the check overlay and
 * padding from the flag whenever a row is shown again. The click listener flips the overlay and
 * writes the new state back to the entry.
 */
package com.obvera.birthdayvideomaker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvera.birthdayvideomaker.R;
import com.obvera.birthdayvideomaker.pojo.imagemodel;

import java.util.ArrayList;

public class Adapterselectimage extends RecyclerView.Adapter<Adapterselectimage.MyViewHolder> {

    Context context;
    /**
     * Held by reference, so the isCheck changes made here land in the caller's own entries.
     */
    private ArrayList<imagemodel> imageList;

    public  class  MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_img;
        public RelativeLayout rl_check,cv_item;

        public MyViewHolder(View view) {
            super(view);
            iv_img=  view.findViewById(R.id.iv_img);
            rl_check=  view.findViewById(R.id.rl_check);
            cv_item=view.findViewById(R.id.cv_item);


        }


    }

    public Adapterselectimage(ArrayList<imagemodel> imageList, Context context) {
        this.imageList = imageList;
        this.context = context;
    }

    @Override

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.select_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Glide.with(context).
                load(imageList.get(position).path)
                .into(holder.iv_img);

        // The overlay and padding are set from the flag on every bind in both branches, because a
        // recycled holder still shows the look of the row it last displayed.
        if (imageList.get(position).isCheck){
            // setPadding takes raw pixels, so the selected inset is 8 px on rebind and 10 px right
            // after a tap.
            holder.cv_item.setPadding(8,8,8,8);
            holder.rl_check.setVisibility(View.VISIBLE);
            imageList.get(position).isCheck =true;
        }else {
            holder.rl_check.setVisibility(View.GONE);
            holder.cv_item.setPadding(0,0,0,0);
            imageList.get(position).isCheck =false;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The tap reads the overlay's visibility rather than the flag. The bind code and
                // this listener keep the overlay and the flag in step. The position used here is
                // the one captured when the row was bound.
                if (holder.rl_check.getVisibility()==View.VISIBLE){
                    holder.rl_check.setVisibility(View.GONE);
                    holder.cv_item.setPadding(0,0,0,0);
                    imageList.get(position).isCheck =false;

                }  else {
                    holder.cv_item.setPadding(10,10,10,10);
                    holder.rl_check.setVisibility(View.VISIBLE);
                    imageList.get(position).isCheck =true;
                }

            }
        });



    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }
}
