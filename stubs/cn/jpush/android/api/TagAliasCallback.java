// Stand-in written for this project (plain stand-in for a third-party push service): result of setting the push alias and tags; code 0 is success.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
