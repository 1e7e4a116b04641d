/*
 * Pages the sticker categories. The page count and the titles come from loadpopupVideo's
 * stickerlist, and each page is a StickerVideoFragment built for its index.
 */
package com.obvera.birthdayvideomaker.birthdayvideocake;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * One tab per sticker category of loadpopupVideo.stickerlist, titled with the category name.
 */
public class birthdaystickerviewPagerAdapter extends FragmentPagerAdapter {

    public birthdaystickerviewPagerAdapter(FragmentManager fm) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return StickerVideoFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return loadpopupVideo.getInstance().stickerlist.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return loadpopupVideo.getInstance().stickerlist.get(position).getCatname();
    }
}
