/*
 * Recharge screen: the user picks a preset amount in the grid or types one, chooses payType 2
 * (Alipay) or 3 (WeChat), and submits. Type 2 sends payAdd at once; type 3 first checks the
 * registered WeChat API, then asks the server for a prepay request, and launchWxPay hands the
 * returned fields to the WeChat SDK. The grid and input listeners share selectedIndex,
 * selectedAmountText and moneyList with this class, and every server reply goes to RechargeHandler
 * through payHandler.
 */
package com.zennevan.shop.user.money;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zennevan.shop.R;
import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.common.MyApplication;
import com.zennevan.shop.home.BaseActivity;
import com.zennevan.shop.home.WeixinResponse;
import com.zennevan.shop.home.adapter.SelectMoneyAdapter;
import com.zennevan.shop.util.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {

	private TextView backButton;

	GridView moneyGrid;
	EditText amountInput;
	private RelativeLayout alipayLayout;
	private CheckBox alipayCheck;
	private RelativeLayout wxLayout;
	private CheckBox wxCheck;

	private TextView submitButton;

	SelectMoneyAdapter moneyAdapter;
	List<String> moneyList;
	/**
	 * Chosen preset with its unit cut off, e.g. "300" for "300元"; set to empty when the input box
	 * is touched and null before any choice.
	 */
	String selectedAmountText;
	/**
	 * Amount last submitted; typed text takes priority over the grid choice.
	 */
	String amount = "0";

	/**
	 * Grid position of the chosen preset, or -1 when none is chosen or the input box was touched.
	 */
	public int selectedIndex = -1;

	private int payType = 2;// 2-支付宝，3-微信

	String payRequest = null;

	String orderId = null;

	Handler payHandler = new RechargeHandler(this); // 处理返回结果

	@Override
	protected int getLayout() {
		return R.layout.ui_recharge_activity;
	}

	@Override
	protected void initUI(View view) {
		backButton = (TextView) view.findViewById(R.id.tv_back);
		moneyGrid = (GridView) view.findViewById(R.id.gd_money);
		amountInput = (EditText) view.findViewById(R.id.et_money);
		alipayLayout = (RelativeLayout) view.findViewById(R.id.rl_zfb);
		alipayCheck = (CheckBox) view.findViewById(R.id.ck_selected_zfb);
		// Alipay starts checked to match the default payType of 2.
		alipayCheck.setChecked(true);
		wxLayout = (RelativeLayout) view.findViewById(R.id.rl_wx);

		wxCheck = (CheckBox) view.findViewById(R.id.ck_selected_wx);
		submitButton = (TextView) view.findViewById(R.id.btn_login);

		this.initAmountList();

		this.bindListeners();

		// 将该app注册到微信
		IWXAPI api = WXAPIFactory.createWXAPI(this.getApplicationContext(),
				"WX_APP_ID_PLACEHOLDER", false);
		// The API object is kept on MyApplication, and startWxPayIfReady and launchWxPay read it
		// back from there.
		MyApplication.getInstance().setWXApi(api);
		api.registerApp("WX_APP_ID_PLACEHOLDER");
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		moneyGrid.setOnItemClickListener(new RechargeItemClickListener(this));
		amountInput.setOnTouchListener(new RechargeTouchListener(this));
		alipayLayout.setOnClickListener(this);
		wxLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.btn_login:
			String moneyText = this.amountInput.getText().toString();
			if (TextUtils.isEmpty(moneyText)) {
				

				// An empty input falls back to the grid choice, which is null if nothing was ever
				// picked and empty after the input was touched; both are rejected below.
				amount = selectedAmountText;
			} else {
				

				amount = moneyText;
			}
			// Rejects a missing amount and the literal "0" only; text such as "0.0" passes this
			// check.
			if (TextUtils.isEmpty(amount) || "0".equals(amount)) {
				ToastUtil.show(this, "请输入充值金额");
				return;
			}
			// Only payType 2 and 3 send anything, and this class sets no other value.
			if (this.payType == 2) {
				HttpForServer.getInstance().payAdd(this, amount,
						this.payType, payHandler, loading);
			} else if (this.payType == 3) {
				this.startWxPayIfReady();
			}
			break;
		case R.id.rl_zfb:
			payType = 2;
			this.alipayCheck.setChecked(true);
			this.wxCheck.setChecked(false);
			break;
		case R.id.rl_wx:
			payType = 3;
			this.alipayCheck.setChecked(false);
			this.wxCheck.setChecked(true);
			break;
		}
	}

	private void initAmountList() {
		moneyList = new ArrayList<String>();
		moneyList.add("100元");
		moneyList.add("300元");
		moneyList.add("600元");
		moneyList.add("1000元");
		moneyList.add("2000元");
		moneyList.add("5000元");
		moneyList.add("10000元");
		moneyList.add("30000元");
		moneyAdapter = new SelectMoneyAdapter(this, moneyList);
		this.moneyGrid.setAdapter(moneyAdapter);
	}

	/**
	 * Asks the server for the payment data of orderId, with the reply going to payHandler.
	 */
	final void requestPayment() {
		HttpForServer.getInstance().payGet(this, orderId, payHandler, loading);
	}

	/**
	 * Three checks stop with a toast before any server call: no stored API, WeChat not installed,
	 * or pay API unsupported. The prepay request uses the amount set in onClick.
	 */
	public void startWxPayIfReady() {
		IWXAPI msgApi = MyApplication.getInstance().getApi();
		// check if wxapp has been installed
		if (msgApi == null) {
			Toast.makeText(this, "请清除缓存重新登录", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!msgApi.isWXAppInstalled()) {
			Toast.makeText(this, "没有安装微信", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!msgApi.isWXAppSupportAPI()) {
			Toast.makeText(this, "当前版本不支持支付功能", Toast.LENGTH_SHORT).show();
			return;
		}
		HttpForServer.getInstance().getWXRequest(this, amount, payType,
				payHandler, loading);
	}

	/**
	 * Copies the server's prepay fields into a PayReq and sends it with the stored API; any
	 * exception, such as from a null response or API, is logged and shown as a toast instead of
	 * ending the app.
	 */
	public void launchWxPay(WeixinResponse response) {
		try {
			PayReq req = new PayReq();
			req.appId = "WX_APP_ID_PLACEHOLDER";

			req.partnerId = response.getPartnerid();
			req.prepayId = response.getPrepayid();
			req.nonceStr = response.getNoncestr();
			req.timeStamp = response.getTimestamp();
			req.packageValue = response.getPackagevalue();
			req.sign = response.getSign();
			req.extData = "app data"; // 自定义字段
			MyApplication.getInstance().getApi().sendReq(req);
		} catch (Exception e) {
			Log.e("PAY_GET", "异常：" + e.getMessage());

			Toast.makeText(this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Runs the pay task for the given order info on a background thread.
	 * 
	 * @param orderInfo
	 */
	public void startBackgroundTask(final String orderInfo) {
		// Each call starts a new thread that nothing here joins or tracks.
		Runnable payCallbackOkRunnable = new PayRunnable(this, orderInfo);
		Thread payThread = new Thread(payCallbackOkRunnable);
		payThread.start();
	}

	/**
	 * Runs the check task on a background thread.
	 * 
	 * @param v
	 */
	public void check(View v) {
		// Each call runs CheckAccountRunnable on its own new thread.
		Runnable checkRunnable = new CheckAccountRunnable(this);

		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();
	}

}
