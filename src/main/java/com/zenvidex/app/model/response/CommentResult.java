/*
 * Response model for a posted comment, with its id, text, author name, author face image and a
 * numeric timestamp.
 */
package com.zenvidex.app.model.response;

public class CommentResult extends Result{
    public String comment_id;
    public String content;
    public String user_name;
    public String user_face;
    /**
     * 客户端会去转换时分秒
     */
    public long timestamp;
}
