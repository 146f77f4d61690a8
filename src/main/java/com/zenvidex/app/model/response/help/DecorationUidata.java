/*
 * Response model for the decoration home screen, extending Result with top blocks, rankings,
 * companies, design cases, designers, a service entry and a banner. Its Banner shape is reused by
 * DesignerList and Solution, and DesignerShow by BusinessUidata.
 */
package com.zenvidex.app.model.response.help;

import com.zenvidex.app.model.response.Result;

import java.io.Serializable;
import java.util.List;

/**
 * <b>功能：</b>装修<br>
 */
public class DecorationUidata extends Result {

    public List<TopBlock> top_block;
    public List<Ranking> ranking;
    public List<DecorationCompany> decoration_company;
    public List<Solution.SolutionCase> design_case;
    public List<DesignerShow> designer;
    public Solution.ServiceUser service;
    public Banner banner;

    public class Banner {
        public String pic;
        public int pic_width;
        public int pic_height;
    }

    public class TopBlock {
        public String content_type;
        public String content;
        public String pic;
        public int pic_width;
        public int pic_height;
    }

    /**
     * The only Serializable nested type here; it groups a list of DesignRequest.Designer entries
     * under a ranking code, title and style fields.
     */
    public class Ranking implements Serializable{
        public String ranking_code;
        public String title;
        public String remark;
        public String style;
        public String style_background;
        public List<DesignRequest.Designer> designer;
    }

    public class DecorationCompany {
        public String company_id;
        public String logo;
        public String name;
        public String address;
        /**
         * The case count and the price arrive as strings.
         */
        public String cases;
        public String price;
    }

    public class DesignerShow{
        public String designer_id;
        public String name;
        public String face;
        public String years;
        public List<String> tag;
    }
}
