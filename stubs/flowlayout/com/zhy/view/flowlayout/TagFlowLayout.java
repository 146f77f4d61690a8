// Stand-in for FlowLayout's TagFlowLayout (com.zhy.view.flowlayout): only the members the app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter. A tap on a tag reports it and toggles its selection
 * (shown through the checked state, which the tag view shares); with a maximum of one, a tap
 * moves the selection.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        // attrs goes only to the parent: unlike the library, which reads max_select from XML, the
        // limit here stays -1 until setMaxSelectCount is called.
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /** -1 for no limit. */
    public void setMaxSelectCount(int count) {
        // Unlike the library, which empties the selection when it already holds more than count,
        // this keeps the existing selections and only blocks new ones.
        maxSelectCount = count;
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        adapter.attach(this);
        selected.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    public Set<Integer> getSelectedList() {
        return new LinkedHashSet<>(selected);
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        Set<Integer> preChecked = tagAdapter.getPreCheckedList();
        if (!preChecked.isEmpty()) {
            selected.clear();
            selected.addAll(preChecked);
        }
        final int count = tagAdapter.getCount();
        selected.removeIf(position -> position >= count);
        for (int i = 0; i < count; i++) {
            View tag = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            final TagView tagView = new TagView(getContext());
            tag.setDuplicateParentStateEnabled(true);
            if (tag.getLayoutParams() != null) {
                tagView.setLayoutParams(generateLayoutParams(tag.getLayoutParams()));
            }
            tagView.addView(tag, new FrameLayout.LayoutParams(
                    tag.getLayoutParams() == null ? LayoutParams.WRAP_CONTENT : tag.getLayoutParams().width,
                    tag.getLayoutParams() == null ? LayoutParams.WRAP_CONTENT : tag.getLayoutParams().height));
            addView(tagView);
            tagView.setChecked(selected.contains(i));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(tagView, position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void toggle(TagView tagView, int position) {
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            selected.remove(position);
        } else if (maxSelectCount == 1 && selected.size() == 1) {
            int previous = selected.iterator().next();
            ((TagView) getChildAt(previous)).setChecked(false);
            selected.clear();
            selected.add(position);
            tagView.setChecked(true);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            selected.add(position);
            tagView.setChecked(true);
        }
    }

    /** A tag's frame, carrying its checked state to the tag view. */
    static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(state, CHECKED_STATE);
            }
            return state;
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
