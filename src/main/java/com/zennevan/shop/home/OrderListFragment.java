/*
 * Shows three tabbed order lists, each an XListView with its own adapter, backing list and empty
 * hint, switched through a ViewPagerIndicatorView. The orderStatus string is the shared state that
 * picks the active tab: "40" is the second list, "99" the third, anything else the first. onLoad,
 * refreshAdapter, clearData, onResume and the handler all branch on it. Requests go through
 * HttpForServer.getOrderList with the fragment's handler. Replies come back as Messages that
 * refill or extend the active list, set its tab count and advance the shared page counter. Push
 * messages from MyApplication update or drop rows of the first list.
 */
package com.zennevan.shop.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.callback.PushCallback;
import com.zennevan.shop.common.Constant;
import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.common.MyApplication;
import com.zennevan.shop.home.adapter.OrderListAdapter;
import com.zennevan.shop.model.CourierInfo;
import com.zennevan.shop.model.OrderInfo;
import com.zennevan.shop.model.PushMessage;
import com.zennevan.shop.util.common.StringUtil;
import com.zennevan.shop.util.toast.ToastUtil;
import com.zennevan.shop.widget.PageChangeListener;
import com.zennevan.shop.widget.ViewPagerIndicatorView;
import com.zennevan.shop.widget.XListView.MoveDeleteListener;
import com.zennevan.shop.widget.XListView.XListView;
import com.zennevan.shop.widget.XListView.XListViewListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderListFragment extends BaseFragment implements PushCallback,XListViewListener{
    TextView listHint1;
    XListView listView1;
    OrderListAdapter adapter1;
    /**
     * Backs adapter1; the success reply replaces its contents when page is 1 and appends
     * otherwise.
     */
    List<OrderInfo> list1 = new ArrayList<OrderInfo>();

    private TextView listHint2;
    XListView listView2;
    private OrderListAdapter adapter2;
    List<OrderInfo> list2 = new ArrayList<OrderInfo>();

    private TextView listHint3;
    XListView listView3;
    private OrderListAdapter adapter3;
    List<OrderInfo> list3 = new ArrayList<OrderInfo>();

 private TextView nonet;
    
    
    private ViewPagerIndicatorView pageView;

    /**
     * page is the next page to request and pages the total from the last success reply (arg1);
     * both are shared by all three tabs, so a tab change resets page.
     */
    int page=1;
    int pages=0;

    /**
     * Sent as the status filter of every request; it must be exactly one of the three values set
     * in switchOrder, because other code compares it with equals.
     */
    String orderStatus="10,20,30";


	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_list, container, false);
		nonet=(TextView) view.findViewById(R.id.nonet);
		ImageView img_right_=(ImageView) view.findViewById(R.id.img_right_);
		img_right_.setImageResource(R.drawable.ic_shousuo);
		img_right_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),SearchActivity.class);
				startActivity(intent);
			}
		});
        pageView =  (ViewPagerIndicatorView) view.findViewById(R.id.viewpager_indicator_view);
        // Reassigned on each view creation, so a recreated view starts back on the first tab's
        // status.
        orderStatus="10,20,30";
        initView();
        ChangeTitle();

		return view;
	}


    
    private void initView(){
        // LinkedHashMap keeps insertion order, so setupLayout gets the views in the order page 1,
        // 2, 3.
        LinkedHashMap<String, View> map = new LinkedHashMap<String, View>();
        initPage1(map);
        initPage2(map);
        initPage3(map);
        pageView.setupLayout(map);
        pageView.setIPageChangeListener(new PageChangeListener() {
			@Override
			public void onPageChange(int currentIndex) {
				// Without this reset the new tab would continue from the page number reached on
				// the tab being left.
				page = 1;
				switchOrder(currentIndex);			
			}
		});
        {
			// All three views report to this fragment; onRefresh and onLoadMore cannot tell which
			// view fired and rely on orderStatus instead.
			listView1.setXListViewListener(this);
			listView2.setXListViewListener(this);
			listView3.setXListViewListener(this);
		}
    }
    
    /**
     * Stops the refresh and load-more animations only on the list chosen by orderStatus; for
     * example "99" stops listView3 and leaves the others alone.
     */
    final void onLoad() {
    	if("40".equals(orderStatus))
		{
			 listView2.stopRefresh();
			 listView2.stopLoadMore();
		}
    	else if("99".equals(orderStatus))
    	{
    		 listView3.stopRefresh();
			 listView3.stopLoadMore();
    	}
    	else
    	{
    		 listView1.stopRefresh();
			 listView1.stopLoadMore();
    	}
    
	}
  
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
 
            	// Failure keeps the current rows and redraws them; the toast appears only while
            	// HomeActivity.isHasNet is true.
            	case Constant.FLAG_FAILURE:
            		onLoad();
            		refreshAdapter();
            		if(HomeActivity.isHasNet)
            		{
            			ToastUtil.show(getActivity(), "网络异常");
            		}
                	break;
                // arg1 is the page total, arg2 the count shown on the tab, obj the rows. Example:
                // page 1 with arg1 = 3 replaces the list, page becomes 2, and initAdapter enables
                // load-more because 2 <= 3.
                case Constant.FLAG_SUCCESS:{
                	pages=msg.arg1;
                	if(orderStatus.equals("40"))
        			{
        				if(page==1)
        				{
        					list2.clear();
        				}
                		list2.addAll((List<OrderInfo>) msg.obj);
                		 setViewPagerIndicatorViewCount(1,"" + msg.arg2);
        			
        			}
                	else if(orderStatus.equals("99"))
                    	{
    					if(page==1)
    					{
    						list3.clear();
    					}
                    		list3.addAll((List<OrderInfo>) msg.obj);
                    		setViewPagerIndicatorViewCount(2,"" + msg.arg2);
    					
                    	}
                	else
                	{
                		
                		if(page==1)
    					{
    						list1.clear();
    					}
                		list1.addAll((List<OrderInfo>) msg.obj);
                		  setViewPagerIndicatorViewCount(0, ""+msg.arg2);
    					
                	}
 
                	// page advances only once data has arrived, so a failed load-more asks for the
                	// same page again.
                	page = page + 1;
                    initAdapter();
                }break;
                // On error the active list is emptied and its load-more is switched off before the
                // server text in obj is shown.
                case Constant.FLAG_ERROR:
                	   clearData();
                    	onLoad();
                    ToastUtil.show(getActivity(), msg.obj.toString());
                    break;
                case Constant.FLAG_ERROR_PARSE:
                	clearData();
                	onLoad();
                    break;
                // Updates the page total and appends to the active list without clearing it or
                // advancing page.
                case 10034:
            		pages=msg.arg1;
            		if(orderStatus.equals("40"))
        			{
                		list2.addAll((List<OrderInfo>) msg.obj);
        			
        			}
                	else if(orderStatus.equals("99"))
                    	{
                    		list3.addAll((List<OrderInfo>) msg.obj);
                    	
                    	}
                	else{
                		list1.addAll((List<OrderInfo>) msg.obj);
                	}
                	
                    initAdapter();
                    break;
                // Shows the text in obj, then reloads the active tab from page 1.
                case 10003:
                	ToastUtil.show(getActivity(), msg.obj.toString());
                    onRefresh();
                    break;
               // obj is a CourierInfo; nothing happens when it is null or has an empty courier id.
               // An is_open of "1" opens TrackActivity with the info under "IsOpen"; any other
               // value shows a toast.
               case 10011:
              		 CourierInfo info= (CourierInfo) msg.obj;
            	     if(info!=null&&!StringUtil.isEmpty(info.getCourier_id()))
            	     {
            	    	 if("1".equals(info.getIs_open()))
            	    	 {
            			  Intent intent=new Intent(getActivity(),TrackActivity.class);
            			  Bundle bundle=new Bundle();
                	       	bundle.putSerializable("IsOpen", info);
                	       	intent.putExtras(bundle);
            			  getActivity().startActivity(intent);
            	    	 }
            	    	 else
                	    	 {
            	    		 ToastUtil.show(getActivity(), "你要追单的快送员没有开工");
                	    	 }
            	     }
            	     
            	 break; 
                // obj holds the cancelled order id. The listener is installed before
                // autoLeftMoveDisAppear starts the animation, so its callback can drop the row at
                // the animated position from list1 and refresh adapter1 and the hint.
                case Constant.FLAG_ORDERCANCLE_SUCCESS:
                	ToastUtil.show(getActivity(), "取消成功");
               	 if(msg.obj!=null){
               	  listView1.setOnMoveLeftDeleteListener(new MoveDeleteListener() {
               		   @Override
               		public void moveDeleteView(int position) {
               			   Log.i("getPosition", "动画="+position);
               			   list1.remove(position);
               			  adapter1.setData(list1);
                          setVisibleHint(listHint1, list1, false);
               		}
               	}    );
              	 listView1.autoLeftMoveDisAppear(getPosition(msg.obj.toString()));
               	 
                    
               	 // The count treats the row being animated away as already gone: 5 rows show "4".
               	 if(list1.size()>0)
               	 {
               		setViewPagerIndicatorViewCount(0,""+(list1.size()-1));
               	 }
        			
                 }
               	 break;
               default:
               	 break;
            }
        }
    };

    /**
     * Searches only list1 and returns the first match, or -1 when the id is absent or the list is
     * empty.
     */
    final int getPosition(String orderId){
    	int index=-1;
     for(int i=0;i<list1.size();i++){
        if(orderId.equals(list1.get(i).getOrder_id())){
           index=i;		
           break;
    	}
     
      }
     return index;
    } 
    
    
    /**
     * Stops the animations, then sets load-more on all three views from the shared counter.
     * Example: after page 3 of 3 succeeds, page is 4 > 3, so load-more turns off.
     */
    final void initAdapter(){
        onLoad();
        if(page<=pages){
            listView1.setPullLoadEnable(true);
			listView2.setPullLoadEnable(true);
			listView3.setPullLoadEnable(true);
        }else {
            listView1.setPullLoadEnable(false);
			listView2.setPullLoadEnable(false);
			listView3.setPullLoadEnable(false);
        }     
        refreshAdapter();
    }
    
    
     /**
      * Inflates the first tab and registers it under its tab title. A click on the hint starts a
      * manual pull refresh, but the hint stays unclickable unless setVisibleHint is called with
      * noNet true.
      */
     private void initPage1(Map<String, View> map) {
    	 View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_view_page_1, null);
         map.put("待处理", view);
         listView1 = (XListView) view.findViewById(R.id.xlistview_page_1);
        
         listHint1 = (TextView) view.findViewById(R.id.list_hint_1);
         listHint1.setClickable(false);
         listHint1.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				listView1.isHeaderViewHeight();
 				listView1.setMScrollBack();
 				listView1.autoPullRefresh();
 			}
 		});
        

         // onResume loads the page; a refresh on first layout as well would load page 1 twice.
         listView1.initUI(null);
         listView1.setWillNotCacheDrawing(true);
         adapter1 = new OrderListAdapter(getActivity(),handler);
         listView1.setAdapter(adapter1);
         // Load-more stays off until initAdapter sees more pages.
         listView1.setPullLoadEnable(false);
     }

     /**
      * Same setup as initPage1 for the second tab, without the drawing-cache call.
      */
     private void initPage2(Map<String, View> map) {
    	 View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_view_page_2, null);
         map.put("已完成", view);
         listView2 = (XListView) view.findViewById(R.id.xlistview_page_2);
         listHint2 = (TextView) view.findViewById(R.id.list_hint_2);
         listHint2.setClickable(false);
         listHint2.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				listView2.isHeaderViewHeight();
  				listView2.setMScrollBack();
 				listView2.autoPullRefresh();
  			}
  		});
         listView2.initUI(null);
         adapter2 = new OrderListAdapter(getActivity(),handler);
         listView2.setAdapter(adapter2);
         listView2.setPullLoadEnable(false);
     }

     /**
      * Same setup as initPage1 for the third tab.
      */
     private void initPage3(Map<String, View> map) {
    	 View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_view_page_3, null);
         map.put("已取消", view);
         listView3 = (XListView) view.findViewById(R.id.xlistview_page_3);
         listHint3 = (TextView) view.findViewById(R.id.list_hint_3);
         listHint3.setClickable(false);
         listHint3.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				listView3.isHeaderViewHeight();
 				listView3.setMScrollBack();
				listView3.autoPullRefresh();
 			}
 		});
         listView3.initUI(null);
         adapter3 = new OrderListAdapter(getActivity(),handler);
         listView3.setAdapter(adapter3);
         listView3.setPullLoadEnable(false);
     }
    

     /**
      * Pushes the active list to its adapter and updates its hint with noNet false, so an empty
      * list shows the no-orders text and the hint is not clickable.
      */
     final void refreshAdapter(){
         if(orderStatus.equals("40")){
             adapter2.setData(list2);
             setVisibleHint(listHint2, list2, false);
         }else if(orderStatus.equals("99")){
        	 adapter3.setData(list3);
             setVisibleHint(listHint3, list3, false);
         }else{
        	 adapter1.setData(list1);
             setVisibleHint(listHint1, list1, false);
         }
     }


    /**
     * Does nothing when the indicator is not yet set. tabIndex is 0 to 2.
     */
    final void setViewPagerIndicatorViewCount(int tabIndex, String count){
        ViewPagerIndicatorView pageView = getViewPagerIndicatorView();
        if(pageView != null){
            pageView.setMessage(tabIndex, count);
        }
    }
    
	/**
	 * Does nothing when hint or list is null. An empty list shows the hint, with text and
	 * clickability chosen by noNet; a non-empty list hides it.
	 */
	final void setVisibleHint(TextView hint, List<OrderInfo> list, boolean noNet) {
		if (hint != null && list != null) {
			if (list.size() == 0) {
				if(noNet){
					hint.setText("网络异常，点击重试");
				}else{
					hint.setText("暂无订单");
				}
				hint.setClickable(noNet);
				hint.setVisibility(View.VISIBLE);
			} else {
				hint.setVisibility(View.GONE);
			}
		}
	}
    
    /**
     * Maps tab index 0–2 to a status; any other index changes nothing. orderStatus is set before
     * autoPullRefresh so that the refresh requests the new tab's orders.
     */
    final void switchOrder(int position){
        if(position==0)
        {
        	listView1.isHeaderViewHeight();
        	listView1.setMScrollBack();
    		orderStatus="10,20,30";
			listView1.autoPullRefresh();
        }
    	else if(position ==1){
        	listView2.setMScrollBack();
        	listView2.isHeaderViewHeight();
    		orderStatus="40";
			listView2.autoPullRefresh();
        }
    	else if(position==2)
    	{
    		listView3.setMScrollBack();
    		listView3.isHeaderViewHeight();
    		orderStatus="99";
			listView3.autoPullRefresh();
    	}
    	
    }
    
	@Override
	public void ChangeTitle() {
		if(nonet!=null)
		{
			if(HomeActivity.isHasNet)
			{
				nonet.setVisibility(View.GONE);
			}
			else
			{
				nonet.setVisibility(View.VISIBLE);
			}
		}
	}
    
    /**
     * Empties only the active list and turns off its load-more; the other tabs keep their rows.
     */
    public void clearData()
	{
			if("40".equals(orderStatus))
			{
				list2.clear();
				adapter2.setData(list2);
				 listView2.setPullLoadEnable(false);
			}
	    	else if("99".equals(orderStatus))
	    	{
	    		 list3.clear();
	    		 adapter3.setData(list3);
	    		 listView3.setPullLoadEnable(false);
	    	}
	    	else
	    	{
	    		 list1.clear();
	    		adapter1.setData(list1);
	    		 listView1.setPullLoadEnable(false);
	    	}
		
	}

    

    public ViewPagerIndicatorView getViewPagerIndicatorView(){
        return pageView;
    }
    
    
	@Override
	public void onLoadMore() {
		// Requests only while the next page is within the known total.
		if(page<=pages){
			 Log.i("pagelist", page+"");
			HttpForServer.getInstance().getOrderList(getActivity(), orderStatus, page,handler,null);
		}
			
	}

	@Override
	public void onRefresh() {
		  // The shared counter restarts at 1 so that the success reply replaces the list instead
		  // of appending.
		  page = 1;
		HttpForServer.getInstance().getOrderList(getActivity(), orderStatus,
				page, handler, null);

	}


	/**
	 * Registers for pushes and marks the list as foreground, then empties the active list and
	 * starts a pull refresh, so each resume reloads that tab.
	 */
	public void onResume() {
		super.onResume();
		MyApplication.getInstance().setIPushCallBack(this);
		Constant.isListForeground=true;
		if(orderStatus.equals("40"))
		{
			 list2.clear();
			 adapter2.setData(list2);
			 listView2.setPullLoadEnable(false);
				 listView2.autoPullRefresh();
		}
		else if(orderStatus.equals("99"))
		{
			 list3.clear();
		     adapter3.setData(list3);
		     listView3.setPullLoadEnable(false);
				 listView3.autoPullRefresh();
		}
		else
		{	
			 list1.clear();
		   	 adapter1.setData(list1);
		   	 listView1.setPullLoadEnable(false);
					listView1.autoPullRefresh();
		}
		
	}

	
	@Override
	public void onStop() {
		super.onStop();
		// Paired with onResume, so the flag is true only between resume and stop.
		Constant.isListForeground=false;
	}
	

	// 当前列表更新
	public void pushCallBack(PushMessage pushMessage) {
		// Type 1 sets status 10 on the matching first-list order, and type 3 removes it; both act
		// only while the first tab is active. adapter1 is refreshed for every push, whatever the
		// type.
		if (pushMessage.getType() == 1) {
			// 新单推送
			if ("10,20,30".equals(orderStatus)) {// 代接单订单列表
				for (int i = 0; i < list1.size(); i++) {
					OrderInfo order = list1.get(i);
					if (order.getOrder_id().equals(pushMessage.getOrderId())) {
						order.setOrder_status(10);
					}
				}
			}
		} else if (pushMessage.getType() == 3) {
			// 已取消订单
			if ("10,20,30".equals(orderStatus)) {// 代接单订单列表
				for (int i = 0; i < list1.size(); i++) {
					if (list1.get(i).getOrder_id()
							.equals(pushMessage.getOrderId())) {
						list1.remove(i);
					}
				}
			}
		}

		adapter1.setData(list1);
	}
}
