// Stand-in for BaseRecyclerViewAdapterHelper 2.x entity.MultiItemEntity.
package com.chad.library.adapter.base.entity;

/** An item that tells a multi-type adapter which layout shows it. */
public interface MultiItemEntity {
    int getItemType();
}
