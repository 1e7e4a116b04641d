// Stand-in for photofilters' Filter (com.zomato.photofilters and its native image processor are
// not served): a colour transform done with a ColorMatrix. A Filter made with no matrix leaves the
// picture as it is.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class Filter {
    private final ColorMatrix matrix;

    public Filter() {
        this(new ColorMatrix());
    }

    public Filter(ColorMatrix matrix) {
        this.matrix = matrix;
    }

    /** Returns a new bitmap: the input drawn through the filter's colour matrix. */
    public Bitmap processFilter(Bitmap input) {
        Bitmap output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(output).drawBitmap(input, 0, 0, paint);
        return output;
    }
}
