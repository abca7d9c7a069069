/*
 * Collects order search criteria (order ID, phone, platforms, a delivery flag and a date range)
 * into one OrderSearchInfo and opens the result screen with it. Date and platform choices come
 * back from DialogManager dialogs through callBack, which writes them into info. The full platform
 * list is fetched once through a handler and cached for later taps. The search button fills any
 * unset dates with defaults before passing info on as the "search" extra.
 */
package com.zennevan.shop.home;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.common.Constant;
import com.zennevan.shop.model.OrderSearchInfo;
import com.zennevan.shop.model.Platform;
import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.util.common.DateUtill;
import com.zennevan.shop.util.common.StringUtil;
import com.zennevan.shop.widget.dialog.DialogManager;
import com.zennevan.shop.widget.dialog.DialogCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements View.OnClickListener,
		 DialogCallback{

	private ImageView back;
	private EditText idEText;
	private EditText  phoneEText;
	private RelativeLayout select_pt;//任意平台
	private RelativeLayout layout_select_ds;//是否代送	
	private RelativeLayout layout_select_start_time;
	private RelativeLayout layout_select_end_time;
	
	private TextView select_ds;
	private TextView select_start_time;
	private TextView select_end_time;//结束时间默认是当前时间
	 
	/**
	 * Created in initUI and reused for the life of the screen; callBack and the search button both
	 * write into it, so initUI must run before either.
	 */
	private OrderSearchInfo info;
	private TextView on_suosou_btn;
	private TextView title;
	private DialogManager manager;
	
	List<Platform> platformList_all = null;
	/**
	 * Toggled by the delivery row; isDaiWay redraws its icon and the search button copies it into
	 * info.
	 */
	private boolean isDai = false;
	
	@Override
	public void callBack(Object result, int type,int which) {
		// Type 1 carries an int[] whose first three entries go to StringUtil.getTimeFormat; which
		// is 1 for the start label and anything else for the end label, matching the value passed
		// to showDateDialog.
		if( type==1 && result!=null ){//选择 时间
			int [] time = (int[]) result;
			if(which == 1){
				String date = StringUtil.getTimeFormat(time[0], time[1], time[2]);
				select_start_time.setText(""+date);
				info.setStartDate(date);
			}else{
				String date = StringUtil.getTimeFormat(time[0], time[1], time[2]);
				select_end_time.setText(""+date);
				info.setEndDate(date);
			}
				
		}else if(type==2 && result != null){//选择平台   1:开启 ,0:关闭
           // Entries are looked up by the keys 0 to size-1, so a missing key yields null and is
           // skipped, and only platforms whose is_enabled is "1" are kept. Example: {0: enabled
           // "1", 1: enabled "0"} gives a one-element list.
           Map<Integer, Platform> platformList = (Map<Integer, Platform>)result;
           List<Platform> platList = new ArrayList<Platform>();
           for (int i = 0; i < platformList.size(); i++) {
        	   Platform platform = platformList.get(i);
        	   if( platform != null && "1".equals(platform.getIs_enabled())){
        		   platList.add(platform);
        	   }
           }
           // The filtered list replaces any list set by an earlier pick.
           info.setPlatform(platList);
			
		} 
	}
	
	public DialogManager getManager(){
		// Built on first use and registered with this activity as callback, so every dialog result
		// arrives in callBack.
		if(manager == null){
			manager = new DialogManager(this);
			manager.setCallBack(this);
		}
		return manager;
	}
	
	@Override
	protected int getLayout() {
		return R.layout.activity_search;
	}

	@Override
	protected void initUI(View convertView) {
		title = (TextView) convertView.findViewById(R.id.tv_left);
		back = (ImageView) convertView.findViewById(R.id.activity_back);
		back.setOnClickListener(this);
		idEText = (EditText) convertView.findViewById(R.id.idedit);
		phoneEText = (EditText) convertView.findViewById(R.id.phoneedit);
		select_pt = (RelativeLayout) convertView.findViewById(R.id.select_pt);
		layout_select_ds = (RelativeLayout) convertView.findViewById(R.id.layout_select_ds);
		select_pt.setOnClickListener(this);
		select_ds = (TextView) convertView.findViewById(R.id.select_ds);
		layout_select_ds.setOnClickListener(this);
		layout_select_start_time = (RelativeLayout) convertView.findViewById(R.id.layout_select_start_time);
		select_start_time = (TextView) convertView.findViewById(R.id.select_start_time);
		layout_select_start_time.setOnClickListener(this);
		layout_select_end_time = (RelativeLayout) convertView.findViewById(R.id.layout_select_end_time);
		select_end_time = (TextView) convertView.findViewById(R.id.select_end_time);
		layout_select_end_time.setOnClickListener(this);
		select_end_time.setText(DateUtill.GetNowDate());
		select_start_time.setText(DateUtill.getPeriodDate(Calendar.getInstance(), true));
		on_suosou_btn = (TextView) convertView.findViewById(R.id.on_suosou_btn);
		on_suosou_btn.setOnClickListener(this);
		info = new OrderSearchInfo();
	}

	@Override
	protected void initData() {
		title.setText("任意条件搜索");
	}

	void isDaiWay(){
		Resources res =getResources();
		Drawable drawable = null;
		if(isDai){
			drawable=res.getDrawable(R.drawable.ic_sfds_);
		}else{
			drawable=res.getDrawable(R.drawable.ic_sfds);
		}
		// setCompoundDrawables draws with the drawable's current bounds, so they are set to its
		// minimum size first; with unset bounds the icon would not show.
		drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());  
        select_ds.setCompoundDrawables(null, null, drawable, null);
	}
	@Override
	public void onClick(View v) {
		if( v == back){
			finish();
		}else if( select_pt == v ){//选择平台
			selectPT();
		}else if(layout_select_ds == v){//是否代送
			isDai = !isDai;
			isDaiWay();
		}else if(layout_select_start_time == v){
			Calendar now = Calendar.getInstance();
			if( select_start_time.getText()!= null && !StringUtil.isEmpty(select_start_time.getText().toString()) ){
				// The label is parsed from its third character on, and the dialog gets the year
				// minus 2000, the month unchanged and the day minus one; a parsed year of 2030 and
				// day 15 are passed as 30 and 14.
				Calendar shownDate = DateUtill.stringToDate(select_start_time.getText().toString().substring(2));
				getManager().showDateDialog(shownDate.get(Calendar.YEAR)-2000, shownDate.get(Calendar.MONTH),shownDate.get(Calendar.DATE)-1, 1);
			}else{
				// With no label text the dialog opens at year value 15, the previous month and the
				// current day minus one.
				getManager().showDateDialog(15, now.get(Calendar.MONTH)-1, now.get(Calendar.DATE)-1, 1);
			}
		}else if(layout_select_end_time == v){
			Calendar now = Calendar.getInstance();
			if( select_end_time.getText()!=null && !StringUtil.isEmpty(select_end_time.getText().toString()) ){
				Calendar shownDate = DateUtill.stringToDate(select_end_time.getText().toString().substring(2));
				// Same conversion as the start row, with which set to 2 so callBack updates the
				// end date.
				getManager().showDateDialog(shownDate.get(Calendar.YEAR)-2000, shownDate.get(Calendar.MONTH),shownDate.get(Calendar.DATE)-1, 2);
			}else{
				getManager().showDateDialog(15, now.get(Calendar.MONTH)-1, now.get(Calendar.DATE)-1, 2);
			}
		}else if(on_suosou_btn == v){
			Editable orderID= idEText.getText();
			// The order ID is set only when non-empty, whereas the phone is set for any non-null
			// text, including an empty one.
			if(orderID != null && !StringUtil.isEmpty(orderID.toString())){
				info.setOrderId(orderID.toString());
			}
			Editable phone= phoneEText.getText();
			if(phone != null ){
				info.setPhoneNumber(phone.toString());
			}
			info.setIsDai(isDai);
			//默认当前时间 
			if(StringUtil.isEmpty(info.getEndDate())){
				info.setEndDate(DateUtill.GetNowDate());
			}
			if(StringUtil.isEmpty(info.getStartDate())){
				info.setStartDate(DateUtill.getPeriodDate(Calendar.getInstance(), true));
			}
			Intent searchIntent = new Intent(this,OrderSearchResultActivity.class);
			searchIntent.putExtra("search",info);
			startActivity(searchIntent);
		}
	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.FLAG_PLATFORM_ALL:
				// A non-null list is cached so later taps skip the request; a null one leaves the
				// cache null and the next tap fetches again.
				platformList_all = (List<Platform>) msg.obj;
				if (platformList_all != null) {
					getManager().showPlatformDialog(platformList_all);
				}
				break;
			default:
				break;
			}
		}
	};
	
	void selectPT(){
		if(platformList_all == null){
			// The first tap sends the request with this handler and the inherited loading dialog;
			// the handler opens the platform dialog when a FLAG_PLATFORM_ALL message arrives.
			HttpForServer.getInstance().getPlatformListALL(this, handler, loading);
		}else{
			getManager().showPlatformDialog(platformList_all);
		}
	}
}
