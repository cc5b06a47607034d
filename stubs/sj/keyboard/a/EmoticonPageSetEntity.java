// Stand-in written for this project: a set of emoticon pages cut from one emoticon list, with the set's icon.
package sj.keyboard.a;

import java.util.ArrayList;
import java.util.List;

public class EmoticonPageSetEntity {

    public static class Builder<T> {
        private int line = 3;
        private int row = 7;
        private List<T> emoticons = new ArrayList<T>();
        private sj.keyboard.b.PageViewInstantiateListener<sj.keyboard.a.EmoticonPageEntity> listener;
        private sj.keyboard.a.EmoticonPageEntity.DelBtnStatus delBtnStatus;
        private int iconRes;

        /** Lines per page. */
        public Builder<T> setLine(int line) {
            this.line = line;
            return this;
        }

        /** Columns per line. */
        public Builder<T> setRow(int row) {
            this.row = row;
            return this;
        }

        public Builder<T> setEmoticonList(List<T> emoticons) {
            this.emoticons = emoticons;
            return this;
        }

        public Builder<T> setPageViewInstantiateListener(sj.keyboard.b.PageViewInstantiateListener<sj.keyboard.a.EmoticonPageEntity> listener) {
            this.listener = listener;
            return this;
        }

        public Builder<T> setShowDelBtn(sj.keyboard.a.EmoticonPageEntity.DelBtnStatus delBtnStatus) {
            this.delBtnStatus = delBtnStatus;
            return this;
        }

        /** The set's icon (a drawable resource). */
        public Builder<T> setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        /** Cuts the list into pages of line x row cells, less the delete cell when there is one. */
        public EmoticonPageSetEntity build() {
            // DelBtnStatus here has only LAST, while the library enum also has GONE and FOLLOW; a
            // builder left at null reserves no delete cell, so the default 3 lines by 7 columns
            // take 21 emoticons per page.
            int perPage = line * row - (delBtnStatus == sj.keyboard.a.EmoticonPageEntity.DelBtnStatus.LAST ? 1 : 0);
            List<sj.keyboard.a.EmoticonPageEntity> pages = new ArrayList<sj.keyboard.a.EmoticonPageEntity>();
            for (int start = 0; start < emoticons.size() && perPage > 0; start += perPage) {
                List<Object> items = new ArrayList<Object>(
                        emoticons.subList(start, Math.min(emoticons.size(), start + perPage)));
                pages.add(new sj.keyboard.a.EmoticonPageEntity(items, line, row, delBtnStatus, listener));
            }
            return new EmoticonPageSetEntity(pages, iconRes);
        }
    }

    private final List<sj.keyboard.a.EmoticonPageEntity> pages;
    private final int iconRes;

    EmoticonPageSetEntity(List<sj.keyboard.a.EmoticonPageEntity> pages, int iconRes) {
        this.pages = pages;
        this.iconRes = iconRes;
    }

    public List<sj.keyboard.a.EmoticonPageEntity> getPages() {
        return pages;
    }

    public int getIconRes() {
        return iconRes;
    }
}
