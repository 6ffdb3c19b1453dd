package com.almefen.service;

/**
 * Callback of the AAC stream decoder: when the stream has stopped, the service is no longer
 * playing and listeners are told with play_what 1071.
 */
final class DecoderCallback implements com.spoledge.aacdecoder.h {
	final MusicPlayerService service;

	DecoderCallback(MusicPlayerService service) {
		this.service = service;
	}

	@Override
	public void a(int speedPercent) {
		service.isPlaying = false;
		service.broadcastPlayState(1071);
	}
}
