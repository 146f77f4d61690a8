/*
 * Result subclass listing message threads, where each MsgBean classifies itself by a one-letter
 * type code.
 */
package com.zenvidex.app.model.response.user;

import com.zenvidex.app.model.response.Result;

import java.util.List;

public class Message extends Result{

    private List<MsgBean> msg;

    public List<MsgBean> getMsg() {
        return msg;
    }

    /**
     * total_page is not declared here, so this getter and the setter below use the field inherited
     * from Result.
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
        public String admin_id;
        public String mall_name;
        public String title;
        public String add_time;
        public String update_time;
        public String content;
        public String mall_id;
        public String shop_id;
        public String type;
        public String relation_id;
        public int unread;
        public String logo;

        /**
         * Each is* check puts the literal first, so a null type returns false instead of throwing.
         * With type "C", only isServiceCenter is true, because the four codes differ.
         */
        public boolean isServiceCenter() {
            return  ("C".equals(type));

        }
        public boolean isShopBoard() {
            return  ("S".equals(type));
        }
        public boolean isSolution() {
            return  ("A".equals(type));
        }
        public boolean isSystem() {
            return  ("M".equals(type));
        }
    }
}
