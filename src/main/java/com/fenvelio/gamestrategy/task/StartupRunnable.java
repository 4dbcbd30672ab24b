/*
 * Runs AppScanManager's startup steps in fixed order: launcher packages, the installed scan,
 * server recognition, share content, then the game info report.
 */
package com.fenvelio.gamestrategy.task;

class StartupRunnable implements Runnable {
	final AppScanManager manager;

	StartupRunnable(AppScanManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.loadHomePackages();
		manager.scanInstalledPackages();
		manager.requestScanApps();
		manager.fetchShareContent();

		manager.reportGameInfo();
	}
}
