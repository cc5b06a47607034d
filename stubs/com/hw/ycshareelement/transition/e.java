// Stand-in written for this project: supplies the views of a shared-element transition.
package com.hw.ycshareelement.transition;

public interface e {
    ShareElementInfo[] a();
}
