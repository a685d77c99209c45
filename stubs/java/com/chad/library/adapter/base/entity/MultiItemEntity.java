// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity: the row's view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
