// Stand-in written for this project: the photo picker interface (gallery, camera, optional crop and compression) and its result callbacks.
package com.bananalab.takephoto_library.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bananalab.takephoto_library.b.TResult;
import com.bananalab.takephoto_library.b.TakePhotoOptions;

public interface TakePhoto {

    /** Result callbacks: takeSuccess(TResult) success, takeFail(TResult, String) failure with a message, takeCancel() cancelled. */
    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }

    /** Picks up to limit images from the gallery, without crop. */
    void onPickMultiple(int limit);

    /** Picks one image from the gallery, without crop. */
    void onPickFromGallery();

    /** Picks one image from the gallery and crops it into outPutUri. */
    void onPickFromGalleryWithCrop(Uri outPutUri, com.bananalab.takephoto_library.b.CropOptions cropOptions);

    /** Takes a photo with the camera into outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    /** Takes a photo with the camera and crops it into outPutUri. */
    void onPickFromCaptureWithCrop(Uri outPutUri, com.bananalab.takephoto_library.b.CropOptions cropOptions);

    /** Compression for the next results; null turns compression off. showDialog is accepted and not shown. */
    void onEnableCompress(com.bananalab.takephoto_library.a.CompressConfig config, boolean showDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    /** Restores a pending request from the activity's saved state. */
    void onCreate(Bundle savedInstanceState);

    /** Saves a pending request into the activity's state. */
    void onSaveInstanceState(Bundle outState);

    /** Takes the activity's results; request codes that are not the picker's own are ignored. */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
