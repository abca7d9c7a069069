/*
 * Flips a tapped shop type's is_enabled between "2" and "1", sets its icon to match, and then
 * tells the adapter to redraw all rows.
 */
package com.zennevan.shop.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import com.zennevan.shop.R;
import com.zennevan.shop.model.ServiceType;

class ShopTypeClickListener implements View.OnClickListener {
	final ShopTypeAdapter adapter;
	final ServiceType shopType;
	final ImageView selectImage;

	ShopTypeClickListener(ShopTypeAdapter adapter, ServiceType shopType,
			ImageView selectImage) {
		this.adapter = adapter;
		this.shopType = shopType;
		this.selectImage = selectImage;
	}

	@Override
	public void onClick(View v) {
		// Called before is_enabled is read, so the toggle below starts from the state
		// resetProductTypeList leaves behind.
		adapter.dialogContent.resetProductTypeList();
		if ("2".equals(shopType.getIs_enabled())) {
			shopType.setIs_enabled("1");
			selectImage.setImageResource(R.drawable.ic_ptxuan);
		} else {
			shopType.setIs_enabled("2");
			selectImage.setImageResource(R.drawable.ic_weixuan);
		}
		adapter.notifyDataSetChanged();
	}
}
