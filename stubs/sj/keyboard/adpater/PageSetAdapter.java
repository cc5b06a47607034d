// Stand-in written for this project: the emoticon page sets an emoticon keyboard shows.
package sj.keyboard.adpater;

import java.util.ArrayList;
import java.util.List;

public class PageSetAdapter {
    private final List<sj.keyboard.a.EmoticonPageSetEntity> pageSets = new ArrayList<sj.keyboard.a.EmoticonPageSetEntity>();

    /** Adds a page set. */
    public void add(sj.keyboard.a.EmoticonPageSetEntity pageSet) {
        pageSets.add(pageSet);
    }

    public List<sj.keyboard.a.EmoticonPageSetEntity> getPageSets() {
        return pageSets;
    }
}
