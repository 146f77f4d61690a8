/*
 * Result subclass listing system notices. Each MsgBean classifies itself by a one-letter type code
 * and also carries relation_data and a read marker.
 */
package com.zenvidex.app.model.response.user;

import com.zenvidex.app.model.response.Result;

import java.util.List;

public class SystemMessage extends Result{

    private List<MsgBean> msg;

    public List<MsgBean> getMsg() {
        return msg;
    }

    /**
     * total_page comes from Result, so this getter and the setter below act on the inherited
     * field.
     */
    public int getTotal_page() {
        return total_page;
    }

    public void setMsg(List<MsgBean> msg) {
        this.msg = msg;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public static class MsgBean {

        public String relation_data;
        public String title;
        public String content;
        /**
         * is_read is a string, so a read check must compare text rather than test a boolean.
         */
        public String is_read;
        public String type;
        public String add_time;

        /**
         * 物流信息
         */
        public boolean isGood() {
            // The literal comes first, so a null type gives false. The six codes I, O, R, A, S and
            // K are distinct, so at most one is* check is true for any type.
            return  ("I".equals(type));
        }

        /**
         * 交易信息
         */
        public boolean isOrder() {
            return  ("O".equals(type));
        }

        /**
         * 售后信息
         */
        public boolean isRefund() {
            return  ("R".equals(type));
        }
        /**
         * 申请失败
         */
        public boolean isActive() {
            return  ("A".equals(type));
        }

        /**
         * 系统消息
         */
        public boolean isSystem() {
            return  ("S".equals(type));
        }

        /**
         * 预约消息
         */
        public boolean isBooking() {
            return  ("K".equals(type));
        }
    }
}
