/*
 * Builds an alert's content in code from the item models passed under "bundle_items" and wraps it
 * in a dialog. onCreateDialog walks the models in order. A multi-type model becomes a horizontal
 * row whose items share the width by weight. Any other model that has an item adds that one item's
 * view straight to the vertical card. paramsOf turns each item's size and margins into layout
 * params, and each item builds its own view while receiving this fragment.
 */
package com.selbevia.midunovel.framework.ui.alert;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selbevia.midunovel.framework.ui.alert.item.IAlertItem;
import com.selbevia.midunovel.framework.ui.alert.model.ItemModel;
import com.selbevia.midunovel.framework.ui.util.ClickCallback;

import java.util.ArrayList;
import java.util.List;

import app.io.zip.ScreenUtils2;
import app.style.alert.state.AlertStateBase;
import app.util.DialogUtils;

/**
 * The alert AlertBuilder builds: a white rounded card with its items ("bundle_items") stacked top
 * to bottom; a group of items shares one row by weight.
 */
public class JFAlertDialog extends DialogFragment {

    /**
     * Public fields set by the caller; items get this fragment in createView and can read them
     * from it.
     */
    public AlertStateBase listener;
    public ClickCallback<View> clickCallback;

    public void setListener(AlertStateBase listener) {
        this.listener = listener;
    }

    public AlertStateBase getListener() {
        return listener;
    }

    public void setClickCallback(ClickCallback<View> clickCallback) {
        this.clickCallback = clickCallback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LinearLayout card = new LinearLayout(requireContext());
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(ScreenUtils2.dpToPx(requireContext(), 8f));
        card.setBackground(background);
        // The 8dp corner radius and 280dp minimum width are converted to pixels for the screen
        // density, so a card with narrow items still keeps a floor width.
        card.setMinimumWidth(ScreenUtils2.dpToPx(requireContext(), 280f));

        // Missing arguments or a missing "bundle_items" entry leave models null, and the dialog
        // shows an empty card.
        List<ItemModel> models = getArguments() == null ? null
                : (List<ItemModel>) getArguments().getSerializable("bundle_items");
        if (models != null) {
            for (ItemModel model : models) {
                if (model.getType() == ItemModel.TYPE_MULTI) {
                    LinearLayout row = new LinearLayout(requireContext());
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    // A null item list gives an empty row that still spans the card.
                    List<IAlertItem> items = model.getItems() == null ? new ArrayList<>() : model.getItems();
                    for (IAlertItem item : items) {
                        // Width 0 plus the item's weight lets the row split its space; weights 1
                        // and 2 give the items one third and two thirds of what margins leave.
                        LinearLayout.LayoutParams lp = paramsOf(item, 0);
                        lp.weight = item.getWeight();
                        row.addView(item.createView(requireContext(), this), lp);
                    }
                    card.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                } else if (model.getItem() != null) {
                    IAlertItem item = model.getItem();
                    // A single item with width 0 spans the card; any other width is used as is, so
                    // -2 wraps the content.
                    int width = item.getWidth() == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : item.getWidth();
                    card.addView(item.createView(requireContext(), this), paramsOf(item, width));
                }
            }
        }
        return DialogUtils.createDialog(requireContext(), card);
    }

    /**
     * The width comes from the caller and the height from the item. Margins apply only when the
     * item gives exactly four values, in left, top, right, bottom order; otherwise they stay zero.
     */
    public final LinearLayout.LayoutParams paramsOf(IAlertItem item, int width) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, item.getHeight());
        int[] margin = item.getMargin();
        if (margin != null && margin.length == 4) {
            lp.setMargins(margin[0], margin[1], margin[2], margin[3]);
        }
        return lp;
    }
}
