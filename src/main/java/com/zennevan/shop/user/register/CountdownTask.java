/*
 * Timer task that lowers the activity's shared countdown on each tick, cancels its own timer once
 * the count reaches zero, and then posts an empty message to the activity's countdown handler.
 */
package com.zennevan.shop.user.register;

import java.util.Timer;
import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final PasswordSettingActivity activity;
    final Timer timer;

    CountdownTask(PasswordSettingActivity activity, Timer timer) {
        super();
        this.activity = activity;
        this.timer = timer;
    }

    public void run() {
        activity.countdown--;
        if (activity.countdown <= 0) {
            timer.cancel();
        }
        activity.countdownHandler.sendEmptyMessage(0);
    }

}
