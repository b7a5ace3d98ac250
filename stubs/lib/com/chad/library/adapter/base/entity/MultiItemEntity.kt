// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), not served by any registry:
// the item of a multi-type list names its own view type.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
