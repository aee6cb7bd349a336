package com.evvavio.views;

/**
 * Runs when the auto-finish delay is over and ends the navigation.
 */
class NavigationTimeoutTask implements Runnable {
    private final AutoFinishFragment owner;

    NavigationTimeoutTask(AutoFinishFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.finishNavigation();
    }
}
