/*
 * Empty interface; AacPlayer stores one but calls nothing on it.
 */
package com.almefen.download;

public interface PlaybackListener {
}
