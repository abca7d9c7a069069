/*
 * Drives the shop owner's personal-center screen: it shows shop name, branch and balance, opens
 * other screens from the menu rows, lets the owner bind platforms, checks for app updates and logs
 * the owner out. Every network request is given the handler below, and the handler's cases drive
 * the results into the views, the platform dialog or the update dialog. Each onResume finds the
 * views and sets the listeners first, because replies to the requests it then sends write into
 * those views. The list of all platforms is fetched only while platformList_all is null and is
 * reused afterwards. On each resume the fragment registers itself as the application's push
 * receiver, so pushes can refresh the balance or show the message dot.
 */
package com.zennevan.shop.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennevan.shop.R;
import com.zennevan.shop.callback.PushCallback;
import com.zennevan.shop.common.Constant;
import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.common.MyApplication;
import com.zennevan.shop.model.AppUpdateInfo;
import com.zennevan.shop.model.Platform;
import com.zennevan.shop.model.PushMessage;
import com.zennevan.shop.model.ShopInfo;
import com.zennevan.shop.user.OpinionActivity;
import com.zennevan.shop.user.PasswordModifyActivity;
import com.zennevan.shop.user.UserLoginActivity;
import com.zennevan.shop.user.WeActivity;
import com.zennevan.shop.user.money.UserMoneyActivity;
import com.zennevan.shop.util.download.ApkDownloader;
import com.zennevan.shop.util.common.AndroidUtil;
import com.zennevan.shop.util.common.ConfirmDialog;
import com.zennevan.shop.util.common.SharedValueUtil;
import com.zennevan.shop.util.common.StringUtil;
import com.zennevan.shop.util.toast.ToastUtil;
import com.zennevan.shop.widget.NoUnderlineSpan;
import com.zennevan.shop.widget.dialog.DialogCallback;
import com.zennevan.shop.widget.dialog.DialogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * 个人中心
 *
 *
 */
