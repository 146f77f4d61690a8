/*
 * Response model for the solutions screen: cases, brand tiles, a service entry, service_dealing
 * strings and a banner. SolutionCase pairs a picture and its size with content_type/content and an
 * optional designer, and is reused by BusinessUidata and DecorationUidata. ServiceUser holds only
 * the wx_qrcode string.
 */
package com.zenvidex.app.model.response.help;

import com.zenvidex.app.model.response.Result;

import java.util.List;

/**
 * <b>功能：</b>解决方案<br>
 */
public class Solution extends Result {

    public List<SolutionCase> solution_case;
    public List<Brand> brand;
    public ServiceUser service;
    public String[] service_dealing;
    public DecorationUidata.Banner banner;

    public class SolutionCase{
        public String title;
        public String content_type;
        public String content;
        public String pic;
        public int pic_width;
        public int pic_height;
        public String remark;
        public String adwords;
        public DesignRequest.Designer designer;
    }

    public class Brand{
        public String content_type;
        public String content;
        public String pic;
    }

    public class ServiceUser{
        public String wx_qrcode;
    }
}
