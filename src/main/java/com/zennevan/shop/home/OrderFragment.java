/*
 * Home order tab: loads the bound platforms from the server, turns them into tabs, and switches
 * between a single offline order form and five rows of platform serial numbers based on the
 * selected platform's id. Every HttpForServer call here is given the same handler, which builds
 * the tabs, shows address suggestions and, on success, clears the form that was sent. While a
 * request is out the submit button is disabled with a sending label, and resetButton re-enables it
 * on success or on any error code. platform stays null until a tab is shown, and submitting before
 * then does nothing.
 */
package com.zennevan.shop.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.common.Constant;
import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.common.MyApplication;
import com.zennevan.shop.model.AddressInfo;
import com.zennevan.shop.model.FormViews;
import com.zennevan.shop.model.PaymentSerial;
import com.zennevan.shop.model.Platform;
import com.zennevan.shop.util.common.StringUtil;
import com.zennevan.shop.util.location.GeoCallback;
import com.zennevan.shop.util.location.GeoRequest;
import com.zennevan.shop.util.toast.ToastUtil;
import com.zennevan.shop.widget.AddressDialog;
import com.zennevan.shop.widget.TabChangeListener;
import com.zennevan.shop.widget.TabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页"发单"标签（默认标签）。每个已绑定平台一页：线下平台发单个订单，其他平台一次发多行平台单号。
 */
public class OrderFragment extends BaseFragment {

	/** 当前选中的平台页；注销时重置为 0 */
	public static int currentPage = 0;

	/**
	 * Number of serial rows built once in onCreateView; sendList converts every one of them.
	 */
	private static final int ROW_COUNT = 5;

