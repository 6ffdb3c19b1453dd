/*
 * A Serializable holder for one UserInfo, one Song and one WorkInfo, whose toString falls back to
 * Object's default.
 */
package com.almefen.model;

import java.io.Serializable;

import voice.entity.UserInfo;
import voice.entity.Song;
import voice.entity.WorkInfo;

public final class BoxItem implements Serializable {
    public UserInfo friendList;
    public Song giftList;
    public WorkInfo rankList;

    @Override
    public String toString() {
        return super.toString();
    }
}
