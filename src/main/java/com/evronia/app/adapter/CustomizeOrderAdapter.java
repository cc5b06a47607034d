/*
 * Binds an artist's custom-order list. Each row shows the request details and a status whose
 * colour and action button depend on the numeric art status. Confirming or shipping an order is
 * delegated back to the hosting ArtistCustomizeOrderListActivity by casting the Context. Progress
 * feedback opens PlanListActivity with the order id. Every row also offers a customer-chat button.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.activity.ArtistCustomizeOrderListActivity;
import com.evronia.app.activity.PlanListActivity;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.utils.MeiqiaLauncher;

import io.swagger.client.model.InlineResponse2007ArtOrderList;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CustomizeOrderAdapter extends BaseImageAdapter<InlineResponse2007ArtOrderList> {

    public CustomizeOrderAdapter(Context context, List<InlineResponse2007ArtOrderList> listing) {
        super(context, listing);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView=View.inflate(getContext(),R.layout.art_customize_order_item_layout,null);
            convertView.setTag(new OrderHolder(convertView));
        }
        // The holder comes from the tag set at inflation, so a recycled row's button and colours
        // must be rewritten by whichever status branch runs below.
        OrderHolder holder= (OrderHolder) convertView.getTag();
        final InlineResponse2007ArtOrderList OrderBean=getData2().get(position);

        holder.content.setText(OrderBean.getContent());
        holder.type.setText(OrderBean.getLeixing());
        holder.material.setText(OrderBean.getTicai());
        holder.price.setText(OrderBean.getPrice()+"元");
        holder.usage.setText(OrderBean.getYongtu());

        // Status 1 (awaiting acceptance) shows orange text and a "confirm order" button.
        if(OrderBean.getArtStatus()==1){
            holder.statusText.setTextColor(0xFFFE7200);
            holder.statusText.setText(OrderBean.getArtStatusName());
            holder.acceptButton.setText("确认接单");
            holder.acceptButton.setVisibility(View.VISIBLE);
            // The click is handed to the host Activity's confirmOrder. That requires getContext()
            // to be an ArtistCustomizeOrderListActivity, otherwise the cast throws.
            holder.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ArtistCustomizeOrderListActivity)getContext()).confirmOrder(OrderBean.getId());
                }
            });
        }else if(OrderBean.getArtStatus()==2){
            // Status 2 shows blue text with no action, and hiding the button also makes any
            // listener left from a recycled row unreachable.
            holder.statusText.setTextColor(0xFF2CDAFF);
            holder.statusText.setText(OrderBean.getArtStatusName());
            holder.acceptButton.setVisibility(View.GONE);
        }else if (OrderBean.getArtStatus()==3){
            holder.statusText.setTextColor(0xFF2CDAFF);
            holder.statusText.setText(OrderBean.getArtStatusName());
            holder.acceptButton.setText("进程反馈");
            holder.acceptButton.setVisibility(View.VISIBLE);
            // Status 3 opens the progress-feedback list for this order, passing its id under
            // "customizeId".
            holder.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.setClass(getContext(),PlanListActivity.class);
                    intent.putExtra("customizeId",OrderBean.getId());
                    getContext().startActivity(intent);
                }
            });
        }else if (OrderBean.getArtStatus()==4){
            // Statuses 4 and 5 share the green colour. Only status 5 offers an action.
            holder.statusText.setTextColor(0xFF4BC338);
            holder.statusText.setText(OrderBean.getArtStatusName());
            holder.acceptButton.setVisibility(View.GONE);
        }else if (OrderBean.getArtStatus()==5){
            holder.statusText.setTextColor(0xFF4BC338);
            holder.statusText.setText(OrderBean.getArtStatusName());
            holder.acceptButton.setVisibility(View.VISIBLE);
            holder.acceptButton.setText("作品寄出");
            // "Ship works" is delegated to the host Activity's sendWorks with the order id, under
            // the same Context cast as confirmOrder.
            holder.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ArtistCustomizeOrderListActivity)getContext()).sendWorks(OrderBean.getId());
                }
            });
        }else if(OrderBean.getArtStatus()>5){
            // Every status above 5 is rendered identically: grey text and no button.
            holder.acceptButton.setVisibility(View.GONE);
            holder.statusText.setTextColor(0xFF999999);
            holder.statusText.setText(OrderBean.getArtStatusName());
        }

        holder.contactService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeiqiaLauncher.startCustomerChat(getContext(), "我需要客服人员的帮助。");
            }
        });

        return convertView;
    }
    class OrderHolder{
        @ViewInject(R.id.content)
        TextView content;

        @ViewInject(R.id.leixing)
        TextView type;

        @ViewInject(R.id.ticai)
        TextView material;

        @ViewInject(R.id.yongtu)
        TextView usage;

        @ViewInject(R.id.price)
        TextView price;

        @ViewInject(R.id.contactcustomerservice)
        TextView contactService;

        @ViewInject(R.id.jiedan)
        TextView acceptButton;

        @ViewInject(R.id.art_status)
        TextView statusText;

        public OrderHolder(View convertView){
            x.view().inject(this,convertView);
        }
    }
}
