/*
 * Final registration form for shop details. It takes the ShopEditInfo built on the earlier screens
 * from the intent and asks the server for shop types. The user picks a type through DialogManager,
 * and callBack records the choice. On submit, checkInputs copies the form into that object and
 * starts a geocoding search of the address, whose result goes to LocationCallbackImpl.
 * RegisterShopHandler and RegisterShopClickListener handle replies and taps.
 */
package com.zennevan.shop.user.register;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.home.BaseActivity;
import com.zennevan.shop.model.ServiceType;
import com.zennevan.shop.model.ShopEditInfo;
import com.zennevan.shop.util.location.GeoRequest;
import com.zennevan.shop.util.toast.ToastUtil;
import com.zennevan.shop.widget.dialog.DialogCallback;
import com.zennevan.shop.widget.dialog.DialogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RegisterShopActivity extends BaseActivity implements DialogCallback {

	private ImageView backButton;
	private TextView finishButton;
	private EditText shopNameInput;
	private EditText contactsInput;
	private EditText addressInput;
	private TextView typeView;
	private EditText orderCountInput;
	private LinearLayout typeLayout;
	private DialogManager typeDialog;
	List<ServiceType> typeList = new ArrayList<ServiceType>();

	/**
	 * A value of 0 means no type is chosen, and checkInputs rejects it. callBack sets it from the
	 * first enabled type.
	 */
	private int typeId = 0;
	/**
	 * Read from the intent in initData. checkInputs and callBack write into it, so it must be
	 * non-null before either runs.
	 */
	ShopEditInfo shopUser = null;

	Handler handler = new RegisterShopHandler(this);
	
	private View.OnClickListener clickListener=new RegisterShopClickListener(this);

	/**
	 * Checks the fields in order and toasts only the first missing one. On success it fills
	 * shopUser and starts the geocode search. Any location result reaches LocationCallbackImpl,
	 * not this method's return value.
	 */
	final boolean checkInputs() {
		boolean valid = false;
		if (TextUtils.isEmpty(shopNameInput.getText().toString())) {
			ToastUtil.show(getApplicationContext(), "请输入店铺名称");
		} else if (TextUtils.isEmpty(contactsInput.getText().toString())) {
			ToastUtil.show(getApplicationContext(), "请输入联系人");
		} else if (TextUtils.isEmpty(addressInput.getText().toString())) {
			ToastUtil.show(getApplicationContext(), "请输入店铺地址");
		} else if (typeId == 0) {
			ToastUtil.show(getApplicationContext(), "请选择产品类型");
		} else if (TextUtils.isEmpty(orderCountInput.getText().toString())) {
			ToastUtil.show(getApplicationContext(), "请填写日均单量");
		} else {
			valid = true;
			shopUser.setShop_name(shopNameInput.getText().toString());
			shopUser.setShop_operator_name(contactsInput.getText().toString());
			GeoRequest geoRequest = new GeoRequest();
			geoRequest.setCallback(new LocationCallbackImpl(this));
			// The address is stored on shopUser before the search starts.
			shopUser.setAddress(addressInput.getText().toString());
			geoRequest.search(addressInput.getText().toString());
			// The daily order count is stored as raw text; the only check is that it is non-empty.
			shopUser.setOrderAvg(orderCountInput.getText().toString());
		}
		return valid;

	}

	/**
	 * Creates one DialogManager on first use and registers this activity as its callback, so
	 * selections arrive in callBack.
	 */
	public DialogManager getTypeDialog() {
		if (typeDialog == null) {
			typeDialog = new DialogManager(this);
			typeDialog.setCallBack(this);
		}
		return typeDialog;
	}

	@Override
	public void callBack(Object entity, int key, int subkey) {
		Map<Integer, ServiceType> typeMap = (Map<Integer, ServiceType>) entity;
		for (int i = 0; i < typeMap.size(); i++) {
			ServiceType type = typeMap.get(i);
			if (type != null && "1".equals(type.getIs_enabled())) {
				typeView.setText(type.getType_title());
				typeId = type.getType();
				shopUser.setType(typeId);
				break;
			}
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_register_shop;
	}

	@Override
	protected void initData() {
		// The extra key "shopUserInfo" matches the one PasswordSettingHandler uses when it opens
		// this screen.
		shopUser = (ShopEditInfo) getIntent().getSerializableExtra("shopUserInfo");
		HttpForServer.getInstance().getShopType(this, handler, loading);
	}

	@Override
	protected void initUI(View v) {
		TextView titleView = (TextView) v.findViewById(R.id.tv_left);
		titleView.setText("店铺信息");
		shopNameInput = (EditText) v.findViewById(R.id.et_shopName);
		contactsInput = (EditText) v.findViewById(R.id.et_contactsName);
		addressInput = (EditText) v.findViewById(R.id.et_address);
		typeView = (TextView) v.findViewById(R.id.et_type);
		orderCountInput = (EditText) v.findViewById(R.id.et_count);
		typeLayout = (LinearLayout) v.findViewById(R.id.ll_type);
		// The type row, back and finish all share one listener, which tells them apart by view id.
		typeLayout.setOnClickListener(clickListener);
		backButton = (ImageView) v.findViewById(R.id.activity_back);
		backButton.setOnClickListener(clickListener);
		finishButton = (TextView) v.findViewById(R.id.btn_finish);
		finishButton.setOnClickListener(clickListener);

	}
}