public class UserHomeFragment extends BaseFragment implements
		ConfirmDialog.ClickListenerInterface,DialogCallback,PushCallback {

	/**
	 * Filled again by init on every resume, so they stay null until the first resume.
	 */
	private TextView tv_shop_name, tv_balance, tv_branchName;
	private LinearLayout ll_binding, ll_password, ll_opinion,
			ll_exit, ll_statistical, ll_money,ll_we,ll_msg;
	private TextView tv_we_phone,nonet;
	private RelativeLayout ll_update;
	private DialogManager manager;

	/**
	 * Built on the first update reply and reused afterwards; download_url keeps the file from the
	 * latest reply for doConfirm.
	 */
	private ConfirmDialog dialog;
	private ApkDownloader download_dialog;
	private String download_url;

	/**
	 * update_tip follows the application's pending-update flag; update_tip_ follows
	 * Constant.IsShow, the unread-message flag.
	 */
	ImageView update_tip ,update_tip_;

	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept so init can look up child views on every resume.
		view = inflater.inflate(R.layout.fragment_user_home, container, false);
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		// init must run before loading, because loading's replies reach initData, which writes
		// into the views that init looks up.
		init();
		ChangeTitle();
		loading();
	}
	@Override
	public void ChangeTitle() {
		// nonet is null until init has run, so a call before the first resume does nothing.
		if(nonet!=null){
			if (HomeActivity.isHasNet){
				nonet.setVisibility(View.GONE);
			}else {
				nonet.setVisibility(View.VISIBLE);
			}
		}
	}
	private void init() {
		nonet = (TextView) view.findViewById(R.id.nonet);
		tv_balance = (TextView) view.findViewById(R.id.tv_balance);
		tv_shop_name = (TextView) view.findViewById(R.id.tv_shopName);
		tv_branchName = (TextView) view.findViewById(R.id.tv_branchName);
		ll_binding = (LinearLayout) view.findViewById(R.id.ll_binding);
		ll_password = (LinearLayout) view.findViewById(R.id.ll_password);
		ll_opinion = (LinearLayout) view.findViewById(R.id.ll_opinion);
		ll_update = (RelativeLayout) view.findViewById(R.id.ll_update);
		ll_msg = (LinearLayout) view.findViewById(R.id.ll_msg);
		update_tip = (ImageView) view.findViewById(R.id.update_tip);
		update_tip_= (ImageView) view.findViewById(R.id.update_tip_);
		// The dot stays visible until the update row is tapped, which clears both the dot and the
		// flag.
		if (MyApplication.getInstance().getIsUpdate()) {
			update_tip.setVisibility(View.VISIBLE);
		}else {
			update_tip.setVisibility(View.GONE);
		}
		ll_money = (LinearLayout) view.findViewById(R.id.ll_money);
		ll_statistical = (LinearLayout) view.findViewById(R.id.ll_statistical);

		ll_exit = (LinearLayout) view.findViewById(R.id.ll_exit);
		ll_we = (LinearLayout) view.findViewById(R.id.ll_we);
		tv_we_phone = (TextView) view.findViewById(R.id.tv_we_phone);
		NoUnderlineSpan noUnderLine = new NoUnderlineSpan();
		// The span is applied only when the text is already Spannable; plain text is left as it
		// is.
		if (tv_we_phone.getText() instanceof Spannable) {
			Spannable phoneText = (Spannable) tv_we_phone.getText();
			phoneText.setSpan(noUnderLine, 0, phoneText.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		ll_binding.setOnClickListener(clickListener);
		ll_password.setOnClickListener(clickListener);
		ll_opinion.setOnClickListener(clickListener);
		ll_update.setOnClickListener(clickListener);
		ll_we.setOnClickListener(clickListener);
		ll_exit.setOnClickListener(clickListener);
		ll_statistical.setOnClickListener(clickListener);
		ll_msg.setOnClickListener(clickListener);
		ll_money.setOnClickListener(clickListener);

		// Cleared by tapping the message row here, or by the message screen when it resumes.
		if (Constant.IsShow) {
			update_tip_.setVisibility(View.VISIBLE);
		}else {
			update_tip_.setVisibility(View.GONE);
		}

		// A later registration, for example by the message screen, replaces this one, and the next
		// resume takes the slot back.
		MyApplication.getInstance().setIPushCallBack(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A destroyed fragment has no screen to refresh for a push.
		if (MyApplication.getInstance().getIPushCallBack() == this) {
			MyApplication.getInstance().setIPushCallBack(null);
		}
	}


	/**
	 * Balance is shown with the 元 suffix, so 12.5 becomes "12.5元"; for logic type "city" the
	 * binding row is hidden, and nothing here makes it visible again.
	 */
	final void initData(ShopInfo info) {
		tv_shop_name.setText(info.getShop_name());
		tv_branchName.setText(info.getBranch_name());
		tv_balance.setText(info.getValid_balance() + "元");
		if ("city".equals(info.getLogic_type())) {
			ll_binding.setVisibility(View.GONE);
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent intent = null;
			switch (view.getId()) {

			case R.id.ll_money:// 财务记录
				intent = new Intent(getActivity(), UserMoneyActivity.class);
				startActivity(intent);
				break;

			case R.id.ll_statistical:// 统计
				intent = new Intent(getActivity(), OrderStatisticalActivity.class);
				startActivity(intent);
				break;

			case R.id.ll_msg:
				// The global flag is cleared too, otherwise the next resume would show the dot
				// again.
				Constant.IsShow = false;
				update_tip_.setVisibility(View.GONE);
				intent = new Intent(getActivity(), XJSMessageActivity.class);
				startActivity(intent);
				break;

			case R.id.ll_binding:// 绑定平台
				// This asks for the platforms already bound; the reply (what 10001) opens the
				// dialog through initPlatformData, which also needs the full list that loading
				// requested.
				HttpForServer.getInstance().getPlatformList(getActivity(),handler,((BaseActivity)getActivity()).loading);
				break;
			case R.id.ll_opinion:// 意见反馈
				intent = new Intent(getActivity(), OpinionActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_password:// 修改密码
				intent = new Intent(getActivity(),PasswordModifyActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_update:
				update_tip.setVisibility(View.GONE);
				// The flag is cleared before checking; the result comes back as FLAG_UPDATEAPP
				// (show dialog) or 10005 (no new version toast).
				MyApplication.getInstance().setIsUpdate(false);
				new CheckUpdateTask().execute();
				break;
			case R.id.ll_we:
				intent = new Intent(getActivity(), WeActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_exit:
				// 注销
				getManager().showCancelAccountDialog();
				break;

			default:
				break;
			}
		}
	};

	private void getShopInfo() {
		HttpForServer.getInstance().getShopInfo(getActivity(), handler, ((BaseActivity)getActivity()).loading);
	}

	/** 注销操作 */
	@Override
	public void callBack(Object obj, int type, int flag) {

		// Logout ignores its arguments: it blanks the stored shop id, session, info and password,
		// and the UPDATETIME shared value, then opens login and sends the order list back to page
		// 0.
		MyApplication.getInstance().setShopId("");
		MyApplication.getInstance().setShopSession("");
		MyApplication.getInstance().setShopInfo("");
		MyApplication.getInstance().setPassword("");
		SharedValueUtil.saveSharedString(MyApplication.getInstance().getApplicationContext(),
				"UPDATETIME", "");
		Intent loginIntent = new Intent(getActivity(), UserLoginActivity.class);
		startActivity(loginIntent);
		OrderFragment.currentPage = 0;
	}
	/**
	 * One dialog manager per fragment, created on first use, with this fragment as its callback.
	 */
	public DialogManager getManager() {
		if (manager == null) {
			manager = new DialogManager(getActivity());
			manager.setCallBack(this);
		}
		return manager;
	}

	/**
	 * Returns nothing and has no post-execute step; the update result reaches the UI only as a
	 * handler message.
	 */
	private class CheckUpdateTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			int code = AndroidUtil.getVersionCode(getActivity());
			String version = AndroidUtil.getVersionName(getActivity());
			HttpForServer.getInstance().UpdateApp(getActivity(), code, version, handler, null);
			return null;
		}

	}

	/**
	 * Full list from FLAG_PLATFORM_ALL; the bound list from message 10001.
	 */
	List<Platform> platformList_all = null;
	List<com.zennevan.shop.model.Platform> platformList = null;
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {

			case Constant.FLAG_FAILURE:// 网络异常
				// Offline is already shown by the nonet banner, so the toast appears only while
				// the home screen reports a connection.
				if (HomeActivity.isHasNet) {
					ToastUtil.show(getActivity(), "网络异常");
				}
				break;
			case Constant.FLAG_ERROR:
				String errormsg = msg.obj.toString();
				ToastUtil.show(getActivity(), errormsg);
				break;
			case Constant.FLAG_ERROR_PARSE:// 解析错误
				ToastUtil.show(getActivity(), "解析错误");
				break;
			case Constant.FLAG_GET_INFO:// 店铺信息
				// This message carries no payload; the fresh shop info is read back from the
				// application.
				ShopInfo info = MyApplication.getInstance().getShopInfo();
				initData(info);
				break;

			case Constant.FLAG_PLATFORM_ALL:// 所有平台列表
				// Only stored; the dialog opens later, when the bound list arrives.
				platformList_all = (List<Platform>) msg.obj;

				break;
			case 10001:// 当前平台列表
				platformList = (List<com.zennevan.shop.model.Platform>) msg.obj;
				initPlatformData();
				break;
			case Constant.FLAG_PLATFORM_BIND:// 绑定平台
				ToastUtil.show(getActivity(), "平台绑定成功");
				break;
			case Constant.FLAG_UPDATEAPP:
				AppUpdateInfo updateInfo = (AppUpdateInfo) msg.obj;
				updateApp(updateInfo);
				break;
			case 10005:
				ToastUtil.show(getActivity(), "没有新版本");
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Does nothing unless both lists are loaded. Example: all = [A, B, C] and bound = [B] give A =
	 * "2", B = "1", C = "2", which are the states the dialog starts with.
	 */
	final void initPlatformData() {
		if (platformList != null) {
			if(platformList_all!=null){
				for (int i = 0; i < platformList_all.size(); i++) {
					Platform platform = platformList_all.get(i);
					// Reset first, because the same platform objects are reused each time the row
					// is tapped and would otherwise keep last time's marks.
					platform.setIs_enabled("2");// 2号为没被选中
				}
				for (int i = 0; i < platformList.size(); i++) {
					com.zennevan.shop.model.Platform boundPlatform = platformList.get(i);
					for (int j = 0; j < platformList_all.size(); j++) {
						Platform platform = platformList_all.get(j);
						if (boundPlatform.getPlatform_id().equals(
								platform.getPlatform_id())) {
							platform.setIs_enabled("1");// 1号为被选中
						}
					}

				}
				// A separate local manager whose callback handles binding, so the logout callback
				// on the field's manager is untouched.
				DialogManager manager = new DialogManager(
						(BaseActivity) getActivity());
				manager.setCallBack(new DialogCallback() {

					@Override
					public void callBack(Object obj, int type, int flag) {

						Map<Integer, Platform> map = (Map<Integer, Platform>) obj;
						List<String> platform_id_list = new ArrayList<String>();
						for (int key : map.keySet()) {
							Platform platform = map.get(key);
							if (platform.getIs_enabled().equals("1")) {// 遍历出选中的平台
								platform_id_list.add(map.get(key)
										.getPlatform_id());
							}
						}
						if (platform_id_list.size() > 0) {
							// The ids are sent as the list's toString form; selecting A and C
							// sends "[A, C]".
							HttpForServer.getInstance().bindPlatform(getActivity(),handler,
									platform_id_list.toString(),
									((BaseActivity) getActivity()).loading);
						} else {
							ToastUtil.show( getActivity(),"您还没有选择平台", Toast.LENGTH_SHORT);
						}
					}
				});
				manager.showPlatformDialog(platformList_all);
			}

		}
	}

	/**
	 * Shop info is refreshed on every resume; the full platform list is fetched only until one has
	 * arrived.
	 */
	private void loading() {
		getShopInfo();
		if (platformList_all == null) {
			HttpForServer.getInstance().getPlatformListALL(getActivity(), handler, ((BaseActivity) getActivity()).loading);
		}
	}

	/**
	 * A null reply is ignored. is_reload "1" makes the dialog cancelable and "2" forces the
	 * update; any other value leaves the reused dialog as it was last set.
	 */
	final void updateApp(AppUpdateInfo info) {
		if (info != null) {
			if (dialog == null) {

				dialog = new ConfirmDialog(getActivity(), "确定是否更新", "确定", "取消");
				dialog.setClicklistener(this);
			}
			dialog.setDesc(info.getDescription());
			download_url = info.getFile();

			if ("1".equals(info.getIs_reload())) {
				// 可取消
				dialog.setIsReLoad(false);

			} else if ("2".equals(info.getIs_reload())) {
				// 强制更新
				dialog.setIsReLoad(true);
			}
			dialog.setTextVisiable();
			dialog.show();

		}

	}

	@Override
	public void doConfirm() {
		// The download starts only when the latest reply gave a non-empty file address; the
		// downloader is created once and reused.
		if (dialog != null) {
			dialog.cancel();
			// 发起更新操作
			if (download_dialog == null) {
				download_dialog = new ApkDownloader(getActivity());
			}
			if (!StringUtil.isEmpty(download_url))
				download_dialog.startDownload(download_url);
		}

	}

	@Override
	public void doCancel() {
		if (dialog != null)
			dialog.cancel();

	}

	@Override
	public void pushCallBack(PushMessage pushMessage) {
		// Type 6 pushes refresh the shop info, for example the balance; any other push, or a null
		// push, shows the message dot, but only if init has already found it.
		if (pushMessage != null){
			if (pushMessage.getType() == 6){
				getShopInfo();
			}else {
				if(update_tip_!=null){
					update_tip_.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if(update_tip_!=null) {
				update_tip_.setVisibility(View.VISIBLE);
			}
		}
	}
}
