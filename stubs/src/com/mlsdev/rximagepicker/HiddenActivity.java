// Stand-in for RxImagePicker (com.mlsdev.rximagepicker): the invisible screen that starts the
// system image picker and hands its answer to RxImagePicker.
package com.mlsdev.rximagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class HiddenActivity extends Activity {
    private static final int SELECT_PHOTO = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, SELECT_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        RxImagePicker.onImagePicked(resultCode == RESULT_OK && data != null ? data.getData() : null);
        finish();
    }
}
