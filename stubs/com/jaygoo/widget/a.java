// Stand-in written for this project: RangeSeekBar's listener: range changed, and start/stop of a thumb drag.
package com.jaygoo.widget;

public interface a {
    void a(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void a(RangeSeekBar view, boolean isLeft);

    void b(RangeSeekBar view, boolean isLeft);
}
