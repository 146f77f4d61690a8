/*
 * Fills each item_option_decoration row with a decoration company's logo, name, case count with
 * price, and address.
 */
package com.zenvidex.app.view.adapter.help;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.help.DecorationUidata;
import com.zenvidex.app.view.component.ShapeImageView;

import java.util.List;

/**
 * 公司列表adaapter
 */
public class DecorationCommpanyAdapter extends BaseQuickAdapter<DecorationUidata.DecorationCompany, BaseViewHolder> {
    public DecorationCommpanyAdapter(@Nullable List<DecorationUidata.DecorationCompany> data) {
        super(R.layout.item_option_decoration, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DecorationUidata.DecorationCompany item) {
        ShapeImageView mLogo = helper.itemView.findViewById(R.id.company_logo);
        TextView mName = helper.itemView.findViewById(R.id.company_name);
        TextView mTvCaesPrice = helper.itemView.findViewById(R.id.company_price);
        TextView mAddress = helper.itemView.findViewById(R.id.company_address);

        mLogo.setImageUrl(item.logo);
        mName.setText(item.name);
        // Example: cases 12 and price "A" give "·案例数12个  A", with two spaces between count and
        // price.
        mTvCaesPrice.setText("·案例数" + item.cases + "个  " + item.price);
        // The address gets a dot marker in front; a null address shows as "·null".
        mAddress.setText("·" + item.address);
    }
}
