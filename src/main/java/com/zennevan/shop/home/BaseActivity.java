/*
 * Builds the shared frame that every screen here sits in. onCreate shows activity_base and then
 * asks the subclass for its layout id. setContentLayout inflates that layout, lets initUI bind
 * views and initData start loading, and only then adds the view to ly_content. An update check
 * posts its reply to baseHandler, which shows a reusable confirm dialog. Confirming starts an
 * ApkDownloader tied to this activity, which onDestroy releases.
 */
package com.zennevan.shop.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.zennevan.shop.R;
import com.zennevan.shop.model.AppUpdateInfo;
import com.zennevan.shop.model.PushMessage;
import com.zennevan.shop.common.Constant;
import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.common.MyApplication;
import com.zennevan.shop.util.download.ApkDownloader;
import com.zennevan.shop.util.common.ActivityManager;
import com.zennevan.shop.util.common.AndroidUtil;
import com.zennevan.shop.util.common.ConfirmDialog;
import com.zennevan.shop.util.common.ConfirmDialog.ClickListenerInterface;
import com.zennevan.shop.util.common.LoadingDialog;
import com.zennevan.shop.util.common.StringUtil;

/**
 * Base for every screen: it inflates the subclass layout into ly_content and registers the
 * activity with ActivityManager; a resumed activity becomes the application's current activity.
 */
public abstract class BaseActivity extends FragmentActivity {
	private LinearLayout ly_content;
	private View contentView;
	/**
	 * Public so subclasses can pass it to HttpForServer requests, as CourierActivity does with
	 * getCourierList.
	 */
	public LoadingDialog loading;
	/**
	 * Static, so a single flag is shared by every screen in the process: once any activity's
	 * lookUpdateApk has set it, later calls on any activity send no request.
	 */
	public static boolean isUpdateApp=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is set, so this call has to stay ahead
		// of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_base);
		ly_content=(LinearLayout) findViewById(R.id.ly_content);
		loading=new LoadingDialog();
		ActivityManager.getAppManager().addActivity(this);
		
		int layoutId=getLayout();
		setContentLayout(layoutId);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.getInstance().setCurrentActivity(this);
	}
	@Override
	public void finish() {
		// Removing here as well as in onDestroy drops the activity from the stack as soon as it
		// is finished; one destroyed by the system without finish goes in onDestroy.
		ActivityManager.getAppManager().removeActivity(this);
		super.finish();
	}

	public void setContentLayout(int layoutId) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with no parent drops the XML root's layout parameters, which is why
		// MATCH_PARENT parameters are set by hand before the view is added.
		contentView = inflater.inflate(layoutId, null);
		// initUI and initData run while the view is still detached, so subclasses find their views
		// and start requests before it is attached to ly_content.
		initUI(contentView);
		initData();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(params);
		contentView.setBackgroundDrawable(null);
		if (ly_content != null) {
			ly_content.addView(contentView);
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager.getAppManager().removeActivity(this);
		// The downloader is released with the screen that started it; closing another screen
		// leaves a running download alone.
		if(ApkDownloader.getInstance()!=null && ApkDownloader.getInstance().getContext()==this){
			ApkDownloader.getInstance().cleanup();
		}
	}


	protected abstract int getLayout();

	protected abstract void initUI(View contentView);

	protected abstract void initData();
	
	/**
	 * Created without a Looper, so it is bound to the thread constructing the activity, the main
	 * thread. Codes other than FLAG_UPDATEAPP are ignored.
	 */
	protected Handler baseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.FLAG_UPDATEAPP:// 获取更新信息成功
				AppUpdateInfo app=(AppUpdateInfo) msg.obj;
				downLoadApk(app);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 查看更新
	 */
	public void lookUpdateApk(boolean isForce){
		// The flag is set to true before the request is sent, so a call made while a check is
		// pending, or after one has run, does nothing.
		if(!BaseActivity.isUpdateApp){
			BaseActivity.isUpdateApp=!BaseActivity.isUpdateApp;
			int version=AndroidUtil.getVersionCode(this);
			String version_name=AndroidUtil.getVersionName(this);
			HttpForServer.getInstance().UpdateApp(this, version, version_name, baseHandler, null);
		}
	}
	ConfirmDialog dialog;
	ApkDownloader download_dialog;
	String download_url;
	/**
	 * The confirm dialog is built once and reused. Its listener reads download_url at click time,
	 * so it uses the file from the latest update info.
	 */
	public void downLoadApk(AppUpdateInfo app){
		if(app != null){
			if(dialog == null){
				dialog = new ConfirmDialog(BaseActivity.this,null,"确定","取消");
				dialog.setClicklistener(new ClickListenerInterface() {
					
					@Override
					public void doConfirm() {
						Constant.IsDownLoad=false;
						Constant.isHasUpdate=false;
						if(dialog != null){
							dialog.cancel();
							// One downloader per activity, created with this activity as its
							// context so onDestroy can recognise and release it.
							if (download_dialog == null) {
								download_dialog = new ApkDownloader(BaseActivity.this);
							}
							// With an empty file URL the dialog just closes.
							if (!StringUtil.isEmpty(download_url)) {
								download_dialog.startDownload(download_url);
							}
						}
					}
					
					@Override
					public void doCancel() {
						Constant.IsDownLoad=false;
						if(dialog != null)
							dialog.cancel();
					}
				});
			}
			dialog.setDesc(app.getDescription());
			download_url = app.getFile();
			// An Is_reload of "1" or "2" picks the dialog's reload mode; any other value keeps the
			// mode an earlier call set.
			if("1".equals(app.getIs_reload())){
				dialog.setIsReLoad(false);
			}else if("2".equals(app.getIs_reload())){
				dialog.setIsReLoad(true);
			}
			dialog.setTextVisiable();
			dialog.show();
			// Both flags stay true while the dialog is open. Confirm clears both, while cancel
			// clears only IsDownLoad and leaves isHasUpdate true.
			Constant.isHasUpdate=true;
			Constant.IsDownLoad=true;
		}
		
	}
	
	
	public void showNewsDialog(final PushMessage msg){
		final ConfirmDialog dialog = new ConfirmDialog(BaseActivity.this,null,"去查看","以后再看");
		dialog.setIsReLoad(true);
		dialog.setDesc(msg.getTitle());
		dialog.setClicklistener(new ClickListenerInterface() {
			
			@Override
			public void doConfirm() {
				dialog.cancel();
				Intent mIntent=new Intent(BaseActivity.this,XJSMessageDetail.class);
				// The message travels under the key "recevier", so a reader must use that exact
				// spelling. putExtra needs PushMessage to be Serializable or Parcelable.
				mIntent.putExtra("recevier", msg);
				startActivity(mIntent);
			}
			
			@Override
			public void doCancel() {
				dialog.cancel();
			}
		});
		dialog.show();
	}
}
