/*
 * Pulls the digits that follow the phrase "验证码是" out of an SMS body, returning "" for empty input
 * or when nothing matches.
 */
package com.zennevan.shop.util.common;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSUtil {
    public static String matchAuthCode(String body) {
        String code = "";
        if (TextUtils.isEmpty(body)) {
            return code;
        }

        body = body.trim();

        Pattern pattern = Pattern.compile("验证码是\\d+");
        Matcher matcher = pattern.matcher(body);
        if (matcher.find()) {
            String group = matcher.group();
            // The phrase is four characters long, so substring(4) keeps only the digits; for
            // example, "验证码是1234" gives "1234".
            code = group.substring(4);
        }

        return code;
    }
}
