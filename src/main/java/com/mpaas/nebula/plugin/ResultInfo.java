package com.mpaas.nebula.plugin;

import java.util.Map;

/**
 * The pay result map of PayTask.payV2 read into its three fields: code (resultStatus), result and memo.
 * Missing keys stay null.
 */
public class ResultInfo {
    public String code;
    public String result;
    public String memo;

    public ResultInfo(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        code = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }
}
