/*
 * Refreshes the resend button from the activity's countdown on each message. At zero or below it
 * enables the button with the plain label; otherwise it appends the remaining count, so a count of
 * 5 shows the label followed by "(5)".
 */
package com.zennevan.shop.user.register;

import android.os.Handler;
import android.os.Message;

import com.zennevan.shop.R;

class ResetCodeHandler extends Handler {
    final PasswordSettingActivity activity;

    ResetCodeHandler(PasswordSettingActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        if (activity.countdown <= 0) {
            activity.resendButton.setEnabled(true);
            activity.resendButton.setText(activity.getResources().getString(R.string.reset_code));
        } else {
            activity.resendButton.setText(activity.getResources().getString(R.string.reset_code)
                    + "(" + activity.countdown + ")");
        }
    }

}
