/*
 * Builds and shows the selection dialogs for one Activity: platform, shop type and cancel-reason
 * lists, a year/month/day picker, and an account-cancel prompt. Each show method fills a content
 * view and wires package-private listeners that hold this manager. It then shows the dialog built
 * by XjsDialogBuilder. Confirm listeners report through the single callBack field with a type code
 * (0 for account cancel, 1 for date, 2 for lists), so setCallBack must be called before any
 * confirm button is pressed.
 */
package com.zennevan.shop.widget.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.zennevan.shop.R;
import com.zennevan.shop.model.Platform;
import com.zennevan.shop.model.ReasonInfo;
import com.zennevan.shop.model.ServiceType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogManager {
    private Activity activity;
    public DialogManager(Activity activity){
        this.activity = activity;
    }

    /**
     * Copies list into a HashMap keyed by index; for example, [A, B] becomes {0: A, 1: B}, which
     * matches the adapter positions. An empty list gives an empty map, and a null list throws at
     * size(). The content is returned so the caller can reach it while the dialog is open.
     */
    public XjsPlatformDialogContent showPlatformDialog(List<Platform> list){
		XjsPlatformDialogContent view=new XjsPlatformDialogContent(activity);
		Map<Integer,Platform> map=new HashMap<Integer, Platform>();
		for(int i=0;i<list.size();i++){
			Platform platform= list.get(i);
			map.put(i,platform);
		}
		view.initData(map);
		XjsDialogBuilder builder = new XjsDialogBuilder(activity);
		builder.setHeight(230);
		builder.setTitle("平台选择");
		builder.setPositiveButton("确定",new PlatformConfirmListener(this, view));
		builder.setNegativeButton("取消",new PlatformCancelListener(this));
		builder.setContentView(view);
		builder.create().show();
		return view;
	}
    
    /**
     * Seeds the content with the starting date before showing it. requestCode goes to
     * DateConfirmListener and comes back in the callback unchanged.
     */
    public XjsDialogContent showDateDialog(int year,int month,int day,final int requestCode){
		final XjsDialogContent view=new XjsDialogContent(activity);
		XjsDialogBuilder builder = new XjsDialogBuilder(activity);
		builder.setHeight(270);
		builder.setTitle("时间选择");
		view.setXjsYear(year);
		view.setXjsMonth(month);
		view.setXjsDay(day);
		builder.setPositiveButton("确定",new DateConfirmListener(this, view, requestCode));
		builder.setNegativeButton("取消",new DateCancelListener(this));
		builder.setContentView(view);
		builder.create().show();
		return view;
	}
    
    /**
     * Uses an inflated static layout instead of a content class, so confirm has no data to pass
     * and reports null with type 0.
     */
    public void showCancelAccountDialog(){
        XjsDialogBuilder builder = new XjsDialogBuilder(activity);
        builder.setHeight(100);
        builder.setTitle("");
        builder.setPositiveButton("确定",new CancelAccountConfirmListener(this));
        builder.setNegativeButton("取消",new CancelAccountDismissListener(this));
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_zhuxiao, null);
        builder.setContentView(view);
        builder.create().show();
    }

	/**
	 * Shared by every confirm listener this manager creates. It is read at click time, so a later
	 * setCallBack also affects dialogs already on screen.
	 */
	DialogCallback callBack;
    public void setCallBack(DialogCallback callBack){
    	this.callBack = callBack;
    }
	
	/**
	 * Does the same index-keyed copy as showPlatformDialog, with ServiceType items and the
	 * shop-type content.
	 */
	public XjsShopTypeDialogContent showShopTypeDialog(List<ServiceType> list){
		XjsShopTypeDialogContent view=new XjsShopTypeDialogContent(activity);
		Map<Integer,ServiceType> map=new HashMap<Integer, ServiceType>();
		for(int i=0;i<list.size();i++){
			ServiceType shopType= list.get(i);
			map.put(i,shopType);
		}
		view.initData(map);
		XjsDialogBuilder builder = new XjsDialogBuilder(activity);
		builder.setHeight(230);
		builder.setTitle("店铺类型选择");
		builder.setPositiveButton("确定",new ShopTypeConfirmListener(this, view));
		builder.setNegativeButton("取消",new ShopTypeCancelListener(this));
		builder.setContentView(view);
		builder.create().show();
		return view;
	}
	
	/**
	 * Does the same index-keyed copy for ReasonInfo items; confirm returns the content's
	 * getMapValue result as type 2.
	 */
	public XjsCancelReasonDialogContent showCancelReasonDialog(List<ReasonInfo> list){
		XjsCancelReasonDialogContent view=new XjsCancelReasonDialogContent(activity);
		Map<Integer,ReasonInfo> map=new HashMap<Integer, ReasonInfo>();
		for(int i=0;i<list.size();i++){
			ReasonInfo cancelReasonInfo= list.get(i);
			map.put(i,cancelReasonInfo);
		}
		view.initData(map);
		XjsDialogBuilder builder = new XjsDialogBuilder(activity);
		builder.setHeight(230);
		builder.setTitle("取消理由");
		builder.setPositiveButton("确定",new CancelReasonConfirmListener(this, view));
		builder.setNegativeButton("取消",new CancelReasonCancelListener(this));
		builder.setContentView(view);
		builder.create().show();
		return view;
	}
}
