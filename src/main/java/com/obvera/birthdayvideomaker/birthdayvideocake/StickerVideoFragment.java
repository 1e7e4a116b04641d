/*
 * Builds a five-column grid for one sticker category. newInstance stores the category index in the
 * arguments bundle, and onCreateView reads it back to pick that entry from loadpopupVideo's
 * stickerlist, so a recreated page still finds its category. The hosting activity is cast to the
 * adapter's callback.
 */
package com.obvera.birthdayvideomaker.birthdayvideocake;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One page of the sticker panel: the drawables of the category at "position" in
 * loadpopupVideo.stickerlist. A tapped sticker goes to the hosting activity.
 */
public class StickerVideoFragment extends Fragment {

    public static StickerVideoFragment newInstance(int position) {
        StickerVideoFragment fragment = new StickerVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The RecyclerView is the whole page. No layout is inflated, and container is not used as
        // a parent.
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        // An index at or beyond stickerlist's size throws here. birthdaystickerviewPagerAdapter
        // only asks for positions below that size.
        modelVideo category = loadpopupVideo.getInstance().stickerlist.get(getArguments().getInt("position"));
        recyclerView.setAdapter(new StickerVideoAdapter(getActivity(), category.getList(),
                (StickerVideoAdapter.AdapterstickerCallback) getActivity()));
        return recyclerView;
    }
}
