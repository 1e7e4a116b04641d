/*
 * Shows thumbnails of the app-wide image selection kept by MyApplication. The selection is read
 * fresh on each count, type query and bind, rather than copied into the adapter. Taps pass the row
 * position to a CatAdapterbigCallback supplied by the hosting ImageEditActivity. getItemViewType
 * marks positions at or past the selection size as blank unless isExpanded is set. getItem returns
 * an empty ImageData for such positions or on an exception, so binding does not throw for
 * out-of-range rows.
 */
package com.obvera.birthdayvideomaker.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.obvera.birthdayvideomaker.Activity.ImageEditActivity;
import com.obvera.birthdayvideomaker.MyApplication;
import com.obvera.birthdayvideomaker.R;
import com.obvera.birthdayvideomaker.pojo.ImageData;

import java.util.ArrayList;

public class FilterImageAdapter extends RecyclerView.Adapter<FilterImageAdapter.Holder> {

    public CatAdapterbigCallback callback;

    private MyApplication application;
    private LayoutInflater inflater;
    private RequestManager glide;
    ImageEditActivity activity;
    /**
     * Both types inflate the same layout, because onCreateViewHolder ignores viewType. A blank row
     * differs from an image row only in being made invisible at bind.
     */
    final int TYPE_BLANK = 1, TYPE_IMAGE = 0;
    /**
     * When true, no position is treated as blank, and every row is bound as an image through
     * getItem.
     */
    public boolean isExpanded = false;
    ArrayList<ImageData> tempList = new ArrayList<>();


    public @Override
    int getItemCount() {
        try {
            ArrayList<ImageData> filterPhotoList = application.getSelectedImages();
            tempList=application.getSelectedImages();

            return filterPhotoList.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public FilterImageAdapter(ImageEditActivity activity, CatAdapterbigCallback callback) {
        this.activity = activity;
        application = MyApplication.getInstance();
        inflater = LayoutInflater.from(activity);
        // The RequestManager is tied to the activity, so thumbnail loads follow that activity's
        // lifecycle.
        glide = Glide.with(activity);
        this.callback = callback;
    }

    public class Holder extends RecyclerView.ViewHolder {
        View parent;
        private ImageView ivThumb,iv_check;
        private View clickableView;

        public Holder(View v) {
            super(v);
            parent = v;
            ivThumb = v.findViewById(R.id.ivThumb);
            this.iv_check=v.findViewById(R.id.iv_check);

        }

    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);

        // positions past the selected images are shown as blank placeholders unless expanded
        if (!isExpanded && position >= application.getSelectedImages().size()) {
            return TYPE_BLANK;
        }

        return TYPE_IMAGE;
    }

    @Override
    public FilterImageAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.adapter_filter, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int pos) {


        // INVISIBLE keeps the blank row's space in the layout, so the remaining thumbnails do not
        // shift.
        if (getItemViewType(pos) == TYPE_BLANK) {
            holder.parent.setVisibility(View.INVISIBLE);
        } else {
            holder.parent.setVisibility(View.VISIBLE);

            // Goes through getItem so that a position beyond a shrunken selection gives an empty
            // ImageData instead of throwing.
            ImageData imageData = FilterImageAdapter.this.getItem(pos);

            glide.load(imageData.imagePath).into(holder.ivThumb);

            holder.ivThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pos is the position at bind time, and the callback receives it unchanged.
                    callback.onItemClicked(pos);
                }
            });

        }

    }

    public ImageData getItem(int pos) {
        try {
            ArrayList<ImageData> filterPhotoList = application.getSelectedImages();

            // For example, with 3 selected images, pos 3 gets a fresh ImageData rather than an
            // IndexOutOfBoundsException from get(3).
            if (filterPhotoList.size() <= pos) {
                return new ImageData();
            }

            return filterPhotoList.get(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ImageData();
    }

    public interface CatAdapterbigCallback {

        void onItemClicked(int pos);

    }
}
