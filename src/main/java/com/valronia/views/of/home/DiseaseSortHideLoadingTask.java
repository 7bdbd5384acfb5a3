/*
 * Runnable that, when run, hides DiseaseSortView's loading indicator through
 * setLoadingVisible(false).
 */
package com.valronia.views.of.home;

class DiseaseSortHideLoadingTask implements Runnable {
    final DiseaseSortView owner;

    DiseaseSortHideLoadingTask(DiseaseSortView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.setLoadingVisible(false);
    }
}
