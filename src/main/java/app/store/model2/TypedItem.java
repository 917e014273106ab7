/*
 * List entry for a multi-type adapter that holds a text label and the item type getItemType
 * reports to pick its view.
 */
package app.store.model2;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 带文本和类型的多类型列表项
 */
public class TypedItem implements MultiItemEntity {

    public String label;
    public int itemType;

    public TypedItem(String label, int itemType) {
        this.label = label;
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
