// Stand-in written for this project: a set of emoticon pages cut from one emoticon list, with the set's icon.
package sj.keyboard.a;

import java.util.ArrayList;
import java.util.List;

public class b {

    public static class a<T> {
        private int line = 3;
        private int row = 7;
        private List<T> emoticons = new ArrayList<T>();
        private sj.keyboard.b.d<sj.keyboard.a.a> listener;
        private sj.keyboard.a.a.a_2 delBtnStatus;
        private int iconRes;

        /** Lines per page. */
        public a<T> a(int line) {
            this.line = line;
            return this;
        }

        /** Columns per line. */
        public a<T> b(int row) {
            this.row = row;
            return this;
        }

        public a<T> a(List<T> emoticons) {
            this.emoticons = emoticons;
            return this;
        }

        public a<T> a(sj.keyboard.b.d<sj.keyboard.a.a> listener) {
            this.listener = listener;
            return this;
        }

        public a<T> a(sj.keyboard.a.a.a_2 delBtnStatus) {
            this.delBtnStatus = delBtnStatus;
            return this;
        }

        /** The set's icon (a drawable resource). */
        public a<T> c(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        /** Cuts the list into pages of line x row cells, less the delete cell when there is one. */
        public b a() {
            int perPage = line * row - (delBtnStatus == sj.keyboard.a.a.a_2.LAST ? 1 : 0);
            List<sj.keyboard.a.a> pages = new ArrayList<sj.keyboard.a.a>();
            for (int start = 0; start < emoticons.size() && perPage > 0; start += perPage) {
                List<Object> items = new ArrayList<Object>(
                        emoticons.subList(start, Math.min(emoticons.size(), start + perPage)));
                pages.add(new sj.keyboard.a.a(items, line, row, delBtnStatus, listener));
            }
            return new b(pages, iconRes);
        }
    }

    private final List<sj.keyboard.a.a> pages;
    private final int iconRes;

    b(List<sj.keyboard.a.a> pages, int iconRes) {
        this.pages = pages;
        this.iconRes = iconRes;
    }

    public List<sj.keyboard.a.a> getPages() {
        return pages;
    }

    public int getIconRes() {
        return iconRes;
    }
}
