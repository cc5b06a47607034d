/*
 * Renders notice rows with avatar, name, time and content, two badges driven by nullable flags, an
 * unread dot, and a divider that is hidden on the last row.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.view.CircleImageView;

import io.swagger.client.model.MessageNoticeVOData;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MessageNoticeAdapter extends BaseImageAdapter<MessageNoticeVOData> {

    public MessageNoticeAdapter(Context context, List<MessageNoticeVOData> notices) {
        super(context, notices);

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {


        // Reuse tests only for null, so every recycled view is expected to carry a
        // NoticeViewHolder tag.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.messagenotice_adapter, null);
            convertView.setTag(new NoticeViewHolder(convertView));
        }
        NoticeViewHolder h = (NoticeViewHolder) convertView.getTag();
        loadGalleryImage(h.noticeIcon, getData2().get(position).getUserImg());
        h.name.setText(getData2().get(position).getUserName());
        // A null flag is treated like false: the badge shows only for a true value, and the null
        // test comes first so the flag is never unboxed from null.
        if (getData2().get(position).getUserIsAuth() == null) {
            h.userType.setVisibility(View.GONE);
        } else if (getData2().get(position).getUserIsAuth()) {
            h.userType.setVisibility(View.VISIBLE);
        } else {
            h.userType.setVisibility(View.GONE);
        }
        // The author flag drives noticeType the same way, null and false both hide it.
        if (getData2().get(position).getUserIsAuthor() == null) {
            h.noticeType.setVisibility(View.GONE);
        } else if (getData2().get(position).getUserIsAuthor()) {
            h.noticeType.setVisibility(View.VISIBLE);
        } else {
            h.noticeType.setVisibility(View.GONE);
        }
        h.time.setText(getData2().get(position).getTime());
        // The dot marks unread notices and is removed once isRead is true.
        if (getData2().get(position).getIsRead()) {
            h.newMessage.setVisibility(View.GONE);
        } else {
            h.newMessage.setVisibility(View.VISIBLE);
        }
        h.content.setText(getData2().get(position).getContent());
        // The last row's divider is made INVISIBLE, keeping its height; e.g. with 5 notices only
        // position 4 hides it.
        if (position == getData2().size() - 1) {
            h.underLine.setVisibility(View.INVISIBLE);
        } else {
            h.underLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class NoticeViewHolder {

        @ViewInject(R.id.notice_icon)
        CircleImageView noticeIcon;//头像
        @ViewInject(R.id.notice_usertype)
        ImageView userType;//用户类型
        @ViewInject(R.id.notice_name)
        TextView name;//名字
        @ViewInject(R.id.notice_type)
        TextView noticeType;
        @ViewInject(R.id.time_textview)
        TextView time;//时间
        @ViewInject(R.id.notice_newmessage)
        ImageView newMessage;//圆点
        @ViewInject(R.id.notice_content)
        TextView content;//消息内容
        @ViewInject(R.id.under_line)
        View underLine;//下划线

        public NoticeViewHolder(View convertView) {
            x.view().inject(this, convertView);
        }
    }
}
