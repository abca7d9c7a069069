/*
 * Toggles one cancel reason when its row is tapped. It flips is_enabled between "2" and "1", swaps
 * the row icon to match, and then has the adapter redraw every row.
 */
package com.zennevan.shop.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import com.zennevan.shop.R;
import com.zennevan.shop.model.ReasonInfo;

class CancelReasonClickListener implements View.OnClickListener {
	final CancelReasonAdapter adapter;
	final ReasonInfo cancelReason;
	final ImageView selectImage;

	CancelReasonClickListener(CancelReasonAdapter adapter,
			ReasonInfo cancelReason, ImageView selectImage) {
		this.adapter = adapter;
		this.cancelReason = cancelReason;
		this.selectImage = selectImage;
	}

	@Override
	public void onClick(View v) {
		// Runs before the toggle reads is_enabled, so the branch below sees whatever state
		// resetReasonList leaves on this reason.
		adapter.dialogContent.resetReasonList();
		if ("2".equals(cancelReason.getIs_enabled())) {
			cancelReason.setIs_enabled("1");
			selectImage.setImageResource(R.drawable.ic_ptxuan);
		} else {
			cancelReason.setIs_enabled("2");
			selectImage.setImageResource(R.drawable.ic_weixuan);
		}
		
		adapter.notifyDataSetChanged();
	}
}
