// Stand-in written for this project: marks a shared TextView whose text state travels with the transition (nothing to save here).
package com.hw.ycshareelement.transition;

public class TextViewStateSaver {
}
