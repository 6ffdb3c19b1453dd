/*
 * Tick callback that marks the rank screen as showing current ranks and starts its rank timer.
 */
package com.almefen.activity;

import voice.view.PlayerCallback;

final class RankStartListener implements PlayerCallback {
	final BoxRankActivity owner;
	RankStartListener(final BoxRankActivity activity) {
		owner = activity;
	}
	@Override
	public final void onTick() {
		owner.isCurrentRank = true;
		owner.startRankTimer();
	}
}
