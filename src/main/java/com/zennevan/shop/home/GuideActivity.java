/*
 * Runs the first-launch guide: three inflated pages in a ViewPager, with a row of dots tracking
 * the selected page. When the user drags past the last page, it opens HomeActivity if the shop
 * session, shop id and expiry time are all set and DateUtill.diff accepts the expiry. Otherwise it
 * opens the login screen. It then closes itself and saves "HadUsed" in shared values.
 */
package com.zennevan.shop.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennevan.shop.R;
import com.zennevan.shop.common.MyApplication;
import com.zennevan.shop.home.adapter.ViewPagerAdapter;
import com.zennevan.shop.user.UserLoginActivity;
import com.zennevan.shop.util.common.DateUtill;
import com.zennevan.shop.util.common.SharedValueUtil;
import com.zennevan.shop.util.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * app导航欢迎页
 */
public class GuideActivity extends BaseActivity implements OnPageChangeListener {

	private ViewPager vp;
	private ViewPagerAdapter vpAdapter;
	private List<View> views;

	// 底部小点图片
	private ImageView[] dots;

	// 记录当前选中位置
	private int currentIndex;

	@Override
	protected void initUI(View contentView) {
		initViews(contentView);
		initDots(contentView);
	}

	/**
	 * 初始化布局
	 */
	private void initViews(View contentView) {
		LayoutInflater inflater = LayoutInflater.from(this);

		views = new ArrayList<View>();
		// 初始化引导图片列表
		views.add(inflater.inflate(R.layout.activity_guide_one, null));
		views.add(inflater.inflate(R.layout.activity_guide_two, null));
		views.add(inflater.inflate(R.layout.activity_guide_three, null));
		// 初始化Adapter
		vpAdapter = new ViewPagerAdapter(views, this);
		vp = (ViewPager) contentView.findViewById(R.id.viewpager);
		vp.setAdapter(vpAdapter);
		// 绑定回调
		vp.setOnPageChangeListener(this);
	}

	/**
	 * 初始化底部小圆点
	 */
	private void initDots(View contentView) {
		LinearLayout dotsLayout = (LinearLayout) contentView.findViewById(R.id.ll);

		// The dot array follows the page count, so the ll layout needs at least that many
		// children, three here.
		dots = new ImageView[views.size()];

		// 循环取得小点图片
		for (int i = 0; i < views.size(); i++) {
			dots[i] = (ImageView) dotsLayout.getChildAt(i);
			dots[i].setEnabled(true);// 都设为灰色
		}

		currentIndex = 0;
		dots[currentIndex].setEnabled(false);// 设置为白色，即选中状态
	}

	/**
	 * 设置当前的小点的位置
	 */
	private void setCurrentDot(int position) {
		// Out-of-range positions and a repeat of the current page are ignored, so only one dot is
		// disabled at a time.
		if (position < 0 || position > views.size() - 1
				|| currentIndex == position) {
			return;
		}

		dots[position].setEnabled(false);
		dots[currentIndex].setEnabled(true);

		currentIndex = position;
	}

	// 当滑动状态改变时调用
	@Override
	public void onPageScrollStateChanged(int state) {
		// States are collected only while the last page, index 2, is current. A drag there that
		// cannot move records DRAGGING and then IDLE, so the second state is IDLE and the guide
		// ends. A swipe back changes the page, and onPageSelected clears the list.
		if (currentIndex == 2) {
			scrollStates.add(new Integer(state));
			if (scrollStates.size() == 2 && scrollStates.get(1) == ViewPager.SCROLL_STATE_IDLE) {
				goHome();
				setGuided();
			}
			// Each IDLE ends one gesture, so clearing here lets the next gesture count from zero.
			if (state == ViewPager.SCROLL_STATE_IDLE)
				scrollStates.clear();
		}
	}

	// 当当前页面被滑动时调用
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	// 当新的页面被选中时调用
	@Override
	public void onPageSelected(int position) {
		// 设置底部小点选中状态
		scrollStates.clear();
		setCurrentDot(position);
	}

	/**
	 * 设置已经引导
	 */
	private void setGuided() {
		// Runs after goHome has called finish; finish only schedules the close, so the value is
		// still saved.
		SharedValueUtil.saveSharedString(getApplicationContext(), "HadUsed",
				"100");
	}

	private void goHome() {
		String expire_time = MyApplication.getInstance()
				.getSession_expire_time();
		String shopDId = MyApplication.getInstance().getShopSession();
		String shopId = MyApplication.getInstance().getShopId();
		Intent intent = null;
		if (!StringUtil.isEmpty(shopDId) && !StringUtil.isEmpty(shopId)
				&& !StringUtil.isEmpty(expire_time)
				&& DateUtill.diff(expire_time)) {
			// 如果session没有过期，需要进入主界面
			intent = new Intent(GuideActivity.this, HomeActivity.class);
		} else {
			intent = new Intent(GuideActivity.this, UserLoginActivity.class);
		}
		startActivity(intent);
		finish();
	}

	private List<Integer> scrollStates;
	

	@Override
	protected int getLayout() {
		return R.layout.activity_guide;
		
	}

	@Override
	protected void initData() {
		// Created in initData, after initUI has attached the listener; it is used only by scroll
		// callbacks, which come once setup is done.
		scrollStates = new ArrayList<Integer>();
		
	}
}
