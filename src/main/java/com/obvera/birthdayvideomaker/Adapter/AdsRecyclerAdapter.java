/*
 * Lists promotional app entries as images, and tapping one opens that entry's store URL with an
 * ACTION_VIEW intent. The constructor's type picks the mode. With 2, banner rows load each entry's
 * imgbannerurl. With any other value, rows load the entry's name as the image address, in a grid
 * layout when there are exactly two entries and a list layout otherwise. Layout and image source
 * are chosen per bind from the same shared list, read by position.
 */
package com.obvera.birthdayvideomaker.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.obvera.birthdayvideomaker.R;
import com.obvera.birthdayvideomaker.pojo.Modelother;

import java.util.ArrayList;

public class AdsRecyclerAdapter extends RecyclerView.Adapter<AdsRecyclerAdapter.ReyclerViewHolder> {
    ArrayList<Modelother> applist;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * 2 means banner mode. Any other value means app-list mode. The value is fixed for the
     * adapter's lifetime.
     */
    int type;

    public AdsRecyclerAdapter(Context ctx, ArrayList<Modelother> data, int type) {
        this.layoutInflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.applist = data;
        this.type=type;
    }

    @Override
    public ReyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (type==2){
            view = this.layoutInflater.inflate(R.layout.listitem_banner, parent, false);
        }else {
            // The list size is checked when each holder is created. If the list grows past two
            // later, holders that already exist keep the grid layout.
            if (applist.size()==2) {
                view = this.layoutInflater.inflate(R.layout.applistgrid, parent, false);
            }else {
                view = this.layoutInflater.inflate(R.layout.applist, parent, false);
            }
        }

        return new ReyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReyclerViewHolder holder, final int position) {


        if (type==2){
            // In banner mode, entries with one of three fixed store URLs get their image view set
            // to GONE, so the row takes no space and cannot be tapped. Visibility is set in both
            // branches because holders are recycled.
            if(applist.get(position).getAppurl().equals("https://play.google.com/store/apps/details?id=com.pencilphotosketch.photoeditor.sketchphotomaker")||
                    applist.get(position).getAppurl().equals("https://play.google.com/store/apps/details?id=com.instastorycreator.photostorymaker&hl=en")||
                    applist.get(position).getAppurl().equals("https://play.google.com/store/apps/details?id=com.quotescreator.photoeditor.photomaker")){
                holder.btncallapp.setVisibility(View.GONE);
            } else {
                holder.btncallapp.setVisibility(View.VISIBLE);
            }

            String imgbannerurl=applist.get(position).imgbannerurl;
            // GlideDrawableImageViewTarget lets animated GIF banners play in the ImageView rather
            // than showing only a still frame.
            GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(holder.btncallapp);

            // DiskCacheStrategy.SOURCE caches the original downloaded data, so a banner shown
            // again at another size does not need a second download.
            Glide.with(context)
                    .load(imgbannerurl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageViewTarget);
        }else {
            // In app-list mode the name field is what gets loaded as the image address. The logo
            // is shown until that load completes.
            String name=applist.get(position).name;
            GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(holder.btncallapp);

            Glide.with(context)
                    .load(name)
                    .placeholder(R.mipmap.logo)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageViewTarget);
        }




        holder.btncallapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                // The entry is looked up with the position captured at bind time, and its app URL
                // is parsed as the intent's data URI.
                intent.setData(Uri.parse( applist.get(position).getAppurl()));

                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return applist.size();
    }

    class ReyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView btncallapp;

        private ReyclerViewHolder(View itemView) {
            super(itemView);
            btncallapp = itemView.findViewById(R.id.btncallapp);

        }

    }
}
