/*
 * About screen. It sets the page title, shows the app version prefixed with V, and labels or hides
 * the environment line by comparing fixed address strings. The back image closes the screen
 * through FinishClickListener.
 */
package com.zennevan.shop.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.home.BaseActivity;
import com.zennevan.shop.util.common.AndroidUtil;

public class WeActivity extends BaseActivity {

	@Override
	protected int getLayout() {
		return R.layout.activity_we;

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initUI(View layout) {
		ImageView back = (ImageView) layout.findViewById(R.id.activity_back);
		TextView tvLeft = (TextView) layout.findViewById(R.id.tv_left);
		tvLeft.setText("关于我们");
		TextView tv_vcode = (TextView) layout.findViewById(R.id.vcode);
		tv_vcode.setText("V" + AndroidUtil.getVersionName(this));

		TextView tv_vcode_model = (TextView) layout
				.findViewById(R.id.vcode_model);
		// Both sides of each comparison are constant strings, so the result never changes at run
		// time; with the values shown, neither matches and the environment label is hidden.
		if ("http://192.168.1.3/rest".equals("http://api.shop.example/rest")) {
			tv_vcode_model.setText("本地环境");
		} else if ("http://testapi.shop.example/rest".equals("http://api.shop.example/rest")) {
			tv_vcode_model.setText("测试环境");
		} else {
			tv_vcode_model.setVisibility(View.GONE);
		}

		back.setOnClickListener(new FinishClickListener(this));
	}
}
