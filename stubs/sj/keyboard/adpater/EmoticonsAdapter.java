// Stand-in written for this project: grid adapter of one emoticon page; each cell is a view holder the display listener binds.
package sj.keyboard.adpater;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class EmoticonsAdapter<T> extends BaseAdapter {

    /** Views of one cell: rootView the whole cell (clicks), background the cell background, ivEmoticon the image. */
    public static class ViewHolder {
        public View rootView;
        public View background;
        public ImageView ivEmoticon;
    }

    private final Context context;
    private final sj.keyboard.a.EmoticonPageEntity page;
    private final sj.keyboard.b.EmoticonClickListener clickListener;
    private sj.keyboard.b.EmoticonDisplayListener displayListener;
    private final int cellHeight;

    public EmoticonsAdapter(Context context, sj.keyboard.a.EmoticonPageEntity page, sj.keyboard.b.EmoticonClickListener clickListener) {
        this.context = context;
        this.page = page;
        this.clickListener = clickListener;
        this.cellHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnDisplayListener(sj.keyboard.b.EmoticonDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    private boolean hasDelBtn() {
        return page.getDelBtnStatus() == sj.keyboard.a.EmoticonPageEntity.DelBtnStatus.LAST;
    }

    /** With a delete cell the page is filled up to its last cell, which is the delete cell. */
    @Override
    public int getCount() {
        if (hasDelBtn()) {
            return page.getLine() * page.getRow();
        }
        return page.getEmoticons().size();
    }

    @Override
    public Object getItem(int position) {
        List<Object> items = page.getEmoticons();
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Cells are built in code here, unlike the library adapter, which inflates each cell from
        // a layout resource.
        if (convertView == null) {
            holder = new ViewHolder();
            LinearLayout root = new LinearLayout(context);
            root.setGravity(Gravity.CENTER);
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
            FrameLayout background = new FrameLayout(context);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int imageSize = cellHeight * 2 / 3;
            background.addView(image, new FrameLayout.LayoutParams(imageSize, imageSize, Gravity.CENTER));
            root.addView(background, new LinearLayout.LayoutParams(cellHeight, cellHeight));
            holder.rootView = root;
            holder.background = background;
            holder.ivEmoticon = image;
            root.setTag(holder);
            convertView = root;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final boolean isDelBtn = hasDelBtn() && position == getCount() - 1;
        final Object item = isDelBtn ? null : getItem(position);
        if (displayListener != null) {
            displayListener.onBindView(position, parent, holder, item, isDelBtn);
        } else if (clickListener != null) {
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onEmoticonClick(item, 0, isDelBtn);
                }
            });
        }
        // The emoji list carries no images (icon 0), so such cells show the emoji text itself.
        if (item instanceof com.sj.emoji.EmojiBean && ((com.sj.emoji.EmojiBean) item).icon == 0) {
            holder.ivEmoticon.setImageDrawable(new TextDrawable(((com.sj.emoji.EmojiBean) item).emoji, cellHeight / 2));
        }
        return convertView;
    }

    /** Draws a short text in the middle of its bounds. */
    private static class TextDrawable extends Drawable {
        private final String text;
        private final int size;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TextDrawable(String text, int size) {
            this.text = text;
            this.size = size;
            paint.setTextSize(size * 0.8f);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            float y = getBounds().exactCenterY() - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, getBounds().exactCenterX(), y, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
