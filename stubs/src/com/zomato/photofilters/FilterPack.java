// Stand-in for photofilters' FilterPack (com.zomato.photofilters is not served): the list of
// ready-made filters, each a ColorMatrix.
package com.zomato.photofilters;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

public class FilterPack {
    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();

        ColorMatrix mono = new ColorMatrix();
        mono.setSaturation(0);
        filters.add(new Filter(mono));

        ColorMatrix sepia = new ColorMatrix();
        sepia.setSaturation(0);
        ColorMatrix tint = new ColorMatrix();
        tint.setScale(1f, 0.9f, 0.7f, 1f);
        sepia.postConcat(tint);
        filters.add(new Filter(sepia));

        ColorMatrix vivid = new ColorMatrix();
        vivid.setSaturation(1.8f);
        filters.add(new Filter(vivid));

        ColorMatrix warm = new ColorMatrix();
        warm.setScale(1.15f, 1f, 0.8f, 1f);
        filters.add(new Filter(warm));

        ColorMatrix cool = new ColorMatrix();
        cool.setScale(0.8f, 1f, 1.2f, 1f);
        filters.add(new Filter(cool));

        filters.add(new Filter(new ColorMatrix(new float[]{
                1, 0, 0, 0, 40,
                0, 1, 0, 0, 40,
                0, 0, 1, 0, 40,
                0, 0, 0, 1, 0})));

        filters.add(new Filter(new ColorMatrix(new float[]{
                1.4f, 0, 0, 0, -50,
                0, 1.4f, 0, 0, -50,
                0, 0, 1.4f, 0, -50,
                0, 0, 0, 1, 0})));

        filters.add(new Filter(new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0})));
        return filters;
    }
}
