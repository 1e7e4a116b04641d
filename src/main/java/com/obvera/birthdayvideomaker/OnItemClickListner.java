/*
 * Callback that receives both the tapped view and the item bound to it.
 */
package com.obvera.birthdayvideomaker;

import android.view.View;

public interface OnItemClickListner<T> {
    void onItemClick(View view, T item);
}
