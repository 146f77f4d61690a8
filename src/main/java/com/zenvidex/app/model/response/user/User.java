/*
 * Session user model with identity, session data, balance and a return flag. It converts to and
 * from a string through DataUtil's JSON helpers. hasName and getReturnState turn raw string fields
 * into booleans.
 */
package com.zenvidex.app.model.response.user;

import android.text.TextUtils;

import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DataUtil;

import java.io.Serializable;

public class User extends Result implements Serializable {

    public String session;
    public String new_user;
    public String pass;
    public String user_id;
    public String face;
    public String phone;
    private String name;
    public String user_phone_pic;
    public String order_id_pic;
    public String balance;
    public String jmtcash_name;
    public String ticket;
    public String can_return;// 是否可以申请退货

    /**
     * Delegates to DataUtil.fromJson with User.class as the target type; it is the reverse of
     * userToString.
     */
    public static User stringToUser(String userString) {
        return DataUtil.fromJson(userString, User.class);
    }

    public static String userToString(User user) {
        return DataUtil.toJson(user);
    }

    public String getName() {
        return name;
    }

    /**
     * A null or empty can_return counts as allowed and returns true. Otherwise only "1" gives
     * true, so "0" or "yes" give false.
     */
    public boolean getReturnState(){
       return CheckUtil.isStringNotEmpty(can_return) ? "1".equals(can_return) : true;
    }

    /**
     * Same rule as PersonalInfo.hasName: name must be non-empty and must not equal phone, so name
     * "12345" with phone "12345" is false.
     */
    public boolean hasName() {
        return CheckUtil.isStringNotEmpty(name) && !TextUtils.equals(name, phone);
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // name is private and read directly here, while the other values come from public fields.
        return "User{" +
                "session='" + session + '\'' +
                ", new_user='" + new_user + '\'' +
                ", pass='" + pass + '\'' +
                ", user_id='" + user_id + '\'' +
                ", face='" + face + '\'' +
                ", phone='" + phone + '\'' +
                ", name='" + name + '\'' +
                ", user_phone_pic='" + user_phone_pic + '\'' +
                ", order_id_pic='" + order_id_pic + '\'' +
                ", balance='" + balance + '\'' +
                ", jmtcash_name='" + jmtcash_name + '\'' +
                ", can_return='" + can_return + '\'' +
                '}';
    }

    /**
     * Declaring this constructor removes Java's implicit no-argument one, which is why the empty
     * constructor below is written out.
     */
    public User(String user_id, String name) {
        this.user_id = user_id;
        this.name = name;
    }

    public User() {
    }
}
