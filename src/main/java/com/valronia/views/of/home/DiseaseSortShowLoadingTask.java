/*
 * Runnable that, when run, has DiseaseSortView reload its first page by passing true to
 * reloadFirstPage.
 */
package com.valronia.views.of.home;

class DiseaseSortShowLoadingTask implements Runnable {
    final DiseaseSortView owner;

    DiseaseSortShowLoadingTask(DiseaseSortView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.reloadFirstPage(true);
    }
}
