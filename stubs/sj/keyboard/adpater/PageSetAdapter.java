// Stand-in written for this project: the emoticon page sets an emoticon keyboard shows.
package sj.keyboard.adpater;

import java.util.ArrayList;
import java.util.List;

public class PageSetAdapter {
    private final List<sj.keyboard.a.b> pageSets = new ArrayList<sj.keyboard.a.b>();

    /** Adds a page set. */
    public void b(sj.keyboard.a.b pageSet) {
        pageSets.add(pageSet);
    }

    public List<sj.keyboard.a.b> getPageSets() {
        return pageSets;
    }
}
