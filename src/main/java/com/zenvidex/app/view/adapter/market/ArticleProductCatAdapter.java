/*
 * Declares a BaseQuickAdapter over DecorationArticle.Product whose protected constructor passes
 * layout id 0 and whose convert binds nothing.
 */
package com.zenvidex.app.view.adapter.market;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.model.response.DecorationArticle;

public class ArticleProductCatAdapter extends BaseQuickAdapter<DecorationArticle.Product, BaseViewHolder> {

    protected ArticleProductCatAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, DecorationArticle.Product item) {

    }
}
