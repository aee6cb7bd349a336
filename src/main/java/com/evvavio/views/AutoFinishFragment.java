/*
 * Arms a one-shot timeout when a command arrives or navigation resumes, and cancels it when
 * navigation finishes or the fragment is suspended. The handler field doubles as the "timer armed"
 * flag. postTimeout does nothing while a task is pending, and cancelTimeout clears both fields so
 * a later call can arm a new one. Finishing sends an "onNavigationFinished" command through
 * DXMapApi before it cancels the timer.
 */
package com.evvavio.views;

import android.os.Handler;

import com.velsanix.map.interfaces.Command;
import com.evvavio.api.DXMapApi;
import com.evvavio.core.RouteManager;

public class AutoFinishFragment extends GuidanceFragment {
    Handler handler = null;
    Runnable timeoutTask = null;

    /**
     * Arms the timer only when none is pending, so repeated calls keep the first deadline instead
     * of pushing it back; e.g. commands at 0 s and 4 s both leave the task due at 10 s. The delay
     * is in milliseconds, as Handler.postDelayed takes it.
     */
    protected void postTimeout(int delay) {
        if (this.handler == null) {
            this.handler = new Handler();
            this.timeoutTask = new NavigationTimeoutTask(this);
            this.handler.postDelayed(this.timeoutTask, delay);
        }
    }

    @Override
    protected void prepare() {
        super.prepare();
    }

    @Override
    public void onCommand(Command command) {
        super.onCommand(command);

        // Each command, once the superclass has handled it, arms a 10-second timer if none is
        // pending.
        postTimeout(10000);
    }

    @Override
    public void finishNavigation() {
        Command command = Command.create("onNavigationFinished");
        DXMapApi.getInstance().runCommand(command);

        cancelTimeout();
    }

    protected void cancelTimeout() {
        if (this.handler != null) {
            this.handler.removeCallbacks(this.timeoutTask);

            // Clearing both fields lets postTimeout arm a fresh timer later.
            this.handler = null;
            this.timeoutTask = null;
        }
    }

    @Override
    protected void onSuspend() {
        cancelTimeout();
    }

    @Override
    protected void onStopNavigation() {
        RouteManager.getInstance().stop();
    }

    @Override
    protected void onResumeNavigation() {
        // Resuming arms a 5-second timer unless one is still pending.
        postTimeout(5000);
    }
}
