/*
 * Binds a list of users to rows that show an avatar, name, intro and an optional verified icon,
 * plus one of two follow buttons. The mode given at construction decides which flag picks the
 * button: the user's fans flag in mode 1, their follow flag otherwise. Clicks are not handled
 * here. They are passed back by row position through OnFollowListener, so the owning screen must
 * register one with setOnFollowListener before rows can be clicked. Rows are recycled through a
 * FollowFansHolder stored in the view tag.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.view.CircleImageView;

import io.swagger.client.model.UserVO;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//关注和粉丝列表 适配器
public class FollowFansAdapter extends BaseImageAdapter<UserVO> {

    /**
     * Receives follow and unfollow clicks. It is called directly by the row click handlers, so it
     * must be set before the list is tapped.
     */
    OnFollowListener listener;
    /**
     * Fixed at construction. Only the value 1 switches the rows to the fans flag; any other value,
     * such as 0 or 2, uses the follow flag.
     */
    int mode;

    public FollowFansAdapter(Context context, List<UserVO> list,int _mode) {
        super(context, list);
        mode = _mode;
    }

    public void setOnFollowListener(OnFollowListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and given a holder only when the list has no recycled view to
        // offer. After that, the holder always comes from the tag.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.follow_fans_list_item, null);
            FollowFansHolder fh = new FollowFansHolder(convertView);
            convertView.setTag(fh);
        }
        FollowFansHolder fh = (FollowFansHolder) convertView.getTag();
        // Both branches set visibility because a recycled row may still show the icon from the
        // user it displayed before.
        if(getData2().get(position).getIsAuth()){
            fh.authIcon.setVisibility(View.VISIBLE);
        }else{
            fh.authIcon.setVisibility(View.GONE);
        }

        //加载头像
        loadGalleryImage(fh.headerImage, getData2().get(position).getImg());
        // Null and empty names are written as an empty string so a reused row does not keep the
        // previous user's text. The intro below follows the same rule.
        if (getData2().get(position).getName() != null && !getData2().get(position).getName().isEmpty()) {
            fh.nameText.setText(getData2().get(position).getName());
        } else {
            fh.nameText.setText("");
        }
        if (getData2().get(position).getIntro() != null && !getData2().get(position).getIntro().isEmpty()) {
            fh.introText.setText(getData2().get(position).getIntro());
        } else {
            fh.introText.setText("");
        }
        // Exactly one of the two button layouts is visible after this block. For example, in mode
        // 1 a user whose fans flag is true gets the follow-each-other layout and a hidden follow
        // layout.
        if(mode==1){
            //按粉丝状态显示
            if(getData2().get(position).getIsFans()){
                fh.followEachOtherLayout.setVisibility(View.VISIBLE);
                fh.followLayout.setVisibility(View.GONE);
            }else{
                fh.followEachOtherLayout.setVisibility(View.GONE);
                fh.followLayout.setVisibility(View.VISIBLE);
            }
        }else {
            //按关注状态显示
            if (getData2().get(position).getIsFollow()) {
                //已关注
                fh.followLayout.setVisibility(View.GONE);
                fh.followEachOtherLayout.setVisibility(View.VISIBLE);
            } else {
                //未关注
                fh.followLayout.setVisibility(View.VISIBLE);
                fh.followEachOtherLayout.setVisibility(View.GONE);
                fh.followStateIcon.setVisibility(View.GONE);
                fh.followStateText.setText("+ 关注");
            }
        }
        // Listeners are set again on every bind so that the captured position matches the user now
        // in this row, not the one the view was first inflated for.
        fh.followEachOtherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelFollow(position);
            }
        });
        fh.followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFollow(position);
            }
        });
        return convertView;
    }

    /**
     * Both callbacks receive the adapter position, so the receiver looks the user up in its own
     * copy of the list.
     */
    public interface OnFollowListener {
        void onFollow(int pos);
        void onCancelFollow(int pos);
    }

    class FollowFansHolder {
        @ViewInject(R.id.artist_header)
        CircleImageView headerImage;
        @ViewInject(R.id.artist_name)
        TextView nameText;
        @ViewInject(R.id.artist_title)
        TextView introText;

        @ViewInject(R.id.follow_eachother_layout)
        LinearLayout followEachOtherLayout;
        @ViewInject(R.id.un_bind_wx)
        LinearLayout followLayout;

        @ViewInject(R.id.artist_type)
        ImageView authIcon;

        @ViewInject(R.id.follow_state_icon)
        ImageView followStateIcon;
        @ViewInject(R.id.follow_state_txt)
        TextView followStateText;
        public FollowFansHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
