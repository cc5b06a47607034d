// Stand-in written for this project: asked before each picker call whether its permission is there.
package com.bananalab.takephoto_library.c;

public interface a {
    /** Answers WAIT to hold the call back until the permission result arrives. */
    com.bananalab.takephoto_library.c.b.b_2 a(com.bananalab.takephoto_library.b.b invokeParam);
}
