/*
 * Splits the raw text on ';' and keeps only the braced values of resultStatus and result, dropping
 * parts such as memo. A null input or a missing part leaves that field null.
 */
package com.zenvidex.app.model.response.bill;

/**
 * The result text of the Alipay app, "resultStatus={9000};memo={..};result={..}", read apart.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={")) {
                resultStatus = valueOf(part);
            } else if (part.startsWith("result={")) {
                result = valueOf(part);
            }
        }
    }

    private static String valueOf(String part) {
        // Takes the text between the first '{' and the last '}'. For "result={ok}", start is 8 and
        // end is 10, giving "ok". With no closing brace, end is -1, below start, so "" comes back.
        int end = part.lastIndexOf('}');
        int start = part.indexOf('{') + 1;
        return end < start ? "" : part.substring(start, end);
    }

    /**
     * "9000" paid, "8000" being confirmed, anything else failed.
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
