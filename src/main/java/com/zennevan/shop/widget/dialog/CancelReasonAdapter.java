/*
 * Feeds the cancel-reason rows in the dialog from the content's map, which is keyed by Integer so
 * that list position i shows the entry under key i. Each bound row shows the reason text and picks
 * its icon from is_enabled. It also gets a click listener that toggles that one reason.
 */
package com.zennevan.shop.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.model.ReasonInfo;

class CancelReasonAdapter extends BaseAdapter {

	final XjsCancelReasonDialogContent dialogContent;

	CancelReasonAdapter(XjsCancelReasonDialogContent dialogContent) {
		this.dialogContent = dialogContent;
	}

	@Override
	public int getCount() {
		return dialogContent.map.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a position that has no key in the map; getView checks for that before
		// binding.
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
			// Inflates only when no recycled row is given; a reused row is rebound below like a
			// new one.
			view = inflater.inflate(R.layout.ui_adapter_dialog_item, null);
		}
		final TextView tv = (TextView) view.findViewById(R.id.pla_name);
		final ImageView ivSelect = (ImageView) view
				.findViewById(R.id.pla_select);
		final ReasonInfo cancelReason = dialogContent.map
				.get(position);
		
		if (cancelReason != null) {
			// The empty-string prefix turns a null reason text into the word null instead of
			// throwing.
			tv.setText("" + cancelReason.getReasonText());
			// An is_enabled of "2" shows ic_weixuan; any other value, null included, shows
			// ic_ptxuan.
			if("2".equals(cancelReason.getIs_enabled())){
				ivSelect.setImageResource(R.drawable.ic_weixuan);
			}else{
				ivSelect.setImageResource(R.drawable.ic_ptxuan);
			}
			// A fresh listener is set on every bind, so a recycled row always toggles the reason
			// it currently shows rather than an earlier one.
			view.setOnClickListener(new CancelReasonClickListener(this, cancelReason, ivSelect));
		}
		return view;
	}
}
