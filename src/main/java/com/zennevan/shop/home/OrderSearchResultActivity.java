/*
 * Shows the results of an order search whose criteria arrive as an OrderSearchInfo under the
 * intent extra "search". initData flattens the criteria into request fields and starts a pull
 * refresh. onRefresh and onLoadMore send them with HttpForServer.SearchOrderList, and the
 * handler's replies replace or extend list before initAdapter redraws it. initData reads views
 * that initUI assigns.
 */
package com.zennevan.shop.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.common.Constant;
import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.home.adapter.OrderListAdapter;
import com.zennevan.shop.model.CourierInfo;
import com.zennevan.shop.model.OrderInfo;
import com.zennevan.shop.model.OrderSearchInfo;
import com.zennevan.shop.model.Platform;
import com.zennevan.shop.util.common.StringUtil;
import com.zennevan.shop.util.toast.ToastUtil;
import com.zennevan.shop.widget.XListView.XListView;
import com.zennevan.shop.widget.XListView.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class OrderSearchResultActivity extends BaseActivity implements XListViewListener  {
	private XListView xListView;
    private TextView tv_left;
    private ImageView activity_back;
    TextView list_hint_nodata;
    OrderListAdapter adapter;
    List<OrderInfo> list=new ArrayList<OrderInfo>();
    private int page=1;
    int pages=0;
    /**
     * Comma-joined platform ids built in initData; it stays empty when there are no criteria or no
     * platforms.
     */
    private String platform_id ="";//数组转换字符串
    private String start_date;
    private String end_date;
    private String serial_number="";//订单号
    private String tail_number;//手机号尾号
    private String is_collect;//状态 1是待收款   2：已收款
    private OrderSearchInfo info;
	@Override
	protected int getLayout() {
		return R.layout.activity_order_search_result;
	}

	@Override
	protected void initData() {
		tv_left.setText("搜索结果");
		info=(OrderSearchInfo) getIntent().getSerializableExtra("search");
		if(info!=null)
		{
			List<Platform> platforms= info.getPlatform();
			if(platforms!=null){
				// Ids "3" and "5" build "3,5,", and the trailing comma is then cut to give "3,5".
				for(int i=0;i<platforms.size();i++){
					platform_id+=platforms.get(i).getPlatform_id()+",";
				}
				if(!StringUtil.isEmpty(platform_id)){
					if(platform_id.endsWith(",")){
					platform_id=	platform_id.substring(0,(platform_id.length()-1));
					}
				}
			}
			start_date=info.getStartDate();
			end_date=info.getEndDate();
	    	serial_number=info.getOrderId();
	    	tail_number=info.getPhoneNumber();
	    	// getIsDai true sends "1", false sends "2".
	    	is_collect=info.getIsDai()?"1":"2";
		}
    	// The pull refresh calls onRefresh, which fetches page 1.
    	xListView.isHeaderViewHeight();
		xListView.autoPullRefresh();   
	}

	@Override
	protected void initUI(View parentView) {
		list_hint_nodata = (TextView) parentView.findViewById(R.id.list_hint_nodata);
 		list_hint_nodata.setText("没有搜索到您要的订单");
        xListView = (XListView) parentView.findViewById(R.id.xlv_searchResult);
        xListView.initUI(null);
        xListView.setXListViewListener(this);
        tv_left = (TextView) parentView.findViewById(R.id.tv_left);
        activity_back = (ImageView) parentView.findViewById(R.id.activity_back);
        adapter = new OrderListAdapter(this,handler);
        xListView.setAdapter(adapter);
        // Load-more stays off until initAdapter sees more than one page.
        xListView.setPullLoadEnable(false);  
       
        activity_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
		
	

	private Handler handler=new Handler()
	{
		@Override
	    public void handleMessage(Message msg) {
	        switch(msg.what){
            case Constant.FLAG_FAILURE:
            	onLoad();
            	ToastUtil.show(getApplicationContext(), "网络异常");
            	break;
            // Replaces the whole list and leaves page alone; onRefresh has already set it to 1.
            case Constant.FLAG_SUCCESS:
            	pages=msg.arg1;
        		list.clear();
        		list.addAll((List<OrderInfo>) msg.obj);
            	initAdapter();
            	break;
            case Constant.FLAG_ERROR_PARSE:
            	onLoad();
            	ToastUtil.show(getApplicationContext(), "解析错误");
            	break;
            // Load-more reply: takes the new total, counts the page as fetched and appends its
            // rows.
            case 10034:
            	pages=msg.arg1;
            	page = page + 1;
        		list.addAll((List<OrderInfo>) msg.obj);
        		initAdapter();
            	break;
            case Constant.FLAG_ERROR:
            	onLoad();
            	ToastUtil.show(getApplicationContext(), msg.obj.toString());
            	break;
            // Removes the first row whose order id equals obj; if none matches, the list is only
            // redrawn.
            case Constant.FLAG_ORDERCANCLE_SUCCESS:
            	ToastUtil.show(getApplicationContext(), "取消成功");
            	for(int i=0;i<list.size();i++){
            		if(list.get(i).getOrder_id().equals(msg.obj)){
            			list.remove(i);
            			break;
            		}
            	}
            	initAdapter();
            	break;
            // A null courier, or one whose is_open is not "1", gets the toast instead of
            // TrackActivity.
            case 10011:
            	CourierInfo courier=(CourierInfo) msg.obj;
            	if(courier!=null&&"1".equals(courier.getIs_open())){
            		Intent intent=new Intent(OrderSearchResultActivity.this,TrackActivity.class);
            		intent.putExtra("IsOpen", courier);
            		startActivity(intent);
            	}else{
            		ToastUtil.show(getApplicationContext(), "你要追单的快送员没有开工");
            	}
            	break;
            // Removes the row at index arg1, then updates the hint and shows the text in obj.
            case 10003:
               list.remove(msg.arg1);
               adapter.setData(list);
                if(list.size()==0){
                     list_hint_nodata.setVisibility(View.VISIBLE);
                }else{
                     list_hint_nodata.setVisibility(View.GONE);
                 }
        		 ToastUtil.show(getApplicationContext(), msg.obj.toString());
            	break;
            	default:
            	break;
	        }
		}
	}; 
	
	/**
	 * Here page is the last page fetched, so load-more stays on while page < pages: page 2 of 3
	 * enables it, and page 3 of 3 disables it.
	 */
	final void initAdapter() {
		onLoad();
		if (page < pages) {
			xListView.setPullLoadEnable(true);
		}else {
			xListView.setPullLoadEnable(false);
		}
		
		adapter.setData(list);
		if(list.size()==0)
		{
			list_hint_nodata.setVisibility(View.VISIBLE);
		}
		else
		{
			list_hint_nodata.setVisibility(View.GONE);
		}
	}
	
	

	@Override
	public void onLoadMore() {
		// Asks for the page after the last one fetched; page advances only when it arrives (what
		// 10034), so a failed request asks for the same page again.
		if(page<pages)
		{
			HttpForServer.getInstance().SearchOrderList(OrderSearchResultActivity.this, platform_id,start_date, end_date,serial_number, tail_number, is_collect, page + 1, handler,2,loading);
		}
	}

	@Override
	public void onRefresh() {
		// The list is emptied before the request, so a failed refresh leaves it empty.
		list.clear();
		adapter.setData(list);
		 page = 1;
		HttpForServer.getInstance().SearchOrderList(OrderSearchResultActivity.this,platform_id, start_date, end_date,serial_number,tail_number,is_collect, page, handler, 1,loading);
	}


	/**
	 * Stops both animations on the single result list.
	 */
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}

}
