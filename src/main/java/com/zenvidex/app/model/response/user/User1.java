/*
 * Minimal serializable pair of user id and name, with a no-argument constructor and one that sets
 * both fields.
 */
package com.zenvidex.app.model.response.user;

import java.io.Serializable;

public class User1 implements Serializable {
    public String user_id;
    public String name;
    public User1() {
    }
    public User1(String user_id, String name) {
        this.user_id = user_id;
        this.name = name;
    }
}
