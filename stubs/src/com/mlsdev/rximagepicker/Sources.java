// Stand-in for RxImagePicker (com.mlsdev.rximagepicker): where the image comes from.
package com.mlsdev.rximagepicker;

public enum Sources {
    GALLERY
}
