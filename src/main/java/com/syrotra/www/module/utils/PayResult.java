/*
 * Reads the resultStatus and result entries from the raw payment map once, at construction; a
 * missing key leaves that field null.
 */
package com.syrotra.www.module.utils;

import java.util.Map;

/**
 * 支付宝支付结果
 */
public class PayResult {
    /**
     * 结果码，9000 为支付成功
     */
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
