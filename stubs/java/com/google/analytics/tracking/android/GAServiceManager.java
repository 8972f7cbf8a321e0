// Stand-in for Google Analytics v3 (an analytics service that can't be had here): the hit dispatcher, which has
// nothing to dispatch to.
package com.google.analytics.tracking.android;

public class GAServiceManager {
	private static final GAServiceManager instance = new GAServiceManager();
	private int dispatchPeriod;

	public static GAServiceManager getInstance() {
		return instance;
	}

	/**
	 * The period is only stored and nothing is ever dispatched, unlike Google Analytics, which
	 * sends queued hits at this interval.
	 */
	public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
		this.dispatchPeriod = dispatchPeriodInSeconds;
	}
}
