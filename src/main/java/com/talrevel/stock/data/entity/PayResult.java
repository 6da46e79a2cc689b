/*
 * Copies three entries of a payment result map into fields once, in the constructor; a null map,
 * or a key the map lacks, leaves the matching field null.
 */
package com.talrevel.stock.data.entity;

import java.util.Map;

/**
 * The result map a payment client hands back: resultStatus ("9000" = paid), result and memo.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        // Builds one line for logs; a map with only resultStatus "9000" prints
        // resultStatus={9000};memo={null};result={null}, since concatenating null gives "null".
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
