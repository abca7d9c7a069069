/*
 * Shows one delivery order's details and its tracking timeline, and can cancel it. initData takes
 * the order id from the launching intent and calls loading(), which asks HttpForServer for the
 * order and passes the handler. When the handler gets FLAG_ORDERINFO, it replaces the shared
 * orderInfo field and calls setOrderDetail. That method fills the header and receiver rows, then
 * calls track() for the timeline sections. Cancelling goes through DialogManager. Its callBack
 * picks a reason id and calls orderCancle, and the reply comes back as a toast through the same
 * handler.
 */
package com.zennevan.shop.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.model.OrderInfo;
import com.zennevan.shop.model.ReasonInfo;
import com.zennevan.shop.common.Constant;
import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.util.common.StringUtil;
import com.zennevan.shop.util.toast.ToastUtil;
import com.zennevan.shop.widget.NoUnderlineSpan;
import com.zennevan.shop.widget.dialog.DialogManager;
import com.zennevan.shop.widget.dialog.DialogCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderDetailNewActivity extends BaseActivity implements DialogCallback{

    /**
     * Created lazily by getManager, which also registers this activity as the dialog callback.
     */
    private DialogManager manager;

    private ImageView img_back;//返回

    private TextView tv_order_no;//订单号
    private TextView tv_order_status;//订单状态
    private TextView tv_create_time;//下单时间
    private TextView tv_is_collect;//是否代收
    private TextView tv_money;//订单金额
    private TextView tv_platform;//平台
    private TextView tv_platform_no;//平台单号
    private TextView tv_phone;//收货人电话
    private TextView tv_name;//收货人姓名
    private TextView tv_address;//收货地址
    private TextView tv_remark;//订单备注
    private LinearLayout ll_receiver;//收货人
    private ImageView img_phone;//打电话

    private TextView tv_order_send_time;//下单时间
    private TextView tv_track_shop_name;//商家
    private TextView tv_track_shop_address;//商家地址
    private LinearLayout ll_order_confirm;//接单
    private TextView tv_order_confirm_time;//接单时间
    private TextView tv_track_courier_name;//接单员
    private TextView tv_track_courier_phone;//联系方式
    private View track_line2;//物流2
    private LinearLayout ll_order_delivery;//送货中
    private TextView tv_order_delivery_time;//送货时间
    private TextView tv_track_courier_name_;//配送员
    private TextView tv_track_courier_phone_;//联系方式
    private View track_line3;//物流3
    private LinearLayout ll_order_cancel;//订单取消
    private TextView tv_order_cancel_time;//取消时间
    private TextView tv_track_cancel_reason;//取消原因
    private View track_line4;//物流4
    private LinearLayout ll_order_finish;//订单完成
    private TextView tv_order_finish_time;//完成时间
    private View track_line5;//物流5

    /**
     * Reason id sent with a cancel request. It starts at 1 and keeps the last chosen value when a
     * later dialog result has no enabled reason.
     */
    private int id = 1;

    /**
     * Handles every server reply for this screen. Only FLAG_ORDERINFO changes state; the other
     * codes only show a toast.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case Constant.FLAG_SUCCESS:
                    ToastUtil.show(getApplicationContext(), "订单取消成功");
                    break;
                case Constant.FLAG_ERROR:
                    // Expects msg.obj to be non-null and to carry the error text.
                    ToastUtil.show(getApplicationContext(), msg.obj.toString());
                    break;
                case Constant.FLAG_ERROR_PARSE:
                    ToastUtil.show(getApplicationContext(), "解析错误");
                    break;
                // Shows the text carried in msg.obj, the same way as FLAG_ERROR.
                case 10003:
                    ToastUtil.show(getApplicationContext(), msg.obj.toString()); break;
                case Constant.FLAG_FAILURE:
                    ToastUtil.show(getApplicationContext(), "网络异常"); break;
                case Constant.FLAG_ORDERINFO:
                    // Replaces the order built in initData with the full server copy, then redraws
                    // all views from it.
                    orderInfo = (OrderInfo)msg.obj;
                    setOrderDetail();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a fixed list of four reasons with ids 1 to 4. Only the first is marked enabled with
     * "1", and the others leave is_enabled unset.
     */
    private List<ReasonInfo> getReasonList(){
        List<ReasonInfo> reasonInfos = new ArrayList<ReasonInfo>();

        ReasonInfo customerCancelled = new ReasonInfo();
        customerCancelled.setId(1);
        customerCancelled.setReasonText("顾客取消");
        customerCancelled.setIs_enabled("1");
        reasonInfos.add(customerCancelled);

        ReasonInfo wrongGoods = new ReasonInfo();
        wrongGoods.setId(2);
        wrongGoods.setReasonText("发错货");
        reasonInfos.add(wrongGoods);

        ReasonInfo deliveryDelayed = new ReasonInfo();
        deliveryDelayed.setId(3);
        deliveryDelayed.setReasonText("送货延迟");
        reasonInfos.add(deliveryDelayed);

        ReasonInfo goodsDamaged = new ReasonInfo();
        goodsDamaged.setId(4);
        goodsDamaged.setReasonText("商品破损");
        reasonInfos.add(goodsDamaged);

        return reasonInfos;
    }

    /**
     * Shared by the handler, the phone click listener, callBack and loading. It is null until
     * initData sets it.
     */
    OrderInfo orderInfo;

    /**
     * TextUtils.isEmpty treats null and "" alike, so both show the placeholder "无".
     */
    private String orNone(String str){
        if(TextUtils.isEmpty(str)){
            return "无";
        }else{
            return str;
        }
    }

    /**
     * Needs the view fields bound in initUI first. Returns without change if no order has arrived.
     */
    final void setOrderDetail(){
        if(orderInfo == null){ return; }

        tv_order_no.setText("订单号: " + orNone(orderInfo.getOrder_sn()));
        setStatus(orderInfo.getOrder_status());
        tv_create_time.setText("下单时间: " + orNone(orderInfo.getCreate_time()));
        // Any is_collect value other than 1, including 0, shows "否".
        tv_is_collect.setText("是否代收: " + (orderInfo.getIs_collect() == 1? "是": "否"));
        tv_money.setText("订单金额: \uFFE5" + orNone(orderInfo.getActual_amount()));
        tv_platform.setText("平        台: " + orNone(orderInfo.getPlatform_name()));
        // A serial number that is empty or already "无" hides the row. The else branch only sets
        // text, so it does not make a hidden row visible again.
        if(StringUtil.isEmpty(orderInfo.getSerial_number()) || "无".equals(orderInfo.getSerial_number())){
            tv_platform_no.setVisibility(View.GONE);
        }else{
            tv_platform_no.setText("平台单号: " + orderInfo.getSerial_number());
        }
        // Receiver rows are shown only for orders with no platform name or the platform "线下".
        // Other platforms hide the whole block.
        if(TextUtils.isEmpty(orderInfo.getPlatform_name()) || "线下".equals(orderInfo.getPlatform_name())){
            ll_receiver.setVisibility(View.VISIBLE);

            tv_phone.setText("收货人电话: " + orNone(orderInfo.getReceive_phone()));
            tv_name.setText("收货人姓名: " + orNone(orderInfo.getReceive_name()));

            tv_address.setText("收 货 地  址: " + orNone(orderInfo.getAddress()));
            tv_remark.setText("订 单 备  注: " + orNone(orderInfo.getRemark()));
        }else{
            ll_receiver.setVisibility(View.GONE);
        }

        track(orderInfo);
    }

    /**
     * Maps the numeric status to a label and a top icon: 10, 20, 30, 40 and 99. Any other value
     * gives empty text and a null drawable, which also clears an icon set earlier.
     */
    private void setStatus(int status){
        String statusText = "";
        Drawable drawable = null;
        switch(status){
            case 10://待取单
                drawable = getResources().getDrawable(R.drawable.ic_dqd);
                statusText = "待取单";
                break;
            case 20://待配送
                drawable = getResources().getDrawable(R.drawable.ic_dps);
                statusText = "待配送";
                break;
            case 30://配送中
                drawable = getResources().getDrawable(R.drawable.ic_psz);
                statusText = "配送中";
                break;
            case 40://已完成
                drawable = getResources().getDrawable(R.drawable.ic_ywc);
                statusText = "已完成";
                break;
            case 99://已取消
                drawable = getResources().getDrawable(R.drawable.ic_yqx);
                statusText = "已取消";
                break;
        }

        // unknown status: no icon
        if(drawable != null){
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set to
            // its size or the icon gets zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        tv_order_status.setCompoundDrawables(null, drawable, null, null);
        tv_order_status.setText(statusText);
    }

    /**
     * Turns a timestamp into date and time with a wider gap between them. For "yyyy-MM-dd
     * HH:mm:ss", chars 0–9 give the date, three spaces are added, and chars 10–15 give " HH:mm",
     * so the seconds are dropped. Input shorter than 16 chars is returned as is, and empty or null
     * becomes "无".
     */
    private String subTime(String time){
        if(TextUtils.isEmpty(time)){
            time = "无";
        }else{
            if(time.length() >= 16){
                time = time.substring(0, 10) + "   " + time.substring(10, 16);
            }
        }
        return time;
    }

    //订单追踪
    private void track(OrderInfo orderInfo){
        // Fills the first timeline node, created time plus shop name and address. The address text
        // carries a label, so it is never empty and setTextOrHide always shows it.
        if(!StringUtil.isEmpty(orderInfo.getCreate_time()) || !"无".equals(orderInfo.getCreate_time())){
            setTextOrHide(tv_order_send_time, subTime(orderInfo.getCreate_time()));
            setTextOrHide(tv_track_shop_name, orderInfo.getFrom_name());
            setTextOrHide(tv_track_shop_address, "商家地址：" + orderInfo.getFrom_address());
        }
        // Each later node and its connector line show only when that stage's time is present and
        // not "无". Otherwise both are hidden, so the timeline ends at the last stage reached.
        if(StringUtil.isEmpty(orderInfo.getComfirm_time()) || "无".equals(orderInfo.getComfirm_time())){
            ll_order_confirm.setVisibility(View.GONE);
            track_line2.setVisibility(View.GONE);
        }else{
            ll_order_confirm.setVisibility(View.VISIBLE);
            track_line2.setVisibility(View.VISIBLE);

            setTextOrHide(tv_order_confirm_time, subTime(orderInfo.getComfirm_time()));
            // Labelled texts are never empty, so these rows always show once the section is
            // visible, even when the name or phone is missing.
            setTextOrHide(tv_track_courier_name, "接单员：" + orderInfo.getConfirm_name());
            setTextOrHide(tv_track_courier_phone, "联系方式：" + orderInfo.getConfirm_phone());
        }
        if(StringUtil.isEmpty(orderInfo.getDelivery_time()) || "无".equals(orderInfo.getDelivery_time())){
            ll_order_delivery.setVisibility(View.GONE);
            track_line3.setVisibility(View.GONE);
        }else{
            ll_order_delivery.setVisibility(View.VISIBLE);
            track_line3.setVisibility(View.VISIBLE);

            setTextOrHide(tv_order_delivery_time, subTime(orderInfo.getDelivery_time()));
            setTextOrHide(tv_track_courier_name_, "配送员：" + orderInfo.getCourier_name());
            setTextOrHide(tv_track_courier_phone_, "联系方式：" + orderInfo.getCourier_phone());
        }
        if(StringUtil.isEmpty(orderInfo.getCancel_time()) || "无".equals(orderInfo.getCancel_time())){
            ll_order_cancel.setVisibility(View.GONE);
            track_line4.setVisibility(View.GONE);
        }else{
            ll_order_cancel.setVisibility(View.VISIBLE);
            track_line4.setVisibility(View.VISIBLE);

            setTextOrHide(tv_order_cancel_time, subTime(orderInfo.getCancel_time()));
            // With no cancel reason title the row is not touched and keeps its layout default or
            // earlier content.
            if(!StringUtil.isEmpty(orderInfo.getCancel_type_title())){
                setTextOrHide(tv_track_cancel_reason, "取消原因：" + orderInfo.getCancel_type_title());
            }
        }
        if(StringUtil.isEmpty(orderInfo.getArrive_time()) || "无".equals(orderInfo.getArrive_time())){
            ll_order_finish.setVisibility(View.GONE);
            track_line5.setVisibility(View.GONE);
        }else{
            ll_order_finish.setVisibility(View.VISIBLE);
            track_line5.setVisibility(View.VISIBLE);

            setTextOrHide(tv_order_finish_time, subTime(orderInfo.getArrive_time()));
        }
    }

    /**
     * Creates the dialog manager on first use only, so later calls share one instance and one
     * callback.
     */
    public DialogManager getManager(){
        if(manager == null){
            manager = new DialogManager(OrderDetailNewActivity.this);
            manager.setCallBack(this);
        }
        return manager;
    }

    @Override
    protected int getLayout() {
        return R.layout.order_detail;
    }

    @Override
    protected void initData() {
        Intent it = getIntent();
        // An "orderId" extra gives a minimal order holding just the id and type. Otherwise the
        // caller must pass a serialized "orderInfo", or loading() will fail on a null order.
        if(it != null && it.getExtras() != null && it.getExtras().getString("orderId") != null){
            orderInfo = new OrderInfo();
            orderInfo.setOrder_id(it.getExtras().getString("orderId"));
            orderInfo.setType(it.getExtras().getInt("type"));
        }else{
            orderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
        }
        // The detail views are filled only after the server reply reaches the handler, not from
        // the intent data.
        loading();
    }

    @Override

    protected void initUI(View view) {
        img_back = (ImageView)view.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_order_no = (TextView)view.findViewById(R.id.tv_order_no);
        tv_order_status = (TextView)view.findViewById(R.id.tv_order_status);
        tv_create_time = (TextView)view.findViewById(R.id.tv_create_time);
        tv_is_collect = (TextView)view.findViewById(R.id.tv_is_collect);
        tv_money = (TextView)view.findViewById(R.id.tv_money);
        tv_platform = (TextView)view.findViewById(R.id.tv_platform);
        tv_platform_no = (TextView)view.findViewById(R.id.tv_platform_no);
        ll_receiver = (LinearLayout)view.findViewById(R.id.ll_receiver);
        tv_phone = (TextView)view.findViewById(R.id.tv_phone);
        tv_name = (TextView)view.findViewById(R.id.tv_name);
        tv_address = (TextView)view.findViewById(R.id.tv_address);
        tv_remark = (TextView)view.findViewById(R.id.tv_remark);
        // 去掉电话号码的下划线
        NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
        // Removes the link underline only from the text held when the views are bound, and only if
        // that text is Spannable.
        if(tv_phone.getText() instanceof Spannable){
            Spannable span = (Spannable) tv_phone.getText();
            span.setSpan(noUnderlineSpan, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        img_phone = (ImageView)view.findViewById(R.id.img_phone);
        img_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials only when the current order has a receiver phone. ACTION_DIAL opens the
                // dialer with the number filled in and does not place the call.
                if(!StringUtil.isEmpty(orderInfo.getReceive_phone())){
                    Uri uri = Uri.parse("tel:" + orderInfo.getReceive_phone() );
                    Intent it = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(it);
                }
            }
        });

        tv_order_send_time = (TextView)view.findViewById(R.id.tv_order_send_time);
        tv_track_shop_name = (TextView)view.findViewById(R.id.tv_track_shop_name);
        tv_track_shop_address = (TextView)view.findViewById(R.id.tv_track_shop_address);
        ll_order_confirm = (LinearLayout)view.findViewById(R.id.ll_order_confirm);
        tv_order_confirm_time = (TextView)view.findViewById(R.id.tv_order_confirm_time);
        tv_track_courier_name = (TextView)view.findViewById(R.id.tv_track_courier_name);
        tv_track_courier_phone = (TextView)view.findViewById(R.id.tv_track_courier_phone);
        track_line2 = view.findViewById(R.id.track_line2);
        ll_order_delivery = (LinearLayout)view.findViewById(R.id.ll_order_delivery);
        tv_order_delivery_time = (TextView)view.findViewById(R.id.tv_order_delivery_time);
        tv_track_courier_name_ = (TextView)view.findViewById(R.id.tv_track_courier_name_);
        tv_track_courier_phone_ = (TextView)view.findViewById(R.id.tv_track_courier_phone_);
        track_line3 = view.findViewById(R.id.track_line3);
        ll_order_cancel = (LinearLayout)view.findViewById(R.id.ll_order_cancel);
        tv_order_cancel_time = (TextView)view.findViewById(R.id.tv_order_cancel_time);
        tv_track_cancel_reason = (TextView)view.findViewById(R.id.tv_track_cancel_reason);
        track_line4 = view.findViewById(R.id.track_line4);
        ll_order_finish = (LinearLayout)view.findViewById(R.id.ll_order_finish);
        tv_order_finish_time = (TextView)view.findViewById(R.id.tv_order_finish_time);
        track_line5 = view.findViewById(R.id.track_line5);
    }

    @Override
    public void callBack(Object data, int type, int requestCode) {
        // Expects the dialog data to map Integer keys from 0 to size-1 to reasons. Gaps in the
        // keys make get return null, and those entries are skipped.
        Map<Integer, ReasonInfo> map = (Map<Integer, ReasonInfo>)data;
        for(int i = 0; i < map.size(); i++){
            ReasonInfo reasonInfo = map.get(i);
            if(reasonInfo != null){
                // The first reason whose is_enabled is "1" supplies the id. If none is enabled,
                // the previous id is sent.
                if("1".equals(reasonInfo.getIs_enabled())){
                    id = reasonInfo.getId();
                    break;
                }
            }
        }

        HttpForServer.getInstance().orderCancle(OrderDetailNewActivity.this, orderInfo.getOrder_id(), id, handler, loading); //订单取消
    }

    /**
     * For empty or null text the view is hidden and its old text is kept. Otherwise the text is
     * set and the view is shown again.
     */
    public void setTextOrHide(TextView textView, String text){
        if(!StringUtil.isEmpty(text)){
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }else{
            textView.setVisibility(View.GONE);
        }
    }

    public void loading(){
        // Uses the order id from initData. The reply goes to the handler, which redraws the screen
        // on FLAG_ORDERINFO.
        HttpForServer.getInstance().orderGet(OrderDetailNewActivity.this, orderInfo.getOrder_id(), handler, loading);
    }

}
