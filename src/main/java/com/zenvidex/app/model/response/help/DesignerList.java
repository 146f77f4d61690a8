/*
 * Response model for a designer listing: a banner shaped as in DecorationUidata, categories, and
 * designers.
 */
package com.zenvidex.app.model.response.help;

import com.zenvidex.app.model.response.Category;
import com.zenvidex.app.model.response.Result;

import java.util.List;

public class DesignerList extends Result {
    public DecorationUidata.Banner banner;
    public List<Category> category;
    public List<DesignRequest.Designer> designer;
}
