/*
 * Bundles two EditText inputs and a TextView status view so they travel as one object; it holds
 * live view references, is not Serializable, and each field is null until its setter runs.
 */
package com.zennevan.shop.model;

import android.widget.EditText;
import android.widget.TextView;

public class FormViews {

	private EditText primaryInput;
	private EditText secondaryInput;
	private TextView statusView;

	public EditText getPrimaryInput() {
		return primaryInput;
	}

	public void setPrimaryInput(EditText primaryInput) {
		this.primaryInput = primaryInput;
	}

	public void setStatusView(TextView statusView) {
		this.statusView = statusView;
	}

	public EditText getSecondaryInput() {
		return secondaryInput;
	}

	public void setSecondaryInput(EditText secondaryInput) {
		this.secondaryInput = secondaryInput;
	}

	public TextView getStatusView() {
		return statusView;
	}

}
