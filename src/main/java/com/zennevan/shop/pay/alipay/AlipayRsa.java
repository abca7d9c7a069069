/*
 * Checks a SHA1withRSA signature over the UTF-8 bytes of content, decoding the X.509-encoded
 * public key and the signature from base64.
 */
package com.zennevan.shop.pay.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.X509EncodedKeySpec;

/**
 * 支付宝结果验签：SHA1withRSA，公钥与签名均为 base64
 */
public class AlipayRsa {

	/**
	 * Returns false for a well-formed signature that does not match; key, base64 or encoding
	 * failures are rethrown as SignatureException with the cause attached, and a
	 * SignatureException passes through unchanged.
	 */
	public static boolean verify(String content, String sign, String publicKey) throws SignatureException {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(pubKey);
			signature.update(content.getBytes("UTF-8"));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (SignatureException e) {
			throw e;
		} catch (Exception e) {
			throw new SignatureException("验签失败", e);
		}
	}
}
