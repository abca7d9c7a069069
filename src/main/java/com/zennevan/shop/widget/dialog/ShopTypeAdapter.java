/*
 * Supplies the shop-type rows in the dialog from the content's Integer-keyed map, so position i
 * shows the ServiceType stored under key i. Binding writes the type title, chooses the icon from
 * is_enabled, and attaches a listener that toggles that type.
 */
package com.zennevan.shop.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.model.ServiceType;

class ShopTypeAdapter extends BaseAdapter {

	final XjsShopTypeDialogContent dialogContent;

	ShopTypeAdapter(XjsShopTypeDialogContent dialogContent) {
		this.dialogContent = dialogContent;
	}

	@Override
	public int getCount() {
		return dialogContent.map.size();
	}

	@Override
	public Object getItem(int position) {
		// Yields null when the map has no entry for this position; getView skips binding in that
		// case.
		return dialogContent.map.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater
					.from(dialogContent.context);
			// Inflates a row only when no recycled view is supplied; reused rows are rebound
			// below.
			view = inflater.inflate(R.layout.ui_adapter_dialog_item, null);
		}
		final TextView tv = (TextView) view.findViewById(R.id.pla_name);
		final ImageView ivSelect = (ImageView) view
				.findViewById(R.id.pla_select);
		final ServiceType shopType = dialogContent.map
				.get(position);
		
		if (shopType != null) {
			// Prefixing with an empty string shows a null title as the text null rather than
			// throwing.
			tv.setText("" + shopType.getType_title());
			// "2" selects ic_weixuan; every other is_enabled value, null included, selects
			// ic_ptxuan.
			if("2".equals(shopType.getIs_enabled())){
				ivSelect.setImageResource(R.drawable.ic_weixuan);
			}else{
				ivSelect.setImageResource(R.drawable.ic_ptxuan);
			}
			// Replaced on each bind, so a recycled row's click always acts on the shop type it now
			// displays.
			view.setOnClickListener(new ShopTypeClickListener(this, shopType, ivSelect));
		}
		return view;
	}
}
