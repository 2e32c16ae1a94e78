/*
 * Runs on the Timer's background thread and reads activity.timer only when it fires, so that field
 * must already hold a Timer by then.
 */
package com.cyraren.game.ui;

import java.util.TimerTask;

/**
 * DeamonActivity's timer task: on its first run it stops the activity's timer and opens the main
 * activity, so startMain() runs once.
 */
final class StartMainTask extends TimerTask {

    private final DeamonActivity activity;

    StartMainTask(DeamonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.timer.cancel();
        activity.startMain();
    }
}
