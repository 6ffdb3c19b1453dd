/*
 * Reports a token exchange: an account on success, otherwise a bare failure.
 */
package com.almefen.network.task;

import voice.entity.UserAccount;

public interface WeixinTokenCallback {
    void onSuccess(UserAccount account);
    void onFailure();
}
