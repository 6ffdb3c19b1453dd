/*
 * Main-thread receiver for RechargeActivity's background results. It stores and shows the coin
 * plans, toasts a connection error, and turns a payment result string into a status code it acts
 * on. It also refreshes the gift and works counters from GlobalState, fills the notice and tip
 * texts, and shows or hides the progress view. Unknown codes are ignored.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almefen.model.RechargeCoinType;
import com.almefen.crypto.ResultParser;

import java.util.ArrayList;

import voice.global.GlobalState;
import voice.util.ToastUtil;

final class RechargeHandler extends Handler {
    
    // Handler所属activity
    final RechargeActivity activity;
    
    // 构造器
    RechargeHandler(RechargeActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 消息处理函数
     * 
     * @param msg
     *            消息对象
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 20116:
            // 请求充值计划成功
            activity.coinList = (ArrayList<RechargeCoinType>) msg.obj;
            activity.refreshCoinTypes(activity.coinList);
            break;
        case 10000:
            ToastUtil.showToastText(activity, activity.getString(R.string.recharge_service_connection_error));
            break;
        case 20122:
            // 解析支付结果状态码
            if (msg.obj != null) {
                String result = (String) msg.obj;
                ResultParser resultObj = new ResultParser(result);
                // Braces are stripped before extraction, so a value written "{9000}" reads as
                // 9000. The status is then taken with the markers "resultStatus=" and ";memo=" and
                // trimmed.
                result = resultObj.rawResult.replace("{", "");
                result = result.replace("}", "");
                String resultStatus = ResultParser.extractValue(result, "resultStatus=", ";memo=");
                resultStatus = resultStatus.toString().trim();
                // 9000 stops the timer and shows the dialog in mode 0, while 4000 and 6001 show it
                // in modes 1 and 2. 8000, 6002, 7001 and 4001 only toast, and any other code does
                // nothing.
                if (resultStatus.equals("9000")) {
                    resultStatus = activity.getString(R.string.recharge_pay_success);
                    activity.stopTimer();
                    activity.dialogSuccess(resultStatus, 0);
                } else if (resultStatus.equals("8000")) {
                    ToastUtil.showToastText(activity, activity.getString(R.string.recharge_pay_doing));
                } else if (resultStatus.equals("4000")) {
                    resultStatus = activity.getString(R.string.recharge_pay_failure);
                    activity.dialogSuccess(resultStatus, 1);
                } else if (resultStatus.equals("6001")) {
                    resultStatus = activity.getString(R.string.recharge_pay_cancel);
                    activity.dialogSuccess(resultStatus, 2);
                } else if (resultStatus.equals("6002")) {
                    ToastUtil.showToastText(activity, activity.getString(R.string.recharge_pay_abnormal));
                } else if (resultStatus.equals("7001")) {
                    ToastUtil.showToastText(activity, "该应用没有申请快捷支付功能");
                } else if (resultStatus.equals("4001")) {
                    ToastUtil.showToastText(activity, "参数错误");
                }
            }
            break;
        case 20251:
            activity.giftCountText.setText(GlobalState.popNewGiftsCount + "");
            activity.worksCountText.setText(GlobalState.popNewWorksCount + "");
            break;
        case 20244:
            String[] tips = (String[]) msg.obj;
            // Element 0 is never read. With fewer than four elements all three texts are skipped,
            // and a null or empty element leaves its view unchanged.
            if (tips != null && tips.length >= 4) {
                if (tips[1] != null && tips[1].length() > 0) {
                    // Each two-character backslash-n sequence becomes a real line break. Only the
                    // notice section is also made visible here; the prompt and tip views are only
                    // given text.
                    String notice = tips[1].replace("\\n", "\n");
                    activity.noticeView.setVisibility(View.VISIBLE);
                    activity.noticeLabel.setVisibility(View.VISIBLE);
                    activity.noticeText.setText(notice);
                }
                if (tips[2] != null && tips[2].length() > 0) {
                    String prompt = tips[2].replace("\\n", "\n");
                    activity.promptText.setText(prompt);
                }
                if (tips[3] != null && tips[3].length() > 0) {
                    String tip = tips[3].replace("\\n", "\n");
                    activity.tipText.setText(tip);
                }
            }
            break;
        case 20161:
            // An obj of 1 shows the progress view; any other integer hides it.
            int progressDialog = (Integer) msg.obj;
            if (progressDialog == 1) {
                activity.progressView.setVisibility(View.VISIBLE);
            } else {
                activity.progressView.setVisibility(View.GONE);
            }
            break;
        default:
            break;
        }
    }
}
