/*
 * Shows a two-column vertical staggered grid through a HomeAdvisoryAdapter that starts with an
 * empty list. All setup happens in initViews, which binds the views, switches straight to the
 * content state, and attaches the layout manager, adapter, spacing decoration and item animator.
 * reload, init and onLoadData have empty bodies, so the grid keeps whatever the adapter holds.
 */
package com.zenvidex.app.view.fragment.hall;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.zenvidex.app.R;

import com.zenvidex.app.model.response.Category;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.adapter.home.HomeAdvisoryAdapter;
import com.zenvidex.app.view.component.decoration.GridDecoration;
import com.zenvidex.app.view.fragment.BaseLoadingFragment;

import java.util.ArrayList;

public class HallGoodFragment extends BaseLoadingFragment {
    @BindView(R.id.frag_hall_recycler)
    RecyclerView recycler;
    private HomeAdvisoryAdapter adapter;
    @Override
    protected void initViews(View view) {
        // Binding must come first, since recycler stays null until it runs and the grid setup
        // below uses it.
        ButterKnife.bind(this,view);
        showContent();
        Category.OptionList optionList = (Category.OptionList) getArguments().getParcelable("option");
        recycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter=new HomeAdvisoryAdapter(R.layout.item_home_advisory, new ArrayList(),this);
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(new GridDecoration(DisplayUtil.dpToPx(4.0f), DisplayUtil.dpToPx(3.5f)));
        recycler.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_hall_good;
    }

    @Override
    protected int getExtraLayoutId() {
        return 0;
    }

    @Override
    protected void onExtraViewCreated(@Nullable View extraView) {

    }

    @Override
    public void reload() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void onLoadData() {
    }
}
