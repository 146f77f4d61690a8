/*
 * Response model for the business cooperation screen. It reuses case and service types from
 * Solution and designer cards from DecorationUidata, and banner and loan_bank share one
 * picture-with-size shape.
 */
package com.zenvidex.app.model.response.help;

import com.zenvidex.app.model.response.Result;

import java.util.List;

/**
 * <b>功能：</b>商务合作<br>
 */
public class BusinessUidata extends Result {

    public List<Solution.SolutionCase> design_case;
    public List<Solution.SolutionCase> solution_case;
    public List<DecorationUidata.DesignerShow> designer;
    public Solution.ServiceUser service;
    public Banner banner;
    public Banner loan_bank;

    public class Banner {
        public String pic;
        public int pic_width;
        public int pic_height;
    }
}
