/*
 * Binds orders to rows with an image, title, subtitle, a description line, a coloured status and
 * an action button. The order type picks how the description is formatted and what the button
 * offers. The order status picks whether the button is shown at all. Button clicks go to
 * OnOrderActionListener with the whole order object, so the listener has to be registered with
 * setOnOrderListener first.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.utils.GlideImageLoader;

import io.swagger.client.model.OrderListVO;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OrderListAdapter extends BaseImageAdapter<OrderListVO> {

    /**
     * Called directly from the action button, so it must be set before a visible button can be
     * tapped.
     */
    OnOrderActionListener listener;

    public OrderListAdapter(Context context, List<OrderListVO> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.order_list_item, null);
            OrderListHolder h = new OrderListHolder(convertView);
            convertView.setTag(h);
        }
        OrderListHolder h = (OrderListHolder) convertView.getTag();

        GlideImageLoader.getInstance().load(getContext(), getData2().get(position).getImg(), h.orderImage,R.mipmap.order_image_default);
        h.titleText.setText(getData2().get(position).getTitle());
        h.artistName.setText(getData2().get(position).getSubtitle());
        h.contentText.setText(getData2().get(position).getDesc());
        // Type 1 shows the description as given. Any other type inserts it into the R.string._114
        // format, and a null description is first replaced with "0" on the item itself, so later
        // binds and click handlers see "0".
        if(getData2().get(position).getOrdertype()==1){
            h.contentText.setText(getData2().get(position).getDesc());
        }else{
            if(getData2().get(position).getDesc()==null){
                getData2().get(position).setDesc("0");
            }
            h.contentText.setText(String.format(getContext().getString(R.string._114), getData2().get(position).getDesc()));
        }
        // Status 1 counts as unfinished and shows the button. Type 1 then gets the custom-order
        // label and a contact action, other types get the awaiting-payment label and a pay action.
        // Any other status hides the button and greys the label.
        if (getData2().get(position).getOrderstatus() == 1) {
            //未完成
            if(getData2().get(position).getOrdertype()==1){
                //定做
                h.stateText.setText("定制中");
                h.stateText.setTextColor(Color.parseColor("#FF3F56"));
                h.actionButton.setText("联系客服");
            }else {
                h.stateText.setText("待付款");
                h.stateText.setTextColor(Color.parseColor("#FF3F56"));
                h.actionButton.setText("去支付");
            }
            h.actionButton.setVisibility(View.VISIBLE);
        } else {
            //已完成
            h.stateText.setText("已完成");
            h.stateText.setTextColor(Color.parseColor("#8A8A8A"));
            h.actionButton.setVisibility(View.GONE);
        }
        // The handler reads the item at position when the click happens and routes by type again,
        // so it stays consistent with the label chosen above.
        h.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getData2().get(position).getOrdertype()==1){
                    //点击联系客服
                    listener.onContactClick(getData2().get(position));
                }else{
                    //点击去支付
                    listener.onPayClick(getData2().get(position));
                }
            }
        });
        return convertView;
    }

    public interface OnOrderActionListener {
        void onPayClick(OrderListVO item);

        void onContactClick(OrderListVO item);
    }

    public void setOnOrderListener(OnOrderActionListener listener) {
        this.listener = listener;
    }

    class OrderListHolder {
        @ViewInject(R.id.order_image)
        ImageView orderImage;
        @ViewInject(R.id.order_title)
        TextView titleText;
        @ViewInject(R.id.order_artname)
        TextView artistName;
        @ViewInject(R.id.order_content)
        TextView contentText;
        @ViewInject(R.id.order_state)
        TextView stateText;
        @ViewInject(R.id.submit_btn)
        TextView actionButton;

        public OrderListHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
