/*
 * Lets the user pick a group from a list fetched from the server: the constructor records the
 * current sort id, initView builds the panel and starts an asynchronous fetch of all groups, and
 * handleResponse later fills the list with every group except the current one. Taps are forwarded
 * to the GroupDialogListener: a list row reports its sort id, the new-group row and cancel report
 * themselves, and the delete row reports the current id. A sort id of -1 means no current group,
 * which hides the delete row and keeps every fetched group in the list.
 */
package com.evronia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.utils.SignPrefs;

import io.swagger.client.model.ArtClipSortGetVO;
import io.swagger.client.model.ArtClipSortGetVOData;

import java.util.ArrayList;
import java.util.List;

public class GroupDialog extends Dialog {
    RelativeLayout layout;
    ListView listView;
    LinearLayout newGroupButton, deleteLayout;
    TextView cancelButton;
    Context context;
    GroupAdapter adapter;
    List<ArtClipSortGetVOData> groups = new ArrayList<>();
    int width;
    /**
     * -1 stands for no current group; any other value is left out of the list and makes the delete
     * row visible.
     */
    int currentSortId;

    public void setListener(GroupDialogListener listener) {
        this.listener = listener;
    }

    GroupDialogListener listener;

    public GroupDialog(Context context, int sortId) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        width = DensityUtils.getScreenWidth(context);
        currentSortId = sortId;
        initView();
    }

    private void initView() {
        setContentView(R.layout.group_dialog);
        listView = (ListView) findViewById(R.id.myListview);
        cancelButton = (TextView) findViewById(R.id.cancle_btn);
        newGroupButton = (LinearLayout) findViewById(R.id.new_group_layout);
        deleteLayout = (LinearLayout) findViewById(R.id.delete_layout);
        layout = (RelativeLayout) findViewById(R.id.dialog_layout);
        // Sized against a 375-unit reference: on a 1080 px screen the panel is 235 × 1080 / 375 =
        // 676 px wide and 751 px tall.
        layout.getLayoutParams().width = width * 235 / 375;
        layout.getLayoutParams().height = width * 261 / 375;
        groups.clear();
        if (currentSortId == -1) {
            deleteLayout.setVisibility(View.GONE);
        } else {
            deleteLayout.setVisibility(View.VISIBLE);
        }
        // The request returns at once; the list stays empty until handleResponse runs on the
        // response, so the dialog can show before any groups arrive.
        loadGroups();
        GradientDrawable gd_background = new GradientDrawable();
        gd_background.setColor(Color.parseColor("#FFFFFF"));
        gd_background.setCornerRadius(DensityUtils.dp2px(context, 12));
        gd_background.setStroke(1, Color.parseColor("#FFFFFF"));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            layout.setBackgroundDrawable(gd_background);
        } else {
            layout.setBackground(gd_background);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        newGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNewGroup();
            }
        });
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the -1 check so the callback cannot fire with no current group even if
                // the row were made visible.
                if (currentSortId != -1) {
                    listener.onDeleteGroup(currentSortId);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes groups directly because the adapter was built on the same list;
                // with fetched ids 3, 5, 7 and current id 5, groups holds 3 and 7, so tapping row
                // 1 reports 7.
                listener.onSelectClick(groups.get(position).getSortid());
            }
        });
    }

    public void loadGroups() {
        // The access token is read from SignPrefs at request time with an empty-string default;
        // the error callback does nothing, so a failed request leaves the list empty.
        MyApplication.api.artClipSortGet(SignPrefs.getString2(context, "AccessToken_AccessToken", ""), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                ArtClipSortGetVO vo = (ArtClipSortGetVO) response;
                handleResponse(vo);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    public void handleResponse(ArtClipSortGetVO vo) {
        // Any code other than 200 changes nothing, leaving the list view in whatever visibility
        // the layout gave it.
        if (vo.getCode() == 200) {
            List<ArtClipSortGetVOData> data = vo.getData();
            // If every fetched group equals the current one, groups ends up empty yet the list is
            // still shown, with no rows.
            if (data != null && data.isEmpty() == false) {
                // the current group is left out of the list
                for (ArtClipSortGetVOData groupData : data) {
                    if (groupData.getSortid() == currentSortId) {
                    } else {
                        groups.add(groupData);
                    }
                }
                adapter = new GroupAdapter(context, groups);
                listView.setVisibility(View.VISIBLE);
                listView.setAdapter(adapter);
            } else {
                listView.setVisibility(View.GONE);
            }
        }
    }

    class GroupAdapter extends BaseImageAdapter<ArtClipSortGetVOData> {

        public GroupAdapter(Context mContext, List<ArtClipSortGetVOData> list) {
            super(mContext, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled view without a ViewHolder tag is treated like a missing one, and a fresh
            // row is inflated.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(GroupDialog.this.context).inflate(R.layout.group_list_item, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.sort_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(getData2().get(position).getSortname());
            return convertView;
        }

        class ViewHolder {
            TextView nameView;
        }
    }

    public interface GroupDialogListener {
        void onSelectClick(int sortid);

        void onDeleteGroup(int sortId);

        void onCancel();

        void onNewGroup();
    }
}
