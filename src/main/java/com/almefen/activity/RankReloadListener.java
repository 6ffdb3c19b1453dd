/*
 * Reload callback for the rank screen that clears the current-rank flag and the shown list before
 * loading ranks anew.
 */
package com.almefen.activity;

import voice.view.VoiceCallback;

final class RankReloadListener implements VoiceCallback {
	final BoxRankActivity owner;
	RankReloadListener(final BoxRankActivity activity) {
		owner = activity;
	}
	@Override
	public final void onComplete() {
		owner.isCurrentRank = false;
		BoxRankActivity.clearRankList(owner);
		owner.loadRanks();
	}
}
