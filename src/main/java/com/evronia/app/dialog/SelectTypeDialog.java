/*
 * Lists strings in a ListView, highlights the row equal to selected, and reports a tapped row's
 * string to a listener. The constructor stores the items and the selection before building the
 * views, because both the height rule and the adapter read them. setOnItemSelectListener must be
 * called before any row is tapped. Tapping the separate outside view only dismisses the dialog.
 */
package com.evronia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.utils.DensityUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelectTypeDialog extends Dialog {
    Context context;
    List<String> items;
    /**
     * Each row is compared with equals. A null value matches no row, so nothing is highlighted.
     */
    String selected;
    SelectListener listener;
    LinearLayout dialogLayout;
    View outsideView;

    public SelectTypeDialog(Context context, List<String> items,String selected,int type) {
        super(context, R.style.AlertDialogStyle1);
        this.items= items;
        this.selected=selected;
        this.context=context;
        initViews();
    }


    private void initViews(){
        setContentView(R.layout.select_type_dialog);
        dialogLayout = (LinearLayout) findViewById(R.id.dialog_layout);
        outsideView = findViewById(R.id.view_click);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dialogLayout.getLayoutParams();
        // The panel spans the full screen width.
        layoutParams.width = DensityUtils.getScreenWidth(context);
        // More than seven items fixes the panel at half the screen height so the list scrolls; for
        // example, 8 items on a 1920 px screen give 960 px. Seven or fewer items wrap the content.
        if (items.size()>7){
            layoutParams.height = DensityUtils.getScreenHeight(context)/2;
        }else {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(context,6));
        gradientDrawable.setStroke(1, Color.parseColor("#FFFFFF"));
        if (Build.VERSION.SDK_INT < 16) {
            dialogLayout.setBackgroundDrawable(gradientDrawable);
        } else {
            dialogLayout.setBackground(gradientDrawable);
        }

        ListView mListView = (ListView) findViewById(R.id.mListview);
        mListView.setAdapter(new TypeAdapter(context,items));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes items directly, so this relies on the adapter showing rows
                // in the same order as the list. Selecting a row does not dismiss the dialog.
                listener.onItemSelected(items.get(position));
            }
        });
        // view_click closes the dialog without notifying the listener.
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Renders each string as a row, marking the selected one with lines above and below it and
     * black text.
     */
    private class TypeAdapter extends BaseImageAdapter<String>{

        public TypeAdapter(Context context, List<String> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled view is offered, and stores the holder in the tag so
            // later calls skip the lookups.
            if (convertView==null){
                convertView = View.inflate(getContext(),R.layout.select_type_dialogitem,null);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            // Both branches set all three properties, so a recycled row never keeps another row's
            // highlight.
            if (getData2().get(position).equals(selected)){
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
                viewHolder.topLine.setVisibility(View.VISIBLE);
                viewHolder.titleText.setTextColor(getContext().getResources().getColor(R.color.black));
            }else {
                viewHolder.bottomLine.setVisibility(View.GONE);
                viewHolder.topLine.setVisibility(View.GONE);
                viewHolder.titleText.setTextColor(Color.parseColor("#8A8A8A"));
            }
            viewHolder.titleText.setText(getData2().get(position));
            return convertView;
        }

        class ViewHolder{
            @ViewInject(R.id.mTextview)
            TextView titleText;
            @ViewInject(R.id.top_line)
            View topLine;
            @ViewInject(R.id.bottom_line)
            View bottomLine;
            public ViewHolder(View view){

                x.view().inject(this,view);

            }

            }
    }


    public interface SelectListener{
         void onItemSelected(String item);
    }


    public void setOnItemSelectListener(SelectListener listener){
        this.listener=listener;
    }

}
