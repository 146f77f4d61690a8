/*
 * Response holding a list of solutions, each with its service person, attachments, order fields
 * and an optional comment.
 */
package com.zenvidex.app.model.response;

import com.zenvidex.app.model.response.help.SolutionDetailResult;

import java.io.Serializable;
import java.util.List;

public class SolutionResult extends Result {

    public List<Solution> solution;

    /**
     * This is a non-static inner class, so each instance keeps a reference to an enclosing
     * SolutionResult, and code outside the class needs one to create it.
     */
    public class Solution implements Serializable {
        public String brand_group;
        public String solution_id;

        public String name;
        public String price;
        public String add_time;
        public String remark;
        public String budget;
        public String pay_deadline;
        public String status;
        public ServicePerson service;
        public List<SolutionDetailResult.Attach> attach;
        public Comment comment;
        public String order_status;
        public String order_id;
    }

    /**
     * Comment has the same inner-class shape. pic and pic_thumb are parallel string arrays of
     * pictures and their thumbnails.
     */
    public class Comment implements Serializable {
        public String comment_id;
        public String add_time;
        public String content;
        public String score;
        public String[] pic;
        public String[] pic_thumb;
    }


}
