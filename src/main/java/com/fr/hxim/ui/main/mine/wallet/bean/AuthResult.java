/*
 * Copies resultStatus, result and memo from the raw map, then splits result on '&' and each pair
 * at its first '=', keeping only result_code and auth_code.
 */
package com.fr.hxim.ui.main.mine.wallet.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * The Alipay auth SDK's answer (resultStatus, result, memo); result is "k=v&k=v" holding result_code and auth_code.
 * removeBrackets strips the {} the SDK puts around values.
 */
public class AuthResult {
    private String resultStatus, result, memo, resultCode, authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        // When result is empty or null, resultCode and authCode both stay null.
        if (TextUtils.isEmpty(result)) return;
        for (String kv : result.split("&")) {
            int i = kv.indexOf('=');
            // A pair with no '=' is skipped.
            if (i < 0) continue;
            // Only the first '=' splits, so a value may itself contain '='.
            String k = kv.substring(0, i), v = kv.substring(i + 1);
            // The flag strips one surrounding pair of double quotes, e.g. result_code="200"
            // becomes 200. The length check stops a lone " from becoming substring(1, 0), which
            // would throw.
            if (removeBrackets && v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) v = v.substring(1, v.length() - 1);
            if (k.equals("result_code")) resultCode = v;
            else if (k.equals("auth_code")) authCode = v;
        }
    }

    public String getResultStatus() { return resultStatus; }
    public String getResult() { return result; }
    public String getMemo() { return memo; }
    public String getResultCode() { return resultCode; }
    public String getAuthCode() { return authCode; }
}
