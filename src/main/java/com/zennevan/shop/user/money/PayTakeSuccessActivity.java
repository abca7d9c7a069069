/*
 * Shows the result screen after a withdrawal or recharge, reading type and amount from the intent
 * extras. Any extras set the application-wide isPay flag, which UserMoneyActivity's onResume
 * checks to reload shop info. Both back controls finish the screen.
 */
package com.zennevan.shop.user.money;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.common.MyApplication;
import com.zennevan.shop.home.BaseActivity;

public class PayTakeSuccessActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backImage;

	private TextView titleView, backTextView, moneyView, statusView;

	private ImageView successImage;

	@Override
	protected int getLayout() {
		return R.layout.activity_pay_take_success;
	}

	@Override
	protected void initUI(View view) {
		backImage = (ImageView) view.findViewById(R.id.activity_back);
		titleView = (TextView) view.findViewById(R.id.tv_left);

		backTextView = (TextView) view.findViewById(R.id.pay_take_back);
		moneyView = (TextView) view.findViewById(R.id.pay_success_money);
		statusView = (TextView) view.findViewById(R.id.pay_success_text);

		successImage = (ImageView) view.findViewById(R.id.pay_success_img);

		backImage.setOnClickListener(this);
		backTextView.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The flag is set whenever extras exist, before type or amount is checked, so even an
			// empty bundle marks a payment.
			MyApplication.getInstance().isPay = true;
			// Type "1" means a withdrawal; any other value, including a missing type, is shown as
			// a recharge.
			if ("1".equals(bundle.getString("type"))) {
				titleView.setText("余额提现");
				String amount = bundle.getString("amount");
				// With no amount, the layout's default money and status texts stay in place.
				if(!TextUtils.isEmpty(amount)){
					moneyView.setText("提现金额: " + amount+"元");
					statusView.setText("提现申请已提交");
				}
			}else{
				titleView.setText("充值");
				String amount =bundle.getString("amount");
				if (!TextUtils.isEmpty(amount)){
					moneyView.setText("充值金额: " +amount +"元");
					statusView.setText("充值成功");
				}
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		// Only the back text and the back image are registered here, and both close the screen.
		if (v == backTextView) {
			finish();
		} else if (backImage == v) {
			finish();
		}
	}

}
