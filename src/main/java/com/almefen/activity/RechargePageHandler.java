/*
 * A Handler bound to a RechargePageActivity that overrides nothing, so its messages get Handler's
 * default handling.
 */
package com.almefen.activity;

import android.os.Handler;

final class RechargePageHandler extends Handler {
    
    // 该Handler所属activity
    final RechargePageActivity activity;
    
    // 构造器
    RechargePageHandler(RechargePageActivity activity) {
        this.activity = activity;
    }
    
}
