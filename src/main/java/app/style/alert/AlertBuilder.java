/*
 * Collects alert items, plus optional close, head and full-screen items, and packs them into the
 * arguments Bundle of a JFAlertDialog. Items are stored as ItemModel groups, one group per addItem
 * or addItems call, while each item individually receives a view id from a fixed list of twenty.
 * highlightIndex counts the items added so far. It serves both as the index of the next free id
 * and as the value checked against the limit.
 */
package app.style.alert;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.selbevia.midunovel.framework.ui.R;
import com.selbevia.midunovel.framework.ui.alert.JFAlertDialog;
import com.selbevia.midunovel.framework.ui.alert.item.IAlertItem;
import com.selbevia.midunovel.framework.ui.alert.model.ItemModel;

import app.style.alert.state.AlertStateBase;

import java.util.ArrayList;
import java.util.List;

public class AlertBuilder {

    public AlertDialogProvider dialogProvider;

    public IAlertItem mRightCloseItem, mLeftCloseItem;
    public IAlertItem mHeadItem;
    public float mHeadRatio;
    public IAlertItem mFullItem;
    public AlertStateBase mStateListener;

    public ArrayList<ItemModel> itemGroup = new ArrayList<>();
    public int highlightIndex = 0;

    public List<Integer> ITEM_IDS = new ArrayList<>();

    public AlertBuilder() {
        initItemIds();
    }

    /**
     * 添加1个弹窗项
     *
     * @param item {@link IAlertItem}
     * @return AlertBuilder
     */
    public AlertBuilder addItem(IAlertItem item) {
        // Throws once twenty items exist, so nextItemId never reads past the end of the list here.
        checkItemLimit();

        int itemId = nextItemId();
        item.setId(itemId);
        itemGroup.add(new ItemModel(item));
        // For example, addItem(a) followed by addItems(b, c) gives a alert_item1, b alert_item2
        // and c alert_item3, with two groups and a count of 3.
        highlightIndex++;
        return this;
    }

    public JFAlertDialog build() {

        JFAlertDialog dialog = null;
        if (dialogProvider != null) {
            dialog = dialogProvider.create();
        }
        // Falls back to a plain JFAlertDialog when no provider is set or the provider returns
        // null.
        if (dialog == null) {
            dialog = new JFAlertDialog();
        }

        Bundle args = new Bundle();
        args.putSerializable("bundle_items", itemGroup);
        if (mLeftCloseItem != null) {
            args.putSerializable("bundle_close_inner", mLeftCloseItem);
        }
        if (mRightCloseItem != null) {
            args.putSerializable("bundle_close_outer", mRightCloseItem);
        }

        if (mHeadItem != null) {
            args.putSerializable("bundle_outer", mHeadItem);
        }
        // The head ratio is stored only when it is positive; optional keys are simply absent from
        // the Bundle otherwise.
        if (mHeadRatio > 0) {
            args.putFloat("bundle_outer_split_ratio", mHeadRatio);
        }
        if (mFullItem != null) {
            args.putSerializable("bundle_full", mFullItem);
        }

        if (mStateListener != null) {
            // The listener is set on the dialog object itself and is not stored in the Bundle.
            dialog.setListener(mStateListener);
        }

        dialog.setArguments(args);
        return dialog;
    }

    public final int nextItemId() {
        if (highlightIndex >= ITEM_IDS.size()) {
            // Returns 0 past the end of the list; checkItemLimit stops callers before that point.
            return 0;
        }
        return ITEM_IDS.get(highlightIndex);
    }

    public final void initItemIds() {
        ITEM_IDS.add(R.id.alert_item1);
        ITEM_IDS.add(R.id.alert_item2);
        ITEM_IDS.add(R.id.alert_item3);
        ITEM_IDS.add(R.id.alert_item4);
        ITEM_IDS.add(R.id.alert_item5);
        ITEM_IDS.add(R.id.alert_item6);
        ITEM_IDS.add(R.id.alert_item7);
        ITEM_IDS.add(R.id.alert_item8);
        ITEM_IDS.add(R.id.alert_item9);
        ITEM_IDS.add(R.id.alert_item10);
        ITEM_IDS.add(R.id.alert_item11);
        ITEM_IDS.add(R.id.alert_item12);
        ITEM_IDS.add(R.id.alert_item13);
        ITEM_IDS.add(R.id.alert_item14);
        ITEM_IDS.add(R.id.alert_item15);
        ITEM_IDS.add(R.id.alert_item16);
        ITEM_IDS.add(R.id.alert_item17);
        ITEM_IDS.add(R.id.alert_item18);
        ITEM_IDS.add(R.id.alert_item19);
        ITEM_IDS.add(R.id.alert_item20);
    }

    public AlertBuilder addItems(
            IAlertItem... items) {
        ArrayList<IAlertItem> temp = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            // The limit is checked per item. Hitting it partway throws after earlier items of this
            // call have received ids and advanced the count, but before their group is added.
            checkItemLimit();
            int itemId = nextItemId();
            items[i].setId(itemId);
            temp.add(items[i]);
            highlightIndex++;
        }
        // All items of one call form a single group; a call with no arguments adds an empty group.
        itemGroup.add(new ItemModel(temp));
        return this;
    }

    public final void checkItemLimit() {
        if (highlightIndex == ITEM_IDS.size()) {
            throw new IndexOutOfBoundsException("Alert max item size:" + ITEM_IDS.size());
        }
    }

    public JFAlertDialog show(FragmentManager manager) {
        JFAlertDialog dialog = build();
        // The millisecond timestamp gives each shown dialog a distinct tag unless two dialogs are
        // shown within the same millisecond.
        String myTag = "JFAlertDialog_" + System.currentTimeMillis();
        dialog.show(manager, myTag);
        return dialog;
    }
}
