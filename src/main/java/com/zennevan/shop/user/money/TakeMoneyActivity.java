/*
 * Withdrawal screen: it shows the shop's valid balance from MyApplication, checks the typed amount
 * against that balance, and sends a withdraw request whose reply goes to TakeMoneyHandler.
 * initData writes to the views found in initUI and attaches the click listeners there, so it
 * depends on initUI having run first.
 */
package com.zennevan.shop.user.money;

import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.common.MyApplication;
import com.zennevan.shop.home.BaseActivity;
import com.zennevan.shop.util.toast.ToastUtil;

public class TakeMoneyActivity extends BaseActivity implements View.OnClickListener {

	private TextView submitButton;

	private TextView balanceView, titleView;
	EditText amountInput;

	private ImageView backImage;

	/**
	 * Upper limit for a withdrawal; stays "0" when shop info is missing, which makes every
	 * positive amount fail validation.
	 */
	private String maxBalance = "0";

	private Handler handler = new TakeMoneyHandler(this);

	@Override
	protected void initUI(View view) {
		backImage = (ImageView) view.findViewById(R.id.activity_back);
		titleView = (TextView) view.findViewById(R.id.tv_left);
		submitButton = (TextView) view.findViewById(R.id.sure_take_money);
		balanceView = (TextView) view.findViewById(R.id.take_money_sum);
		amountInput = (EditText) view.findViewById(R.id.take_money);
	};

	@Override
	protected void initData() {
		if (MyApplication.getInstance().getShopInfo() != null) {
			maxBalance = MyApplication.getInstance().getShopInfo()
					.getValid_balance();
			String text = "可提现金额:" + "<font color='#F78642'><b>"
					+ maxBalance + "</b></font>" + "元";
			balanceView.setText(Html.fromHtml(text));
		}

		titleView.setText("余额提现");
		backImage.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (backImage == v) {
			finish();
		} else if (submitButton == v) {
			if (this.validateAmount()) {
				// The trimmed text is sent, which matches the value parsed in validateAmount.
				HttpForServer.getInstance().withdraw(this,
						amountInput.getText().toString().trim(), handler,
						loading);
			}
		}
	}

	/**
	 * 验证输入提现金额
	 */
	private boolean validateAmount() {
		boolean result = false;
		// Checks run in order and the first failing one shows its toast: empty, the literal "0",
		// below 0.01, above maxBalance, or unparsable.
		if (TextUtils.isEmpty(this.amountInput.getText().toString())) {
			ToastUtil.show(this, "提现金额不能为空");
		} else if ("0".equals(this.amountInput.getText().toString().trim())) {
			ToastUtil.show(this, "提现金额不能为0元");
		} else {
			try {
				// The untrimmed text is parsed here; Double.parseDouble ignores leading and
				// trailing whitespace itself.
				double amount = Double.parseDouble(this.amountInput.getText()
						.toString());
				// E.g. "0.001" fails here, and so does "0.00", which parses to 0.
				if (amount < 0.01) {
					ToastUtil.show(this, "提现金额最小为0.01元");
				} else if (amount > Double.parseDouble(this.maxBalance)) {
					ToastUtil.show(this, "您当前可提现的最大金额为" + this.maxBalance + "元");
				} else {
					result = true;
				}
			} catch (Exception e) {
				ToastUtil.show(this, "提现金额输入有误");
			}
		}
		return result;
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_take_money;
	}
}
