// Stand-in written for this project: the photo picker interface (gallery, camera, optional crop and compression) and its result callbacks.
package com.bananalab.takephoto_library.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bananalab.takephoto_library.b.j;
import com.bananalab.takephoto_library.b.k;

public interface a {

    /** Result callbacks: a(j) success, a(j, String) failure with a message, g_() cancelled. */
    interface a_2 {
        void a(j result);

        void a(j result, String msg);

        void g_();
    }

    /** Picks up to limit images from the gallery, without crop. */
    void a(int limit);

    /** Picks one image from the gallery, without crop. */
    void a();

    /** Picks one image from the gallery and crops it into outPutUri. */
    void a(Uri outPutUri, com.bananalab.takephoto_library.b.a cropOptions);

    /** Takes a photo with the camera into outPutUri. */
    void a(Uri outPutUri);

    /** Takes a photo with the camera and crops it into outPutUri. */
    void b(Uri outPutUri, com.bananalab.takephoto_library.b.a cropOptions);

    /** Compression for the next results; null turns compression off. showDialog is accepted and not shown. */
    void a(com.bananalab.takephoto_library.a.a config, boolean showDialog);

    void a(k options);

    /** Restores a pending request from the activity's saved state. */
    void a(Bundle savedInstanceState);

    /** Saves a pending request into the activity's state. */
    void b(Bundle outState);

    /** Takes the activity's results; request codes that are not the picker's own are ignored. */
    void a(int requestCode, int resultCode, Intent data);
}
