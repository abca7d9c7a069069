/*
 * Serializable wrapper for one captcha key string; ShopEditInfo carries a field with the same
 * name.
 */
package com.zennevan.shop.model;

import java.io.Serializable;

/**
 * 验证码信息
 */
public class CaptchaInfo implements Serializable {
	/**
	 * 验证码key
	 */
	private String captcha_key;

	public String getCaptcha_key() {
		return captcha_key;
	}

	public void setCaptcha_key(String captcha_key) {
		this.captcha_key = captcha_key;
	}
}
