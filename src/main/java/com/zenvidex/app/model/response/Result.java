/*
 * Base response fields shared by every model that extends it: a status code, a message, a total
 * page count, the sc and share_sc strings and a result string. toString prints rescode under the
 * label status.
 */
package com.zenvidex.app.model.response;

/**
 * 请求结果
 */
public class Result {
    /**
     * 后台返回状态
     */
    public int rescode;
    /**
     * 后台返回消息提示
     */
    public String message;
    /**
     * 总页数
     */
    public int     total_page;
    public String sc;
    /**
     * 当前分享模块的唯一标识
     */
    public String share_sc;
    /**
     * 返回结果
     */
    public String result;

    @Override
    public String toString() {
        // Labels rescode as status, so logged output differs from the field name.
        return "Result{" +
                "status=" + rescode +
                ", message='" + message + '\'' +
                ", total_page=" + total_page +
                ", sc='" + sc + '\'' +
                ", share_sc='" + share_sc + '\'' +
                ", result='" + result + '\'' +
                '}';
    }
}
