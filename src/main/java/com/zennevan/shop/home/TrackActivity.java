/*
 * Lets the user file a follow-up bill from a form of receiver phone, amount, address, collect
 * flag, remark and courier, and sends it through HttpForServer.sendBill. Typing a complete phone
 * number starts an address lookup. The lookup results arrive on the shared handler, and so do the
 * send's success and failure replies. The send button stays disabled while a send is outstanding,
 * until a reply in the handler re-enables it. The courier comes from the launching intent and can
 * be replaced by one picked in CourierActivity, so courier_id always holds the current choice.
 */
package com.zennevan.shop.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.common.Constant;
import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.common.MyApplication;
import com.zennevan.shop.model.AddressInfo;
import com.zennevan.shop.model.CourierInfo;
import com.zennevan.shop.util.location.GeoCallback;
import com.zennevan.shop.util.location.GeoRequest;
import com.zennevan.shop.util.common.StringUtil;
import com.zennevan.shop.util.toast.ToastUtil;
import com.zennevan.shop.widget.AddressDialog;

import java.util.ArrayList;

public class TrackActivity extends BaseActivity{
	private TextView tv_left;
	private ImageView img_right;
	private RelativeLayout ll_re;
	private TextView tv_courier;
	private TextView tv_select_courier;
	EditText edit_phonenumber;
	EditText off_edit_money;
	CheckBox off_daishou_check;
	EditText off_address;
	EditText off_yijian_edit;
	TextView off_fa_btn;
	
	/**
	 * Request code for the CourierActivity pick. onActivityResult ignores results that carry any
	 * other code.
	 */
	private final int REQUEST_CODE = 1;
	private  CourierInfo courier;
	/**
	 * Courier id sent with the bill. It stays null if neither the launching intent nor a pick
	 * supplied one.
	 */
	String courier_id;
	
