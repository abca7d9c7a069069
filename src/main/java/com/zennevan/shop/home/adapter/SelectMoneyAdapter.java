/*
 * Lists recharge amount strings and highlights the one at the hosting RechargeActivity's
 * selectedIndex. The adapter reads that index on each getView instead of keeping its own
 * selection, so the activity must set it and refresh the list to move the highlight. The Context
 * passed in must be a RechargeActivity, or the cast in getView fails.
 */
package com.zennevan.shop.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.user.money.RechargeActivity;

import java.util.List;

public class SelectMoneyAdapter extends BaseAdapter {
    private List<String> list;
    private Context context;

    public SelectMoneyAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is drawn.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must take the amount from their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        String amount = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gd_money_item, null);
            holder = new ViewHolder();
            holder.tv_ammount = (TextView) convertView.findViewById(R.id.tv_ammount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the text and background colours, so a recycled row never keeps another
        // row's highlight.
        if (((RechargeActivity)context).selectedIndex == position) {
            //选中项高亮显示
            holder.tv_ammount.setTextColor(context.getResources().getColor(R.color.search_end_bg_color));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.search_text_start_bg_color));

        } else{
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tv_ammount.setTextColor(context.getResources().getColor(R.color.dialog_textcolor));
            convertView.setSelected(false);
        }
        holder.tv_ammount.setText(amount);
        return convertView;
    }

    public class ViewHolder {
        boolean isSelected;
        TextView tv_ammount;
    }
}
