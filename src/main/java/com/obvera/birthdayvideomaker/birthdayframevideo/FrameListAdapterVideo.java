/*
 * Shows a list of ModelCakeVideo items as thumbnail cards in a RecyclerView and passes each tap to
 * the Callback with the tapped position. onCreateViewHolder inflates one framelistitem row per
 * holder, and SingleItemRowHolder looks up that row's views once. onBindViewHolder then clears any
 * old images and has Glide load the item's thumbnail. A per-row progress bar is shown at bind time
 * and hidden by the Glide listener on either success or failure. The list given to the constructor
 * is kept by reference, so its current size drives getItemCount.
 */
package com.obvera.birthdayvideomaker.birthdayframevideo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obvera.birthdayvideomaker.R;
import com.obvera.birthdayvideomaker.birthdayvideocake.ModelCakeVideo;

import java.util.ArrayList;

public class FrameListAdapterVideo extends RecyclerView.Adapter<FrameListAdapterVideo.SingleItemRowHolder> {

    Activity context;
    Callback callback;
    ModelCakeVideo mi;
    /**
     * Holds the list given to the constructor; the empty list created here is replaced there.
     */
    ArrayList<ModelCakeVideo> ListVideoset = new ArrayList<>();
    private static LayoutInflater inflater = null;

    public FrameListAdapterVideo(Activity context, Callback callback, ArrayList<ModelCakeVideo> result) {

        this.context = context;
        this.callback = callback;
        this.ListVideoset = result;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with no parent, so the row root's XML layout parameters are not applied and
        // RecyclerView supplies its own.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.framelistitem, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {
        try {

            // A negative position shows the fl_adplaceholder frame and hides the card; zero or
            // more shows the card and hides the frame.
            if (position < 0){
                holder.framevideoLayout.setVisibility(View.VISIBLE);
                holder.rl_base.setVisibility(View.GONE);
            }else {
                holder.framevideoLayout.setVisibility(View.GONE);
                holder.rl_base.setVisibility(View.VISIBLE);


                // Each bind overwrites this shared field, so it is read immediately below while it
                // still holds this row's item.
                mi = ListVideoset.get(position);


                // The listener captures this bind's position, so the callback gets the index as it
                // was at binding time.
                holder.ImgVideocake.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onItemClicked(position);
                    }
                });

                // The spinner stays until Glide reports the thumbnail ready or failed.
                holder.Pbimage.setVisibility(View.VISIBLE);
                // A recycled row may still show the previous item's image; clearing it stops that
                // image showing while the new thumbnail loads.
                holder.ImgVideocake.setImageResource(0);
                holder.ImgVideocake.setImageDrawable(null);
                holder.ImgVideocake.setImageBitmap(null);

                // The background image is cleared as well, although nothing in this method loads
                // into it.
                holder.imgVideocakebg.setImageResource(0);
                holder.imgVideocakebg.setImageDrawable(null);
                holder.imgVideocakebg.setImageBitmap(null);


                // Both listener methods only hide the spinner and return false, so Glide still
                // sets the image or handles the failure itself.
                Glide.with(context)
                        .load(mi.getImgthumb())
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                holder.Pbimage.setVisibility(View.GONE);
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
        } catch (Exception e) {
            // Any exception, for example an index outside the list, is printed and leaves the row
            // partly bound.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty; a list of 12 items gives 12 rows.
        return (null != ListVideoset ? ListVideoset.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        ProgressBar Pbimage;
        ImageView ImgVideocake, imgVideocakebg;
        FrameLayout framevideoLayout;
        CardView rl_base;

        public SingleItemRowHolder(View view) {
            super(view);
            this.ImgVideocake = view.findViewById(R.id.Imgcake);
            this.imgVideocakebg = view.findViewById(R.id.Imgcakebg);
            this.Pbimage = view.findViewById(R.id.Pbimage);
            this.framevideoLayout = view.findViewById(R.id.fl_adplaceholder);
            this.rl_base = view.findViewById(R.id.card_view);
        }
    }

    /**
     * Implemented by the owner to react to a tapped thumbnail; pos is the adapter position
     * captured at bind time.
     */
    public interface Callback {
        public void onItemClicked(int pos);
    }
}
