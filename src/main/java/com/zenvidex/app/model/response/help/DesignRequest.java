/*
 * Response model for booking a designer: a category list plus designer entries. Designer is
 * Serializable and is reused by DecorationUidata rankings, DesignerList and Solution cases; each
 * designer carries its own articles and comments.
 */
package com.zenvidex.app.model.response.help;

import com.zenvidex.app.model.response.Category;
import com.zenvidex.app.model.response.DecorationArticle;
import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.model.response.user.FocusList;

import java.io.Serializable;
import java.util.List;

/**
 * <b>功能：</b>设计师预约<br>
 */
public class DesignRequest extends Result {
    public List<Category> category;
    public List<Designer> designer;

    public class Designer implements Serializable{
        public String designer_id;
        public String name;
        public String face;
        public String years;
        public String price;
        public List<FocusList.Article> article;
        public List<DecorationArticle.Comment> comment;
    }

}
