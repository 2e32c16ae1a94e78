/*
 * Shows nothing of its own. onCreate initialises GameAgent with this activity and schedules
 * StartMainTask on a Timer, starting at once and repeating every 50 ms. startMain reads a class
 * name from the string resource g_class_name_extra, starts that activity and finishes this one.
 */
package com.cyraren.game.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyraren.game.GameAgent;
import com.cyraren.game.GameAgentLog;

import java.util.Timer;
import java.util.TimerTask;

public class DeamonActivity extends Activity {
   
    Timer timer = new Timer();

    private TimerTask timerTask = new StartMainTask(this);

    final void startMain() {
        GameAgentLog.d("[startMain]");
        // The resource ID is looked up by name at runtime rather than through a generated R
        // constant.
        String className = getResources().getString(
                getResources().getIdentifier("g_class_name_extra", "string",
                        getPackageName()));

        Intent intent = new Intent();
        intent.setClassName(DeamonActivity.this, className);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameAgentLog.d("[DeamonActivity.onCreate] >>> " + this);

        GameAgent.initInstance(this);

        timer.schedule(timerTask, 0, 50);
    }
}
