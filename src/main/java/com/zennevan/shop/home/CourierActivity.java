/*
 * Lists couriers grouped by the first letter of their pinyin. initData requests the list with the
 * shared loading dialog, and the reply reaches the handler on the main thread. The handler tags
 * each courier in filledData, sorts the list with pinyinComparator and binds SortAdapter, or shows
 * the empty text instead. Touching a SideBar letter scrolls to that letter's first row. Tapping
 * the header row returns its text under "DEFAULT" with RESULT_OK and closes the screen.
 */
package com.zennevan.shop.home;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.content.Intent;

import com.zennevan.shop.R;
import com.zennevan.shop.model.CourierListItem;
import com.zennevan.shop.common.Constant;
import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.home.adapter.SortAdapter;
import com.zennevan.shop.util.common.CharacterParser;
import com.zennevan.shop.util.toast.ToastUtil;
import com.zennevan.shop.widget.OnTouchingLetterChangedListener;
import com.zennevan.shop.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 快递员选择
 *
 */
public class CourierActivity extends BaseActivity {

	ListView sortListView;
	SortAdapter adapter;
	private TextView tv_left;
	private ImageView img_right;
	TextView tv_no_content;
	TextView tv_head_view;
	// 字母栏
	private SideBar sideBar;
	PinyinComparator pinyinComparator;
	private CharacterParser characterParser;
	ArrayList<CourierListItem> sourceDateList;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.FLAG_GET_COURIEER_LIST_SUCCESS:// 获取快递员列表完成
				// Only this success branch replaces sourceDateList, and onResume reads it to
				// choose between the list and the empty text.
				sourceDateList = (ArrayList<CourierListItem>) msg.obj;
				if (sourceDateList != null && sourceDateList.size() != 0) {
					sortListView.setVisibility(View.VISIBLE);
					tv_no_content.setVisibility(View.GONE);
					// 为数据填充首字母
					filledData(sourceDateList);
					// 根据a-z进行排序
					Collections.sort(sourceDateList, pinyinComparator);
					// The adapter is created on the first non-empty reply; later replies only call
					// notifyDataSetChanged on it.
					if(adapter == null){
					adapter = new SortAdapter(CourierActivity.this, sourceDateList);
					sortListView.setAdapter(adapter);
					}else{
						adapter.notifyDataSetChanged();
					}
				} else {
					sortListView.setVisibility(View.GONE);
					tv_no_content.setVisibility(View.VISIBLE);
				}
				break;

			case Constant.FLAG_FAILURE:// 网络错误
				ToastUtil.show(getApplicationContext(), "网络异常");
				break;

			case Constant.FLAG_ERROR_PARSE:// 解析错误
				ToastUtil.show(getApplicationContext(), "解析错误");
				break;

			case Constant.FLAG_ERROR:// 服务器错误
				// The server's error text arrives in msg.obj and is shown as it is.
				ToastUtil.show(getApplicationContext(), msg.obj.toString());
				break;

			default:
				break;
			}
		};
	};

	
	protected void initUI(View contentView) {
		// Created here because initUI runs before initData, so both exist before any reply can
		// reach the handler.
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) contentView.findViewById(R.id.sidrbar);
		sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String letter) {
				// 列表尚未加载时没有可定位的内容
				if (adapter == null) {
					return;
				}
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(letter.charAt(0));
				// -1 means no courier has that letter, and the list then stays where it is.
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});
		tv_left = (TextView) contentView.findViewById(R.id.tv_left);
		tv_left.setText(getString(R.string.select_courier));
		Drawable backIcon = getResources().getDrawable(R.drawable.ic_back);
		// 这一步必须要做,否则不会显示.
		backIcon.setBounds(0, 0, backIcon.getMinimumWidth(),
				backIcon.getMinimumHeight());
		tv_left.setCompoundDrawables(backIcon, null, null, null);
		tv_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		img_right = (ImageView) contentView.findViewById(R.id.img_right);
		img_right.setVisibility(View.GONE);
		tv_no_content= (TextView) contentView.findViewById(R.id.tv_no_content);
		sortListView = (ListView) contentView.findViewById(R.id.country_lvcountry);
		tv_head_view=(TextView) contentView.findViewById(R.id.tv_head_view);
		tv_head_view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent =new Intent();
				// The header's displayed text is the returned choice, so the caller gets whatever
				// label the layout shows.
				mIntent.putExtra("DEFAULT", tv_head_view.getText().toString());
				setResult(RESULT_OK, mIntent);
				finish();
			}
		});
	}

	
	protected void initData() {
		HttpForServer.getInstance().getCourierList(this, handler, loading);
	}
	

	protected  int getLayout(){
		return R.layout.courier_activity;
	}
	/**
	 * 为ListView填充数据
	 * 
	 * @param couriers
	 * @return
	 */
	final List<CourierListItem> filledData(ArrayList<CourierListItem> couriers) {

		for (CourierListItem sortModel : couriers) {
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(sortModel
					.getCourier_name());
			// For example, pinyin beginning "li" yields "L". A first character that is not a
			// letter, such as a digit, fails the [A-Z] test and goes under "#". The list is
			// changed in place and the same list is returned.
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
		}
		return couriers;

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Before the first reply sourceDateList is null, so the empty text shows until the handler
		// has data.
		if (sourceDateList != null && sourceDateList.size() != 0) {
			sortListView.setVisibility(View.VISIBLE);
			tv_no_content.setVisibility(View.GONE);
		} else {
			sortListView.setVisibility(View.GONE);
			tv_no_content.setVisibility(View.VISIBLE);
		}
	}
	
	
}
