/*
 * Binds wallet records to rows showing a title, a time, the amount and the balance left after the
 * change. Each row reuses a MoneyRecordHolder kept in the view tag, and the divider is hidden
 * under the last row only.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.BaseImageAdapter;

import io.swagger.client.model.MoneyRecordVO;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MoneyRecordAdapter extends BaseImageAdapter<MoneyRecordVO> {

    public MoneyRecordAdapter(Context context, List<MoneyRecordVO> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.my_moneyrecord_adapter, null);
            MoneyRecordHolder h = new MoneyRecordHolder(convertView);
            convertView.setTag(h);
        }
        MoneyRecordHolder h = (MoneyRecordHolder) convertView.getTag();
        // With five records, only position 4 hides its underline. The else branch restores it when
        // a recycled view moves to another position.
        if (position == getData2().size() - 1) {
            h.underLine.setVisibility(View.GONE);
        } else {
            h.underLine.setVisibility(View.VISIBLE);
        }
        h.titleText.setText(getData2().get(position).getTitle());
        h.contentText.setText(getData2().get(position).getTime());
        // The remaining balance is concatenated as returned, between a fixed label and a unit
        // suffix.
        h.balanceText.setText("剩余：" + getData2().get(position).getLastMoney() + "艺豆");
        h.moneyText.setText(getData2().get(position).getMoney());
        return convertView;
    }

    class MoneyRecordHolder {
        @ViewInject(R.id.title1)
        TextView titleText;
        @ViewInject(R.id.content1)
        TextView contentText;
        @ViewInject(R.id.title2)
        TextView balanceText;
        @ViewInject(R.id.content2)
        TextView moneyText;
        @ViewInject(R.id.under_line)
        View underLine;

        public MoneyRecordHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
