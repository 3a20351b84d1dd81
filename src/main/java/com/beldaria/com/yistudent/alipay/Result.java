/*
 * Splits the raw payment result that AliPayAgent's handler receives into resultStatus, result and
 * memo with one regular expression. Call parseResult before reading the three public fields, which
 * are null until then.
 */
package com.beldaria.com.yistudent.alipay;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果解析.
 * <p>
 * 结果格式: resultStatus={9000};result={...};memo={...}
 * resultStatus: 9000 支付成功, 8000 处理中, 4000 支付失败, 6001 用户取消, 6002 网络出错
 */
public class Result {

    /**
     * key={value}, value 到下一个 ";key={" 或结尾为止 (result 里可能有 json 的大括号)
     */
    private static final Pattern ITEM = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|;?$)", Pattern.DOTALL);

    private final String rawResult;

    public String resultStatus;
    public String result;
    public String memo;

    public Result(String rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * 解析结果, 填入 resultStatus, result, memo (缺少的项为 "")
     */
    public void parseResult() {
        // Reset first, so empty input, a missing key or a second call leaves "" instead of null or
        // an old value.
        resultStatus = "";
        result = "";
        memo = "";
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Example: in resultStatus={9000};result={{"a":1}};memo={}, the lazy group first stops at
        // the inner }, but the lookahead needs ;key={ or the end right after it, so the match
        // grows and result becomes {"a":1}. memo then matches at the end with the value "".
        // Unknown keys are skipped, and a repeated key keeps its last value.
        Matcher matcher = ITEM.matcher(rawResult.trim());
        while (matcher.find()) {
            String key = matcher.group(1);
            String value = matcher.group(2);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            } else if ("memo".equals(key)) {
                memo = value;
            }
        }
    }
}
