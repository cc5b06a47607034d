/*
 * Renders custom order rows, where the integer artStatus of each order decides the price text, the
 * status colour and the label and action of one button. Pay, confirm-work and confirm-receipt
 * actions cast the adapter's context to CustomizeOrderListActivity and call its methods, so the
 * adapter must be created with that activity as its context. Other taps open the artist's home
 * page or PlanListActivity, or start a customer chat through MeiqiaLauncher. The status text
 * itself comes from the server's artStatusName.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.activity.ArtistHomepageActivity;
import com.evronia.app.activity.CustomizeOrderListActivity;
import com.evronia.app.activity.PlanListActivity;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.utils.MeiqiaLauncher;
import com.evronia.app.view.CircleImageView;

import io.swagger.client.model.InlineResponse2006OrderList;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class CustomizeOrderAdapter2 extends BaseImageAdapter<InlineResponse2006OrderList> {

    public CustomizeOrderAdapter2(Context context, List<InlineResponse2006OrderList> customizeOrders) {
        super(context, customizeOrders);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // Reuse tests only for null, so any recycled view is expected to carry an OrderViewHolder
        // tag.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.customize_order_item_layout, null);
            convertView.setTag(new OrderViewHolder(convertView));
        }
            final OrderViewHolder h = (OrderViewHolder) convertView.getTag();
            // Final so the click listeners below capture this row's order object.
            final InlineResponse2006OrderList order = getData2().get(position);
            h.content.setText(order.getContent());
            h.leixing.setText(order.getLeixing());
            h.ticai.setText(order.getTicai());

            // Statuses 0 and 1 show the price as pending; every other status shows the amount,
            // e.g. price 300 gives "价格：300元".
            if (order.getArtStatus() == 1) {
                h.price.setText("价格：待确认");
            } else if (order.getArtStatus() == 0) {
                h.price.setText("价格：待确认");
            } else {
                h.price.setText("价格：" + order.getPrice() + "元");
            }

            h.introduce.setText(order.getIntroduce());
            loadUserHeader(h.artistHeader, order.getImage());
            h.nickname.setText(order.getNickname());
            h.yongtu.setText(order.getYongtu());

            h.artistLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ArtistHomepageActivity.class);
                    intent.putExtra("Artistid", order.getArtistId());
                    getContext().startActivity(intent);

                }
            });

            // Statuses 0, 1 and -1 show an orange status and no button; the chain below covers 2
            // to 7. For any other code neither block runs, so colour and button keep what a
            // recycled row last had.
            if (order.getArtStatus() == 0 || order.getArtStatus() == 1 || order.getArtStatus() == -1) {
                h.artStatus.setTextColor(Color.parseColor("#FE7200"));
                h.actionButton.setVisibility(View.GONE);
            }

            // Paying passes the order number, while the confirm actions for statuses 4 and 6 pass
            // the work id.
            if (order.getArtStatus() == 2) {
                h.artStatus.setTextColor(Color.parseColor("#FE7200"));
                h.actionButton.setVisibility(View.VISIBLE);
                h.actionButton.setText("支付");
                h.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ((CustomizeOrderListActivity) getContext()).payOrder(order.getOrderNo());
                    }
                });
            } else if (order.getArtStatus() == 3) {
                h.artStatus.setTextColor(Color.parseColor("#2CDAFF"));
                h.actionButton.setVisibility(View.VISIBLE);
                h.actionButton.setText("查看进程");
                h.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent();
                        intent.setClass(getContext(), PlanListActivity.class);
                        // isCustomer true and the work id as customizeId tell PlanListActivity
                        // whose progress to list.
                        intent.putExtra("isCustomer", true);
                        intent.putExtra("customizeId", order.getWorkid());
                        getContext().startActivity(intent);
                    }
                });
            } else if (order.getArtStatus() == 4) {
                h.artStatus.setTextColor(Color.parseColor("#4BC338"));
                h.actionButton.setVisibility(View.VISIBLE);
                h.actionButton.setText("确认作品");
                h.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((CustomizeOrderListActivity) getContext()).confirmOrder(order.getWorkid());
                    }
                });
            } else if (order.getArtStatus() == 5) {
                h.artStatus.setTextColor(Color.parseColor("#4BC338"));
                h.actionButton.setVisibility(View.GONE);
            } else if (order.getArtStatus() == 6) {
                h.artStatus.setTextColor(Color.parseColor("#4BC338"));
                h.actionButton.setVisibility(View.VISIBLE);
                h.actionButton.setText("确认收货");
                h.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((CustomizeOrderListActivity) getContext()).confirmReceipt(order.getWorkid());
                    }
                });
            } else if (order.getArtStatus() == 7) {
                // Status 7 shows grey with no button; statuses 5 and 7 differ only in colour.
                h.actionButton.setVisibility(View.GONE);
                h.artStatus.setTextColor(Color.parseColor("#999999"));
            }

            // Set after the branches; only the colour depends on the code, the text is the
            // server's name for the status.
            h.artStatus.setText(order.getArtStatusName());


        // The contact button is set up for every status and starts a chat with a fixed opening
        // message.
        h.contactService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeiqiaLauncher.startCustomerChat(getContext(), "我需要客服人员的帮助。");
            }
        });




        return convertView;

    }

    /**
     * Filled by xUtils injection; actionButton is the view with id jiedan and is reused for every
     * status action.
     */
    class OrderViewHolder {
        @ViewInject(R.id.artist_header)
        CircleImageView artistHeader;
        @ViewInject(R.id.nickname)
        TextView nickname;
        @ViewInject((R.id.introduce))
        TextView introduce;
        @ViewInject(R.id.content)
        TextView content;
        @ViewInject(R.id.leixing)
        TextView leixing;
        @ViewInject(R.id.ticai)
        TextView ticai;
        @ViewInject(R.id.yongtu)
        TextView yongtu;
        @ViewInject(R.id.price)
        TextView price;

        @ViewInject(R.id.contactcustomerservice)
        TextView contactService;
        @ViewInject(R.id.jiedan)
        TextView actionButton;
        @ViewInject(R.id.art_status)
        TextView artStatus;
        @ViewInject(R.id.art_from)
        RelativeLayout artistLayout;

        public OrderViewHolder(View convertView) {

            org.xutils.x.view().inject(this, convertView);
        }
    }
}
