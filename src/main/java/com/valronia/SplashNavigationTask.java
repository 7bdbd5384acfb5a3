/*
 * Runnable posted by scheduleNavigation that calls navigateToMain, which returns at once if
 * navigation already happened.
 */
package com.valronia;

class SplashNavigationTask implements Runnable {

    final SplashActivity activity;

    SplashNavigationTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.navigateToMain();
    }
}
