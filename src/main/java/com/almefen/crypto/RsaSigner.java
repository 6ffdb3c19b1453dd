/*
 * Signs a string with SHA1withRSA, using a Base64-encoded PKCS#8 RSA private key, and returns the
 * signature as Base64 text. The content is signed as its UTF-8 bytes. Any exception along the way
 * is printed and gives a null return, so callers must check for null.
 */
package com.almefen.crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA签名
 * 
 */
public final class RsaSigner
{
	/**
	 * 用商户私钥对商家数据做签名处理
	 * 
	 * @param content
	 *            待签名数据
	 * @return 签名字符串
	 */
	public static String sign(String content, String privateKey)
	{
		String strSignData = null;
		try
		{
			PKCS8EncodedKeySpec priKeySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priKeySpec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(priKey);
			signature.update(content.getBytes("UTF-8"));
			byte[] signed = signature.sign();
			strSignData = Base64.encode(signed);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return strSignData;
	}
}