	private TextView nonet;
	private TabView tab_platform;
	private LinearLayout ll_offline;
	private LinearLayout ll_platform_rows;
	EditText edit_phonenumber;
	EditText off_edit_money;
	CheckBox off_daishou_check;
	EditText off_address;
	EditText off_yijian_edit;
	TextView off_fa_btn;
	/**
	 * One entry per row in screen order; onCreateView clears it first so a recreated view does not
	 * keep entries that point at the old views.
	 */
	List<FormViews> rows = new ArrayList<FormViews>();
	/**
	 * Set by message 10001; showPage indexes into it, and the tabs only exist once it has been
	 * set.
	 */
	List<Platform> platforms;
	/**
	 * Platform of the visible tab; null until showPage first runs.
	 */
	Platform platform;
	// 地址选择对话框

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every failure and error code calls resetButton so the user can retry.
			switch (msg.what) {
			case Constant.FLAG_FAILURE:// 网络异常
				resetButton();
				// No toast while isHasNet is false; in that state ChangeTitle shows the nonet
				// banner instead.
				if (HomeActivity.isHasNet) {
					ToastUtil.show(getActivity(), "网络异常");
				}
				break;
			case Constant.FLAG_ERROR:
				resetButton();
				ToastUtil.show(getActivity(), msg.obj.toString());
				break;
			case Constant.FLAG_ERROR_PARSE:// 解析异常
				resetButton();
				ToastUtil.show(getActivity(), "解析错误");
				break;
			// Tab titles follow list order, so a tab index is also the list index that showPage
			// uses.
			case 10001:
				platforms = (List<Platform>) msg.obj;
				if (platforms != null && platforms.size() > 0) {
					List<String> titles = new ArrayList<String>();
					for (Platform p : platforms) {
						titles.add(p.getPlatform_name());
					}
					tab_platform.setupLayout(titles);
					// Restores the last chosen tab when it still exists; e.g. currentPage 3 with
					// only 2 platforms falls back to 0.
					tab_platform.setCurrent(currentPage < platforms.size() ? currentPage : 0);
				}
				break;
			// Platform list sent: clears both inputs and the collect toggle on every row, then
			// re-enables the button.
			case 10002:
				ToastUtil.show(getActivity(), msg.obj.toString());
				for (FormViews row : rows) {
					row.getPrimaryInput().setText("");
					row.getSecondaryInput().setText("");
					setCollect(row.getStatusView(), false);
				}
				resetButton();
				break;
			// Offline order sent: clears every field of the offline form.
			case 10003:
				ToastUtil.show(getActivity(), msg.obj.toString());
				edit_phonenumber.setText("");
				off_address.setText("");
				off_daishou_check.setChecked(false);
				off_yijian_edit.setText("");
				off_edit_money.setText("");
				resetButton();
				break;
			case Constant.FLAG_ADDRESS_SELECTED:
				off_address.setText(msg.obj.toString());
				break;
			// Address suggestions for the typed phone number; the null check drops the result if
			// the form has not been bound.
			case 10005:
				if (off_address != null) {
					AddressDialog.fill(getActivity(), (ArrayList<AddressInfo>) msg.obj, off_address, handler);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order, container, false);
		nonet = (TextView) view.findViewById(R.id.nonet);
		tab_platform = (TabView) view.findViewById(R.id.tab_platform);
		tab_platform.setOnTabChangeListener(new TabChangeListener() {
			@Override
			public void onTabChanged(int position) {
				showPage(position);
			}
		});
		ll_offline = (LinearLayout) view.findViewById(R.id.ll_offline);
		ll_platform_rows = (LinearLayout) view.findViewById(R.id.ll_platform_rows);
		initOffLineView(view);
		rows.clear();
		for (int i = 0; i < ROW_COUNT; i++) {
			View row = inflater.inflate(R.layout.item_platform_order, ll_platform_rows, false);
			ll_platform_rows.addView(row);
			FormViews form = new FormViews();
			form.setPrimaryInput((EditText) row.findViewById(R.id.et_serial_number));
			form.setSecondaryInput((EditText) row.findViewById(R.id.et_serial_amount));
			// Final so the click listener toggles this row's own view.
			final TextView collect = (TextView) row.findViewById(R.id.tv_serial_collect);
			collect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setCollect(collect, !collect.isSelected());
				}
			});
			form.setStatusView(collect);
			rows.add(form);
		}
		off_fa_btn = (TextView) view.findViewById(R.id.btn_fa_dan);
		off_fa_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (platform == null) {
					return;
				}
				// The offline platform is found by comparing its id with Constant.XIANXIA as a
				// string; every other id takes the multi-row path.
				if (String.valueOf(Constant.XIANXIA).equals(platform.getPlatform_id())) {
					sendOffLine();
				} else {
					sendList(platform.getPlatform_id());
				}
			}
		});
		ChangeTitle();
		// The list comes back as message 10001 on the handler.
		HttpForServer.getInstance().getPlatformList(getActivity(), handler, ((BaseActivity) getActivity()).loading);
		return view;
	}

	private void initOffLineView(View view) {
		edit_phonenumber = (EditText) view.findViewById(R.id.et_receiver_no);
		edit_phonenumber.addTextChangedListener(new TextWatcher() {

			// Holds the latest text from onTextChanged; afterTextChanged reads this rather than
			// its own argument.
			private CharSequence charSequence;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				charSequence = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Looks up addresses only at a complete length: numbers starting with 1 need 11
				// characters, all others 8. E.g. "13800001111" triggers a request, while
				// "12345678" starts with 1 but has only 8 characters, so nothing is sent.
				if (charSequence != null && charSequence.length() > 7) {
					String numberHead = charSequence.toString().substring(0, 1);
					if (("1".equals(numberHead) && charSequence.length() == 11)
							|| (!"1".equals(numberHead) && charSequence.length() == 8)) {
						HttpForServer.getInstance().getAddress(getActivity(), handler,
								charSequence.toString(), 1, ((BaseActivity) getActivity()).loading);
					}
				}
			}
		});
		off_edit_money = (EditText) view.findViewById(R.id.et_bill_ammount);
		off_daishou_check = (CheckBox) view.findViewById(R.id.ck_is_dianfu);
		off_address = (EditText) view.findViewById(R.id.et_receiver_address);
		off_yijian_edit = (EditText) view.findViewById(R.id.et_remark);
	}

	/** 选中第 position 个平台页：线下平台显示单个订单表单，其他平台显示平台单号行 */
	private void showPage(int position) {
		// Kept in a static field so the 10001 case can reselect this tab after the view is
		// recreated.
		currentPage = position;
		platform = platforms.get(position);
		boolean offline = String.valueOf(Constant.XIANXIA).equals(platform.getPlatform_id());
		ll_offline.setVisibility(offline ? View.VISIBLE : View.GONE);
		ll_platform_rows.setVisibility(offline ? View.GONE : View.VISIBLE);
	}

	private void sendOffLine() {
		// An empty required field stops the send here, before the button is disabled, so no reset
		// is needed.
		if (StringUtil.isEnptyEditText(edit_phonenumber, "请输入手机号码")
				|| StringUtil.isEnptyEditText(off_edit_money, "请输入订单金额")
				|| StringUtil.isEnptyEditText(off_address, "请输入送货地址")) {
			return;
		}
		off_fa_btn.setText("发单中...");
		off_fa_btn.setClickable(false);
		// With MyApplication.iskey set, the address is geocoded first and the order is sent from
		// the callback with its coordinates; otherwise it is sent at once with 0.0, 0.0.
		if (MyApplication.iskey) {
			GeoRequest request = new GeoRequest();
			request.setAddress(off_address.getText().toString());
			request.setCallback(new GeoCallback() {

				@Override
				public void callbackGeo(double lat, double lon) {
					sendBill(lat, lon);
				}
			});
			request.search(off_address.getText().toString());
		} else {
			sendBill(0.0, 0.0);
		}
	}

	private void sendBill(double lat, double lon) {
		// The collect checkbox is sent as "1" when checked and "2" otherwise.
		HttpForServer.getInstance().sendBill(getActivity(),
				off_edit_money.getText().toString(),
				off_daishou_check.isChecked() ? "1" : "2",
				edit_phonenumber.getText().toString(),
				off_address.getText().toString(),
				null,
				off_yijian_edit.getText().toString(), lat, lon,
				handler, ((BaseActivity) getActivity()).loading);
	}

	private void sendList(String platformId) {
		List<PaymentSerial> list = new ArrayList<PaymentSerial>();
		// Every row is converted in screen order, empty ones included;
		// StringUtil.removeTrailingEmpty is then applied to the list before it is sent.
		for (FormViews row : rows) {
			list.add(StringUtil.toPaymentSerial(row.getPrimaryInput(), row.getSecondaryInput(), row.getStatusView()));
		}
		StringUtil.removeTrailingEmpty(list);
		off_fa_btn.setText("发单中...");
		off_fa_btn.setClickable(false);
		HttpForServer.getInstance().sendBillList(getActivity(), list, platformId, handler,
				((BaseActivity) getActivity()).loading);
	}

	/**
	 * Undoes the sending state that sendOffLine and sendList set.
	 */
	private void resetButton() {
		off_fa_btn.setClickable(true);
		off_fa_btn.setText("发单");
	}

	/** 代收标记：选中时 toPaymentSerial 取 "1"，否则 "2" */
	private void setCollect(TextView view, boolean selected) {
		view.setSelected(selected);
		// setCompoundDrawables draws nothing without bounds, so the bounds are set from the
		// drawable's minimum size first.
		Drawable drawable = getResources().getDrawable(selected ? R.drawable.ic_sfds_ : R.drawable.ic_sfds);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		view.setCompoundDrawables(null, null, drawable, null);
	}

	@Override
	public void ChangeTitle() {
		// nonet is null until onCreateView runs, so calls made before that change nothing.
		if (nonet != null) {
			if (HomeActivity.isHasNet) {
				nonet.setVisibility(View.GONE);
			} else {
				nonet.setVisibility(View.VISIBLE);
			}
		}
	}
}
