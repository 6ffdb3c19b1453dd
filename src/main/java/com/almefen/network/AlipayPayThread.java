/*
 * Runs the Alipay payment for one server-created order on its own thread, because PayTask.pay
 * blocks until the payment flow returns. It checks the order's required fields and builds a
 * key="value" order string joined by '&'. It signs that string with RsaSigner and
 * PayOrder.privateKey, then appends the URL-encoded signature and the sign type before handing the
 * result to PayTask. When run finishes, it sends one message to the owning AlipayQuickPayTask's
 * handler. That message is what 20122 with the SDK result string, or 10000 with a null obj when
 * the order is missing or incomplete.
 */
package com.almefen.network;

import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.almefen.model.PayOrder;
import com.almefen.crypto.RsaSigner;

import java.net.URLEncoder;

import voice.global.LogUtils;

final class AlipayPayThread extends Thread
{
	private final PayOrder orderInfo;
	final AlipayQuickPayTask quickPayTask;

	AlipayPayThread(AlipayQuickPayTask quickPayTask, PayOrder orderInfo)
	{
		this.quickPayTask = quickPayTask;
		this.orderInfo = orderInfo;
	}

	@Override
	public final void run()
	{
		PayTask payTask = new PayTask(quickPayTask.activity);
		Message message = new Message();
		String result = null;
		boolean hasEmptyValue = false;
		if (orderInfo != null)
		{
			PayOrder checkOrder = orderInfo;
			// The order fails if any listed field is null or totalFee is below 0.01. The next
			// branch also rejects empty strings. notifyUrl is not in either list.
			if (checkOrder.service == null || checkOrder.partner == null || checkOrder.inputCharset == null || checkOrder.signType == null || checkOrder.orderNum == null || checkOrder.subject == null || checkOrder.paymentType == null || checkOrder.sellerEmail == null || checkOrder.totalFee < 0.01D || checkOrder.body == null)
			{
				LogUtils.logVerbose("devtrace", "\u542b\u6709\u7A7A\u503C ");
				hasEmptyValue = true;
			}
			else if (TextUtils.isEmpty(checkOrder.service) || TextUtils.isEmpty(checkOrder.partner) || TextUtils.isEmpty(checkOrder.inputCharset) || TextUtils.isEmpty(checkOrder.subject) || TextUtils.isEmpty(checkOrder.orderNum) || TextUtils.isEmpty(checkOrder.paymentType) || TextUtils.isEmpty(checkOrder.sellerEmail) || TextUtils.isEmpty(checkOrder.body))
			{
				LogUtils.logVerbose("devtrace", "\u542b\u6709\u7A7A\u503C ");
				hasEmptyValue = true;
			}
			if (!hasEmptyValue)
			{
				PayOrder payOrder = orderInfo;
				StringBuilder orderBuilder = new StringBuilder();
				orderBuilder.append("partner=\"").append(payOrder.partner).append("\"").append("&").append("service=\"").append(payOrder.service).append("\"").append("&").append("seller_id=\"").append(payOrder.sellerEmail).append("\"").append("&").append("notify_url=\"").append(URLEncoder.encode(payOrder.notifyUrl)).append("\"").append("&").append("_input_charset=\"").append(payOrder.inputCharset).append("\"").append("&").append("payment_type=\"").append(payOrder.paymentType).append("\"").append("&").append("out_trade_no=\"").append(payOrder.orderNum).append("\"").append("&").append("subject=\"").append(payOrder.subject).append("\"").append("&").append("body=\"").append(payOrder.body).append("\"").append("&").append("total_fee=\"").append(payOrder.totalFee).append("\"");
				LogUtils.logVerbose("devtrace", (new StringBuilder()).append("sb-->").append(orderBuilder).toString());
				String orderString = new String(orderBuilder);
				LogUtils.logVerbose("devtrace", (new StringBuilder()).append("info-->").append(orderString).toString());
				// The signature covers orderString only; the sign and sign_type pairs appended
				// below are outside it. Changing the field order or quoting above therefore
				// changes what is signed.
				String sign = RsaSigner.sign(orderString, PayOrder.privateKey);
				if (sign != null)
				{
					sign = URLEncoder.encode(sign);
				}
				StringBuilder signedBuilder = new StringBuilder();
				signedBuilder.append(orderString);
				signedBuilder.append("&");
				signedBuilder.append("sign=\"").append(sign).append("\"");
				signedBuilder.append("&");
				signedBuilder.append("sign_type=\"").append(payOrder.signType).append("\"");
				String payInfo = new String(signedBuilder);
				LogUtils.logVerbose("devtrace", (new StringBuilder()).append("info-->").append(payInfo).toString());
				// Blocks this thread until the Alipay flow finishes, and its result becomes
				// message.obj.
				result = payTask.pay(payInfo);
				LogUtils.logVerbose("devtrace", (new StringBuilder()).append("aliShortCutPay  result-->").append(result).toString());
				message.what = 20122;
			}
			else
			{
				message.what = 10000;
			}
		}
		else
		{
			message.what = 10000;
		}
		message.obj = result;
		quickPayTask.handler.sendMessage(message);
	}
}
