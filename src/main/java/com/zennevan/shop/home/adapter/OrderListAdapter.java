/*
 * Binds a list of OrderInfo rows to a ListView, showing order numbers, time, amount, phone,
 * address and a status icon and label chosen from order_status. Row buttons start server calls
 * through the HttpForServer singleton, which reports back through the Handler given to the
 * constructor. The delete icon opens a cancel-reason dialog from getManager. The dialog callback
 * reads the id and order stored in the adapter fields id and orderIdtemp. The Activity passed in
 * is cast to BaseActivity to reach its loading view, so it must be one. setData swaps in a new
 * list and redraws.
 */
package com.zennevan.shop.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.common.MyApplication;
import com.zennevan.shop.home.BaseActivity;
import com.zennevan.shop.home.OrderDetailNewActivity;
import com.zennevan.shop.model.OrderInfo;
import com.zennevan.shop.model.ReasonInfo;
import com.zennevan.shop.model.ShopInfo;
import com.zennevan.shop.util.common.StringUtil;
import com.zennevan.shop.widget.dialog.DialogCallback;
import com.zennevan.shop.widget.dialog.DialogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderListAdapter extends BaseAdapter {

    /**
     * A single field reused by every getView call, so it only refers to the row currently being
     * bound.
     */
    private ViewHolder holder = null;
    private DialogManager manager;
    /**
     * Starts empty, so getCount is 0 until setData supplies orders.
     */
    List<OrderInfo> list = new ArrayList<OrderInfo>();
    /**
     * The cancel reason id sent with orderCancle. It starts at 1 and keeps the last enabled reason
     * found, so a callback with no enabled reason sends the previous value.
     */
    int id=1;
    /**
     * The order id from the most recent getManager call. The single shared dialog callback reads
     * it when the user confirms.
     */
    String orderIdtemp="0";
    Activity activity;
    Handler handler;

    public OrderListAdapter(Activity activity , Handler handler) {
        this.activity = activity;
        this.handler =handler;
    }

    /**
     * Inserts a space after every four characters. For example, "123456789012" becomes "1234
     * 56789012", then "1234 5678 9012" as i steps from 4 to 9. Null or blank input is returned
     * unchanged.
     */
    private String formatText4(String orderNum) {
        if (orderNum != null && orderNum.trim().length() != 0) {
            StringBuffer orderNums = new StringBuffer(orderNum);
            for (int i = 4; i < orderNums.length(); i = i + 5) {
                orderNums.insert(i, " ");
            }
            orderNum = orderNums.toString();
        }
        return orderNum;

    }
    /**
     * Builds a new list on each call with four fixed reasons, ids 1 to 4. Only the first is marked
     * enabled, so it starts out as the default choice.
     */
    final List<ReasonInfo> getReasonList() {

        List<ReasonInfo> list = new ArrayList<ReasonInfo>();
        ReasonInfo reason = new ReasonInfo();
        reason.setId(1);
        reason.setReasonText("顾客取消");
        reason.setIs_enabled("1");
        list.add(reason);
        reason = new ReasonInfo();
        reason.setId(2);
        reason.setReasonText("发错货");
        list.add(reason);
        reason = new ReasonInfo();
        reason.setId(3);
        reason.setReasonText("送货延迟");
        list.add(reason);
        reason = new ReasonInfo();
        reason.setId(4);
        reason.setReasonText("商品破损");
        list.add(reason);
        return list;
    }
    /**
     * isUp true puts ic_xljt on the right and false puts ic_xljt_. setCompoundDrawables draws with
     * the bounds the Drawable already has, so the bounds are set before the call.
     */
    final void setDrawable(View view,boolean isUp) {
        Drawable drawable=null;
        if(isUp){
             drawable= this.activity.getResources().getDrawable(R.drawable.ic_xljt);//获取drawableRight
        }else{
             drawable= this.activity.getResources().getDrawable(R.drawable.ic_xljt_);//获取drawableRight
        }
        drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());//对drawable进行定义他的边界
        ((TextView)view).setCompoundDrawables(null, null, drawable, null);
        drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());//对drawable进行定义他的边界
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Records orderId first, then builds the dialog only once. Later calls reuse the same manager
     * and callback, which read orderIdtemp when the user confirms.
     */
    public DialogManager getManager(String orderId ) {
        orderIdtemp= orderId;
        if (manager == null) {
            manager = new DialogManager(activity);
            manager.setCallBack(new DialogCallback() {
                @Override
                public void callBack(Object obj, int code, int position) {
                    Map<Integer, ReasonInfo> reasons = (Map<Integer, ReasonInfo>) obj;
                    ReasonInfo reasonInfo=null;
                    // Treats the map as keyed 0 to size minus 1 and takes the first reason whose
                    // is_enabled is "1". Missing keys are skipped.
                    for (int i=0;i< reasons.size(); i++){
                        reasonInfo= reasons.get(i);
                        if(reasonInfo==null){
                            continue;
                        }
                        if("1".equals(reasonInfo.getIs_enabled())){
                            id=reasonInfo.getId();
                            break;
                        }
                    }
                    //取消订单接口
                    HttpForServer.getInstance().orderCancle(activity,orderIdtemp,id, handler,((BaseActivity)(activity)).loading);
                }
            });
        }
        return manager;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflates and caches the views only for a new row. A recycled convertView brings its
        // ViewHolder back through its tag.
        holder = null;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.adapter_order_item2, null);
            holder = new ViewHolder();

            holder.order_statu_img = (ImageView) convertView.findViewById(R.id.order_statu_img);
            holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
            holder.img_dai = (ImageView) convertView.findViewById(R.id.img_dai);
            holder.img_type = (TextView) convertView.findViewById(R.id.img_type);
            holder.order_id = (TextView) convertView.findViewById(R.id.order_id);
            holder.order_xjsid = (TextView) convertView.findViewById(R.id.order_xjsid);
            holder.order_time = (TextView) convertView.findViewById(R.id.order_time);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.order_address = (TextView) convertView.findViewById(R.id.order_address);
            holder.order_addorder = (TextView) convertView.findViewById(R.id.order_addorder);
            holder.order_statu_text = (TextView) convertView.findViewById(R.id.order_statu_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OrderInfo orderInfo = list.get(position);

        holder.order_id.setText("订单号：" + formatText4(orderInfo.getOrder_sn()));
        holder.order_time.setText("下单时间：" + (TextUtils.isEmpty(orderInfo.getCreate_time()) ? "无" : orderInfo.getCreate_time()));
        holder.tv_price.setText("订单金额：" + orderInfo.getOrder_amount());
        holder.tv_phone.setText("收货电话：" + (TextUtils.isEmpty(orderInfo.getReceive_phone()) ? "无" : orderInfo.getReceive_phone()));
        holder.order_xjsid.setText("平台单号：" + orderInfo.getSerial_number());
        holder.order_address.setText("地址：" + (TextUtils.isEmpty(orderInfo.getAddress()) ? "无" : orderInfo.getAddress()));
        if(!TextUtils.isEmpty(orderInfo.getPlatform_name())){
            // Shows only the first character of the platform name as the type badge. If the name
            // is empty the badge is empty too.
            String platform_name = orderInfo.getPlatform_name().substring(0, 1);

            holder.img_type.setText(platform_name);
        }else{
            holder.img_type.setText("");
        }
        // A field that is empty or equal to the placeholder "无" hides its whole line instead of
        // showing the placeholder.
        if(StringUtil.isEmpty(orderInfo.getOrder_sn())  || "无".equals(orderInfo.getOrder_sn())){
            holder.order_id.setVisibility(View.GONE);
        }else{
            holder.order_id.setVisibility(View.VISIBLE);
        }

        if(StringUtil.isEmpty(orderInfo.getSerial_number())|| "无".equals(orderInfo.getSerial_number())){
            holder.order_xjsid.setVisibility(View.GONE);
        }else{
            holder.order_xjsid.setVisibility(View.VISIBLE);
        }
        if(StringUtil.isEmpty(orderInfo.getReceive_phone())|| "无".equals(orderInfo.getReceive_phone())){
            holder.tv_phone.setVisibility(View.GONE);
        }else{
            holder.tv_phone.setVisibility(View.VISIBLE);
        }

        if (orderInfo.getIs_collect() == 1) {
            holder.img_dai.setVisibility(View.VISIBLE);
        } else {
            holder.img_dai.setVisibility(View.GONE);
        }
        // Both controls are reset to hidden on each bind, so a recycled row never keeps buttons
        // from an order in another state. The status branches below show them again where they
        // apply.
        holder.order_addorder.setVisibility(View.GONE);
        holder.img_delete.setVisibility(View.GONE);

        // Status 10 (待取单) shows the resend button only when is_retry is 1. Status 20 and 30 show
        // the follow-up button only for a "city" shop. Both of these branches show the cancel
        // icon. Status 40 and 99 only set the icon and label, and any other status keeps the row's
        // previous icon and label.
        if (orderInfo.getOrder_status() == 10) {
            holder.order_statu_img.setImageResource(R.drawable.ic_dqd);
            holder.order_statu_text.setText("待取单");
            holder.order_addorder.setText("重发订单");
            if(orderInfo.getIs_retry()==1){
                holder.order_addorder.setVisibility(View.VISIBLE);
            }
            holder.img_delete.setVisibility(View.VISIBLE);
        } else if (orderInfo.getOrder_status() == 20 || orderInfo.getOrder_status() == 30) {
            if (orderInfo.getOrder_status() == 20) {
                holder.order_statu_img.setImageResource(R.drawable.ic_dps);
                holder.order_statu_text.setText("待配送");
            } else {
                holder.order_statu_img.setImageResource(R.drawable.ic_psz);
                holder.order_statu_text.setText("配送中");
            }
            holder.order_addorder.setText("追单");
            ShopInfo info= MyApplication.getInstance().getShopInfo();
            if(info!=null && "city".equals(info.getLogic_type())){
                holder.order_addorder.setVisibility(View.VISIBLE);
            }
            holder.img_delete.setVisibility(View.VISIBLE);
        } else if (orderInfo.getOrder_status() == 40) {
            holder.order_statu_img.setImageResource(R.drawable.ic_ywc);
            holder.order_statu_text.setText("已完成");
        } else if (orderInfo.getOrder_status() == 99) {
            holder.order_statu_img.setImageResource(R.drawable.ic_yqx);
            holder.order_statu_text.setText("已取消");
        }

        // The click dispatches on the current status. Status 10 with retry reassigns the order and
        // passes the row position. Status 20 queries getIsOpen with confirm_id. Status 30 or 40
        // queries it with courier_id.
        holder.order_addorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(orderInfo.getOrder_status()==10 && orderInfo.getIs_retry()==1){//如果是代取单，并且允许重发走重发
                    HttpForServer.getInstance().shopAssign(activity,orderInfo.getOrder_id()+"",handler,position, ((BaseActivity)(activity)).loading);
                }else if(orderInfo.getOrder_status()==20){
                    //追单
                    HttpForServer.getInstance().getIsOpen(activity, handler,orderInfo.getConfirm_id()+"", ((BaseActivity)(activity)).loading);
                }else if(orderInfo.getOrder_status()==30||orderInfo.getOrder_status()==40){
                    HttpForServer.getInstance().getIsOpen(activity, handler,orderInfo.getCourier_id()+"", ((BaseActivity)(activity)).loading);
                }
            }
        });

        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the order from list at click time, so it follows whatever list setData has
                // installed since the row was bound.
                getManager(list.get(position).getOrder_id()).showCancelReasonDialog(getReasonList());
            }
        });


        //定位小于2行，看是否需要调整 ↓
        Log.i("OrderListAdapter","getLineCount="+holder.order_address.getLineCount());
        // Before the first layout, getLineCount returns 0. An address longer than 25 characters
        // then gets the fold arrow in advance. Two or more measured lines are cut to one with the
        // arrow, and anything else clears the arrow.
        if(holder.order_address.getLineCount()<2) {
            if(holder.order_address.getLineCount()==0 && !TextUtils.isEmpty(orderInfo.getAddress()) &&orderInfo.getAddress().length()>25 ){
                    setDrawable(holder.order_address,true);
            }else{
                holder.order_address.setCompoundDrawables(null, null, null, null);
            }
        }else{
            holder.order_address.setLines(1);
            setDrawable(holder.order_address,true);
        }
        // A recycled row starts folded again.
        holder.order_address.setTag(null);
        holder.order_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the expanded state: null or true means expand to two lines, false
                // means collapse to one.
                if(((TextView)v).getTag()!=null && !(Boolean)(((TextView)v).getTag())){
                    ((TextView)v).setLines(1);
                    ((TextView)v).setSelected(false);
                    setDrawable(v,true);
                }else {
                    ((TextView)v).setLines(2);
                    ((TextView) v).setSelected(true);
                    setDrawable(v,false);
                }

                // Unboxing a null tag throws, so after the first expand the catch stores false.
                // The tag then alternates: false collapses and stores true, and true expands and
                // stores false.
                try{
                    ((TextView)v).setTag(!(Boolean)(((TextView)v).getTag()));
                }catch (Exception e){
                    ((TextView)v).setTag(false);
                }

            }
        });

        //条目点击
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with this row's OrderInfo as the "orderInfo" extra.
                Intent intent = new Intent(activity, OrderDetailNewActivity.class);
                intent.putExtra("orderInfo", orderInfo);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    public class ViewHolder {

        ImageView order_statu_img, img_delete, img_dai;
        TextView order_id, order_xjsid, tv_phone, order_time, order_statu_text, tv_price, order_address, order_addorder;
        TextView img_type;

    }

    /**
     * A null argument is ignored and the old rows stay. Otherwise the caller's list object itself
     * becomes the data, and the view redraws.
     */
    public void setData(List<OrderInfo> orders) {
        if (orders != null) {
            this.list = orders;
            notifyDataSetChanged();
        }
    }
}
