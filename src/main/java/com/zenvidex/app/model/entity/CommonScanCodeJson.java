package com.zenvidex.app.model.entity;

/**
 * A plain holder of eleven public String fields with no logic of its own; callers fill and read
 * them directly.
 */
public class CommonScanCodeJson {
    public String A;
    public String C;
    public String I;
    public String M;
    public String P;
    public String R;
    public String S;
    public String SC;
    public String U;
    public String V;
    public String type;
}
