// Stand-in for the MVP kit com.xiaochao.lcrapiddeveloplibrary (not served by any registry), written from the app's calls.
package com.xiaochao.lcrapiddeveloplibrary.entity;

/**
 * A row of a BaseMultiItemQuickAdapter; the item type picks the row layout.
 */
public class MultiItemEntity {
    private transient int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
