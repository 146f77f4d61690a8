/*
 * Response model for one solution's detail: the requirement, the solution body, related products
 * and a service person. Requirement lists its attachments as Attach entries.
 */
package com.zenvidex.app.model.response.help;

import com.zenvidex.app.model.response.DecorationArticle;
import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.model.response.ServicePerson;
import com.zenvidex.app.model.response.SolutionResult;

import java.io.Serializable;
import java.util.List;

/**
 * <b>功能：</b>解决方案的详情<br>
 */
public class SolutionDetailResult extends Result {
    public Requirement requirement;
    public SolutionResult.Solution solution;
    public List<DecorationArticle.Product> product;
    public ServicePerson service;

    public static class Attach implements Serializable {
        public String file_url;
        public String file_name;
        public float pic_width;
        public float pic_height;

        /**
         * Only the URL is set; file_name stays null and both sizes stay 0 until they are assigned.
         */
        public Attach(String file_url) {
            this.file_url = file_url;
        }
    }

    public class Requirement {
        public List<Attach> attach;
        public String remark;
        public String budget;
        public String brand_group;
    }
}
