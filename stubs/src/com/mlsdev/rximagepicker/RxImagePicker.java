// Stand-in for RxImagePicker (com.mlsdev.rximagepicker): requestImage opens HiddenActivity, which
// asks the system picker for an image; the Observable emits the picked Uri, or completes empty
// when the user cancels.
package com.mlsdev.rximagepicker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxImagePicker {
    private static PublishSubject<Uri> publishSubject;
    private final Context context;

    private RxImagePicker(Context context) {
        this.context = context;
    }

    public static RxImagePicker with(Context context) {
        return new RxImagePicker(context);
    }

    public Observable<Uri> requestImage(Sources source) {
        publishSubject = PublishSubject.create();
        Intent intent = new Intent(context, HiddenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return publishSubject;
    }

    static void onImagePicked(Uri uri) {
        if (publishSubject != null) {
            if (uri != null) {
                publishSubject.onNext(uri);
            }
            publishSubject.onComplete();
            publishSubject = null;
        }
    }
}
