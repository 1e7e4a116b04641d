/*
 * Binds each EffectGetsetClass to a card that shows its name. A tap hands the effect and its video
 * URL to the hosting activity's checkAndOpenVideoPlayerActivity. The activity passed in must be a
 * BaseActivity, because the click handler casts to it.
 */
package com.zalrera.videomaker.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrera.videomaker.CommonClass.BaseActivity;
import com.zalrera.videomaker.GetsetClass.EffectGetsetClass;
import com.zalrera.videomaker.R;

import java.util.List;

/**
 * The theme cards; a tap opens the theme's preview with the theme selected.
 */
public class AdapterCategoryVideoList extends RecyclerView.Adapter<AdapterCategoryVideoList.MyViewHolder> {
    Activity activity;
    List<EffectGetsetClass> effectList;

    public AdapterCategoryVideoList(Activity activity, List<EffectGetsetClass> effectList) {
        this.activity = activity;
        this.effectList = effectList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_category_video_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The effect is captured as final on each bind, so a recycled holder's listener opens the
        // effect last bound to it.
        final EffectGetsetClass effect = effectList.get(position);
        holder.txtName.setText(effect.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) activity).checkAndOpenVideoPlayerActivity(effect, effect.getVideo_url());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows effectList's current size. The adapter keeps the caller's list itself,
        // not a copy, so changes to it show after a notify call.
        return effectList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
        }
    }
}