	/**
	 * Receives every network reply for this screen. Each send-failure case and the success case
	 * restore the button's label and clickability; the two address cases leave the button alone.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.FLAG_FAILURE:// 网络异常
				off_fa_btn.setClickable(true);
				off_fa_btn.setText("追单");
				// The network-failure toast appears only while HomeActivity reports a connection,
				// so an offline device fails without a message.
				if (HomeActivity.isHasNet) {
					ToastUtil.show(TrackActivity.this, "网络异常");
				}
				break;
			case Constant.FLAG_ERROR:
				off_fa_btn.setClickable(true);
				off_fa_btn.setText("追单");
				ToastUtil.show(TrackActivity.this, msg.obj.toString());
				break;
			case Constant.FLAG_ERROR_PARSE:// 解析异常
				off_fa_btn.setClickable(true);
				off_fa_btn.setText("追单");
				ToastUtil.show(TrackActivity.this, "解析错误");
				break;
			// A successful send clears every form field, including the collect flag, so the next
			// bill starts blank.
			case 10003:
				ToastUtil.show(TrackActivity.this, "追单成功");
				edit_phonenumber.setText("");
				off_address.setText("");
				off_daishou_check.setChecked(false);
				off_yijian_edit.setText("");
				off_edit_money.setText("");
				off_fa_btn.setClickable(true);
				off_fa_btn.setText("追单");
				break;
			case Constant.FLAG_ADDRESS_SELECTED:

				String location = msg.obj.toString();
				off_address.setText(location);
				
				break;
			case 10005:
				if (off_address != null) {
					// Hands the list of AddressInfo in msg.obj to AddressDialog, together with
					// this handler. A chosen address then comes back as the FLAG_ADDRESS_SELECTED
					// case, which writes it into off_address.
					AddressDialog.fill(TrackActivity.this, (ArrayList<AddressInfo>) msg.obj, off_address, handler);
				}
				break;

			default:
				break;
			}
		}

	};

	private void initOffLineView(View view) {
		tv_left = (TextView)view.findViewById(R.id.tv_left);
		tv_left.setText(getString(R.string.zhui_dan));
		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TrackActivity.this.finish();
			}
		});
		Drawable backIcon = this.getResources().getDrawable(R.drawable.ic_back);
		backIcon.setBounds(0,0,backIcon.getMinimumWidth(),backIcon.getMinimumHeight());
		tv_left.setCompoundDrawables(backIcon,null,null,null);
		img_right = (ImageView)view.findViewById(R.id.img_right);
		img_right.setVisibility(View.GONE);
		ll_re = (RelativeLayout)view.findViewById(R.id.ll_re);
		ll_re.setVisibility(View.GONE);
		tv_courier = (TextView)view.findViewById(R.id.tv_courier);
		edit_phonenumber = (EditText) view.findViewById(R.id.et_receiver_no);
		// The text is saved in onTextChanged and checked in afterTextChanged, once the edit is
		// complete.
		edit_phonenumber.addTextChangedListener(new TextWatcher() {

			private CharSequence charSequence;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				charSequence = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only a full number triggers a lookup: 11 characters starting with "1", or 8
				// characters starting with anything else. For example, "12345678" starts with "1"
				// but has 8 characters, so no request is made.
				if (charSequence != null && charSequence.length() > 7) {
					String numberHead = charSequence.toString().substring(0, 1);
					if ("1".equals(numberHead) && charSequence.length() == 11) {
						HttpForServer.getInstance().getAddress(
								TrackActivity.this, handler,
								charSequence.toString(), 1, loading);
					} else if (!"1".equals(numberHead)
							&& charSequence.length() == 8) {
						HttpForServer.getInstance().getAddress(
								TrackActivity.this, handler,
								charSequence.toString(), 1, loading);
					}
				}
			}
		});
		off_edit_money = (EditText) view.findViewById(R.id.et_bill_ammount);
		off_daishou_check = (CheckBox) view.findViewById(R.id.ck_is_dianfu);
		off_address = (EditText) view.findViewById(R.id.et_receiver_address);
		tv_select_courier = (TextView)view.findViewById(R.id.tv_select_courier);
		tv_select_courier.setClickable(false);
		tv_select_courier.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent courierIt = new Intent(TrackActivity.this, CourierActivity.class);
				startActivityForResult(courierIt,REQUEST_CODE);
			}
		});
		off_yijian_edit = (EditText) view.findViewById(R.id.et_remark);
		off_fa_btn = (TextView) view.findViewById(R.id.btn_fa_dan);
		// The button label set here is the same one that the handler restores after each reply.
		off_fa_btn.setText(getString(R.string.zhui_dan));
		off_fa_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The || stops at the first empty field, so only that field's prompt is used and
				// nothing is sent.
				if (StringUtil.isEnptyEditText(edit_phonenumber, "请输入手机号码")
						|| StringUtil.isEnptyEditText(off_edit_money, "请输入订单金额")
						|| StringUtil.isEnptyEditText(off_address, "请输入送货地址")) {
					return;
				} else {
					off_fa_btn.setText("追单中...");
					// Disabling the button blocks a second send until the handler re-enables it.
					off_fa_btn.setClickable(false);
					// When the flag is set, the address is geocoded first, and the bill is sent
					// from the callback with the result. Otherwise it is sent at once with 0.0 for
					// both coordinates.
					if (MyApplication.iskey) {
						GeoRequest request = new GeoRequest();
						request.setAddress(off_address.getText().toString());
						request.setCallback(new GeoCallback() {
							
							@Override
							public void callbackGeo(double lat, double lon) {
								HttpForServer.getInstance().sendBill(
										TrackActivity.this,
										off_edit_money.getText().toString(),
										off_daishou_check.isChecked() ? "1" : "2",
										edit_phonenumber.getText().toString(),
										off_address.getText().toString(),
										courier_id,
										off_yijian_edit.getText().toString(),lat,lon,
										handler, loading);
							}
						});
						request.search(off_address.getText().toString());
					}else {
						HttpForServer.getInstance().sendBill(
								TrackActivity.this,
								off_edit_money.getText().toString(),
								off_daishou_check.isChecked() ? "1" : "2",
								edit_phonenumber.getText().toString(),
								off_address.getText().toString(),
								courier_id,
								off_yijian_edit.getText().toString(),0.0,0.0,
								handler, loading);
					}
				}
			}
		});
	}
	@Override
	protected int getLayout() {
		return R.layout.track_activity;
	}

	@Override
	protected void initData() {
		// getExtras() must not be null, so the launching intent needs extras. tv_courier must
		// already be set, which means initUI has to run before this method.
		courier = (CourierInfo) getIntent().getExtras().get("IsOpen");
		if (courier!=null) {
			courier_id = courier.getCourier_id();
			tv_courier.setText(courier.getCourier_name()+"为您配送!");
		}
	}

	@Override
	protected void initUI(View view) {
		initOffLineView(view);
	}

	// The picked courier, or "DEFAULT": the courier this follow-up was opened for.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or empty results keep the current courier_id and label.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
			String name = data.getStringExtra("courier_name");
			// A result without "courier_name" falls back to the courier from the launching intent,
			// or to null if the intent had none.
			courier_id = name != null ? data.getStringExtra("courier_id") : courier == null ? null : courier.getCourier_id();
			tv_select_courier.setText(name != null ? name : data.getStringExtra("DEFAULT"));
		}
	}

}
