// Stand-in written for this project (plain stand-in for a third-party sign-in service): the QQ sign-in platform, authorized locally.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
