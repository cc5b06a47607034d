// Stand-in written for this project: asked before each picker call whether its permission is there.
package com.bananalab.takephoto_library.c;

public interface InvokeListener {
    /** Answers WAIT to hold the call back until the permission result arrives. */
    com.bananalab.takephoto_library.c.PermissionManager.TPermissionType invoke(com.bananalab.takephoto_library.b.InvokeParam invokeParam);
}
