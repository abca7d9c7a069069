/*
 * Serializable pair of strings, captcha_base64 and captcha_key, held exactly as given: nothing
 * here decodes the first or validates either, and both stay null until set.
 */
package com.zennevan.shop.model;

import java.io.Serializable;

public class Captcha implements Serializable {

	private String captcha_base64;

	private String captcha_key;

	public String getCaptcha_base64() {
		return captcha_base64;
	}

	public String getCaptcha_key() {
		return captcha_key;
	}

	public void setCaptcha_base64(String captcha_base64) {
		this.captcha_base64 = captcha_base64;
	}

	public void setCaptcha_key(String captcha_key) {
		this.captcha_key = captcha_key;
	}

}
