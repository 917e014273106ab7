/*
 * Builds a bottom-sheet dialog whose content comes from the fragment arguments: an optional
 * headline with a back or close icon, an optional description, and either a vertical list of
 * operations or rows or a grid of icon cells. onCreateView reads the arguments, inflates one view
 * per item into the container and wires taps to clickListener (codes 0, 1, 2) and to
 * dismissListener (item picks, the multi-selection result, dismissal). The window fields (margin,
 * size, dim, gravity, animation, cancelability) survive recreation through onSaveInstanceState and
 * onCreate. onStart applies them to the window through applyWindowParams. Setters return the
 * dialog for chaining, and showDialog adds it under a timestamp tag.
 */
package com.norvarel.framework.ui.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.norvarel.framework.ui.R;

import core.lib.ui.dialog.DialogStyleManager;
import core.lib.ui.dialog.listener.OnDialogClickListener;
import core.lib.ui.dialog.listener.PopupHost;
import app.io.zip.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：bottom dialog
 */
public class BottomOperationDialog extends DialogFragment {

    /**
     * The initializer only lasts until onCreateView, which overwrites it from the arguments, where
     * a missing key reads as false. When true, a tall list is capped to a fixed scroll height.
     */
    public boolean canScrollVertical = true;

    /**
     * Read from the arguments in onCreateView. It only matters when exactly one item row is
     * supplied: true lays that row out as a single horizontal strip, and false lays it out as a
     * four-column grid.
     */
    public boolean canScrollHorizontal = false;

    /**
     * Drawable resource for the back icon; 0 keeps the layout's own image.
     */
    public int backResId;

    public int crossResId;

    /**
     * Height of each list row's divider, passed through ScreenUtils2.dpToPxApp before being set as
     * the divider's layout height.
     */
    public float dividerWidth;

    /**
     * Icon width and height for the horizontal and grid cells, converted through
     * ScreenUtils2.dpToPxApp; 0 keeps the size set in the cell layout.
     */
    public int iconSize;

    public String headline;

    public String description;

    /**
     * Chooses which icon sits beside the headline: true shows the back icon (click code 2), and
     * false shows the close icon (click code 1).
     */
    public boolean showBack;

    /**
     * margin
     */
    public int margin;
    /**
     * width
     */
    public int width;
    /**
     * height
     */
    public int height;
    /**
     * dim
     */
    public float dimAmount = 0.5f;
    /**
     * bottom
     */
    public boolean showBottom = true;
    /**
     * cancelable
     */
    public boolean outCancel = true;
    /**
     * anim
     */
    @StyleRes
    public int animStyle;

    /**
     * layout id
     */
    @LayoutRes
    public int layoutId;


    /**
     * Receives 0 for the bottom button, 1 for the close icon and 2 for the back icon, always
     * before the dialog dismisses itself.
     */
    public OnDialogClickListener clickListener;
    /**
     * Gets single item taps, the multi-selection list when the bottom button is pressed, and the
     * dismiss callback from onDismiss.
     */
    public PopupHost dismissListener;
    /**
     * Holds the items the user has checked in multi-select mode, in the order they were checked.
     * Unchecking an item removes it from the list by equals.
     */
    public List<DialogOperationBean> selectedItems = new ArrayList<>();

    /**
     * A public no-argument constructor lets the framework recreate the fragment; every option must
     * therefore come from the arguments bundle or the saved state.
     */
    @Deprecated
    public BottomOperationDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here in onCreate, because the dialog is built before
        // onCreateView runs.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NiceDialog);
        // This restores only the window fields written by onSaveInstanceState, under the same
        // keys. Content options are read again from the arguments every time the view is created.
        if (savedInstanceState != null) {
            margin = savedInstanceState.getInt("margin");
            width = savedInstanceState.getInt("width");
            height = savedInstanceState.getInt("height");
            dimAmount = savedInstanceState.getFloat("dim_amount");
            showBottom = savedInstanceState.getBoolean("show_bottom");
            outCancel = savedInstanceState.getBoolean("out_cancel");
            animStyle = savedInstanceState.getInt("anim_style");
            layoutId = savedInstanceState.getInt("layout_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_bottom_operate, container, false);

        // Arguments must be set before the view is created, because every content option below is
        // read from them without a null check.
        Bundle bundle = getArguments();

        float[] topCorner = bundle.getFloatArray("topCorners");
        float[] bottomCorner = bundle.getFloatArray("bottomCorners");
        List<DialogOperationBean> dialogOperationBeans = (List<DialogOperationBean>) bundle.getSerializable("items");
        ItemsWrapper items = (ItemsWrapper) bundle.getSerializable("moreItems");
        headline = bundle.getString("headline");
        description = bundle.getString("description");
        showBack = bundle.getBoolean("showBack");
        backResId = bundle.getInt("backResId");
        crossResId = bundle.getInt("crossResId");
        dividerWidth = bundle.getFloat("dividerWidth");
        canScrollVertical = bundle.getBoolean("canScrollVertical");
        canScrollHorizontal = bundle.getBoolean("canScrollHorizontal");
        iconSize = bundle.getInt("iconSize");
        boolean showDesDivider = bundle.getBoolean("showDesDivider", false);
        int desTextColor = bundle.getInt("descriptionTextColor");
        int desTextSize = bundle.getInt("descriptionTextSize");
        int headLineTextColor = bundle.getInt("headlineTextColor");
        int headlineTextSize = bundle.getInt("headlineTextSize");
        int cancelTextColor = bundle.getInt("cancelTextColor");
        int cancelTextSize = bundle.getInt("cancelTextSize");
        int[] desTextPaddings = bundle.getIntArray("desTextPaddings");
        int dividerMargin = bundle.getInt("dividerMargin");
        boolean multiSelected = bundle.getBoolean("multiSelected", false);
        boolean showBottomButton = bundle.getBoolean("showBottomButton", false);
        int bottomButtonHeight = bundle.getInt("bottomButtonHeight", 0);
        int topDividerColorResId = bundle.getInt("topDividerColorResId", 0);
        int bottomDividerColorResId = bundle.getInt("bottomDividerColorResId", 0);


        final LinearLayout llContent = view.findViewById(R.id.ll_content);
        final LinearLayout llContainer = view.findViewById(R.id.ll_container);
        final ScrollView scrollViewRef = view.findViewById(R.id.scrollView);
        final FrameLayout flHeadline = view.findViewById(R.id.fl_headline);
        final FrameLayout flDescription = view.findViewById(R.id.fl_description);
        final View desDivider = view.findViewById(R.id.view_des_divider);
        final TextView tvCancel = view.findViewById(R.id.tv_cancel);
        final View divider = view.findViewById(R.id.view_divider);
        final ImageView ivBack = view.findViewById(R.id.iv_back);
        final ImageView ivCross = view.findViewById(R.id.iv_cross);
        final TextView tvHeadline = view.findViewById(R.id.tv_headline);
        final TextView tvDescription = view.findViewById(R.id.tv_des);

        // A value of 0 keeps the bottom button at the height set in the layout. Any other value is
        // converted through ScreenUtils2.dpToPxApp.
        if (bottomButtonHeight != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvCancel.getLayoutParams();
            layoutParams.height = ScreenUtils2.dpToPxApp(bottomButtonHeight);
            tvCancel.setLayoutParams(layoutParams);

        }

        // The global style sets the button text color first, so that a cancelTextColor given in
        // the arguments, applied further down, can override it.
        if (DialogStyleManager.getInstance().getStyle() != null) {
            tvCancel.setTextColor(DialogStyleManager.getInstance().getStyle().getTextColor());
        }

        // In multi-select mode the bottom button becomes the confirm action, so its label is
        // replaced with fixed text.
        if (multiSelected) {
            tvCancel.setText("完成");

        }

        // The padding is applied only when exactly four values are given, in the order left, top,
        // right, bottom.
        if (desTextPaddings != null && desTextPaddings.length == 4) {
            flDescription.setPadding(ScreenUtils2.dpToPxDefault(desTextPaddings[0]),
                    ScreenUtils2.dpToPxDefault(desTextPaddings[1]),
                    ScreenUtils2.dpToPxDefault(desTextPaddings[2]),
                    ScreenUtils2.dpToPxDefault(desTextPaddings[3]));
        }

        if (showDesDivider) {
            desDivider.setVisibility(View.VISIBLE);
        }

        // A non-zero margin (set through setMargin or restored state) makes the bottom divider
        // transparent, so no line shows above the detached button.
        if(margin != 0){
            divider.setBackgroundColor(0x00000000);
        }

        // The back icon reports code 2 and then always dismisses the dialog, even when no listener
        // is set.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(2);
                }
                dismiss();
            }
        });

        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(1);
                }
                dismiss();
            }
        });

        // The bottom button reports code 0. In multi-select mode it also hands the checked items
        // to dismissListener before dismissing.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(0);
                }
                if (multiSelected && dismissListener != null) {
                    dismissListener.onMultiSelected(selectedItems);
                }
                dismiss();
            }
        });

        if (backResId != 0) {
            ivBack.setImageResource(backResId);
        }

        if (crossResId != 0) {
            ivCross.setImageResource(crossResId);
        }

        // Without a headline, the dialog shows the bottom button and its divider, and the cancel
        // text options apply. With a headline, the header replaces the divider, and the button
        // shows only if showBottomButton is set.
        if (TextUtils.isEmpty(headline)) {
            flHeadline.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);

            if (cancelTextSize != 0) {
                tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, cancelTextSize);
            }

            if (cancelTextColor != 0) {
                tvCancel.setTextColor(getResources().getColor(cancelTextColor));
            }
        } else {
            flHeadline.setVisibility(View.VISIBLE);

            if (showBottomButton) {
                tvCancel.setVisibility(View.VISIBLE);
            } else {
                tvCancel.setVisibility(View.GONE);
            }

            divider.setVisibility(View.GONE);
            tvHeadline.setText(headline);

            // Only one of the two header icons is visible at a time, so the user gets either a
            // back action or a close action, never both.
            if (showBack) {
                ivBack.setVisibility(View.VISIBLE);
                ivCross.setVisibility(View.GONE);
            } else {
                ivBack.setVisibility(View.GONE);
                ivCross.setVisibility(View.VISIBLE);
            }

            if (headlineTextSize != 0) {
                tvHeadline.setTextSize(TypedValue.COMPLEX_UNIT_SP, headlineTextSize);
            }


            if (headLineTextColor != 0) {
                tvHeadline.setTextColor(getResources().getColor(headLineTextColor));
            }

        }

        // An empty or null description hides its whole frame, so the description padding and
        // divider options have no visible effect.
        if (TextUtils.isEmpty(description)) {
            flDescription.setVisibility(View.GONE);
        } else {
            flDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(description);

            if (desTextSize != 0) {
                tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, desTextSize);
            }

            if (desTextColor != 0) {
                tvDescription.setTextColor(getResources().getColor(desTextColor));
            }
        }

        // A non-empty flat list takes priority: the grouped moreItems are only used when the items
        // list is null or empty.
        if (dialogOperationBeans != null && !dialogOperationBeans.isEmpty()) {
            for (DialogOperationBean item : dialogOperationBeans) {

                // Each row is inflated against llContainer with attachToRoot false, so its layout
                // params are typed for that parent. It is added only after it is fully configured.
                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_bottom_dialog, llContainer, false);
                LinearLayout itemContainer = itemView.findViewById(R.id.ll_content);
                TextView tvItem = itemView.findViewById(R.id.tv_item);
                ImageView ivItem = itemView.findViewById(R.id.iv_item);
                View viewDivider = itemView.findViewById(R.id.view_divider);
                View ivChecked = itemView.findViewById(R.id.iv_checked);

                // Colors are applied in order: global style first, then the topDividerColorResId
                // override for the divider and the item's own text color for the text.
                if (DialogStyleManager.getInstance().getStyle() != null) {
                    viewDivider.setBackgroundColor(DialogStyleManager.getInstance().getStyle().getDividerColor());
                }

                if (DialogStyleManager.getInstance().getStyle() != null) {
                    tvItem.setTextColor(DialogStyleManager.getInstance().getStyle().getTextColor());
                }

                if(topDividerColorResId != 0){
                    viewDivider.setBackgroundColor(getResources().getColor(topDividerColorResId));
                }

                // Every row's divider is resized. The optional dividerMargin insets it equally on
                // the left and right.
                LinearLayout.LayoutParams dividerLayoutParams = (LinearLayout.LayoutParams) viewDivider.getLayoutParams();
                dividerLayoutParams.height = ScreenUtils2.dpToPxApp(dividerWidth);
                if (dividerMargin != 0) {
                    dividerLayoutParams.setMargins(ScreenUtils2.dpToPxDefault(dividerMargin), 0, ScreenUtils2.dpToPxDefault(dividerMargin), 0);
                }
                viewDivider.setLayoutParams(dividerLayoutParams);

                // A resource id of 0 means the item has no icon, so the icon view is removed from
                // the layout rather than left blank.
                if (item.getResId() == 0) {
                    ivItem.setVisibility(View.GONE);
                } else {
                    ivItem.setVisibility(View.VISIBLE);
                    ivItem.setImageResource(item.getResId());
                }

                tvItem.setText(item.getText());

                if (item.getTextSize() != 0) {
                    tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
                }

                // Centered items are centered horizontally with their side margins cleared.
                // Otherwise a non-zero leftMargin indents the item's content.
                FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) itemContainer.getLayoutParams();
                if (item.isCenter()) {
                    frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    frameLayoutParams.leftMargin = 0;
                    frameLayoutParams.rightMargin = 0;
                } else {
                    if (item.getLeftMargin() != 0) {
                        frameLayoutParams.leftMargin = ScreenUtils2.dpToPxDefault(item.getLeftMargin());
                    }
                }

                itemContainer.setLayoutParams(frameLayoutParams);

                if (item.isBold()) {
                    tvItem.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }

                if (item.getTextColor() != 0) {
                    tvItem.setTextColor(getResources().getColor(item.getTextColor()));
                }

                // Single-select taps only notify dismissListener and leave the dialog open.
                // Multi-select taps toggle the check mark and keep selectedItems in step with it.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The check mark's visibility is the record of whether the item is
                        // selected, so a second tap on an item unchecks it and removes it from the
                        // list.
                        if (multiSelected) {
                            if (ivChecked.getVisibility() == View.VISIBLE) {
                                ivChecked.setVisibility(View.GONE);
                                selectedItems.remove(item);
                            } else {
                                ivChecked.setVisibility(View.VISIBLE);
                                selectedItems.add(item);
                            }
                        } else {
                            if (dismissListener != null) {
                                dismissListener.onItemClick(item);
                            }
                        }
                    }
                });

                llContainer.addView(itemView);
            }

            // The height is only known after layout, so the check is posted. If the rows exceed
            // the value ScreenUtils2.dpToPxApp gives for 200, the scroll view is fixed to that
            // height and the rest scrolls.
            if (canScrollVertical) {
                llContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (llContainer.getHeight() > ScreenUtils2.dpToPxApp(200f)) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollViewRef.getLayoutParams();
                            layoutParams.height = ScreenUtils2.dpToPxApp(200f);
                            scrollViewRef.setLayoutParams(layoutParams);
                        }
                    }
                });
            }
        } else if (items != null && !items.getItems().isEmpty()) {

            // With more than one group, each group becomes its own horizontal row. With exactly
            // one group, it becomes either a horizontal strip or a four-column grid, depending on
            // canScrollHorizontal.
            if (items.getItems().size() > 1) {

                // The first row's divider is hidden, so dividers only appear between rows and
                // never above the first one.
                boolean isFirst = true;
                for (List<DialogOperationBean> dialogItems : items.getItems()) {

                    View itemHorizontal = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_dialog_horizontal, llContainer, false);

                    LinearLayout containerHorizontal = itemHorizontal.findViewById(R.id.ll_container_horizontal);
                    View dividerView = itemHorizontal.findViewById(R.id.view_divider);

                    if (DialogStyleManager.getInstance().getStyle() != null) {
                        dividerView.setBackgroundColor(DialogStyleManager.getInstance().getStyle().getDividerColor());
                    }

                    if(topDividerColorResId != 0){
                        dividerView.setBackgroundColor(getResources().getColor(topDividerColorResId));
                    }

                    for (DialogOperationBean item : dialogItems) {
                        View containerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_bottom_dialog_horizontal, containerHorizontal, false);
                        TextView tvHorizontal = containerView.findViewById(R.id.tv_item);
                        ImageView ivHorizontal = containerView.findViewById(R.id.iv_icon);

                        tvHorizontal.setText(item.getText());

                        if (DialogStyleManager.getInstance().getStyle() != null) {
                            tvHorizontal.setTextColor(DialogStyleManager.getInstance().getStyle().getItemTextColor());
                        }

                        if (item.getResId() != 0) {
                            ivHorizontal.setImageResource(item.getResId());
                        }

                        // A non-zero cellWidth is used directly as the cell width in pixels, with
                        // no conversion, and it also gives the cell fixed top and bottom padding.
                        if(item.getCellWidth() != 0){
                            LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) containerView.getLayoutParams();
                            containerParams.width = item.getCellWidth();
                            containerView.setLayoutParams(containerParams);
                            containerView.setPadding(0, ScreenUtils2.dpToPxDefault(24f), 0, ScreenUtils2.dpToPxDefault(24f));
                        }


                        LinearLayout.LayoutParams ivHorizontalLayoutParam = (LinearLayout.LayoutParams) ivHorizontal.getLayoutParams();
                        if (iconSize != 0) {
                            ivHorizontalLayoutParam.width = ScreenUtils2.dpToPxApp(iconSize);
                            ivHorizontalLayoutParam.height = ScreenUtils2.dpToPxApp(iconSize);
                        }


                        ivHorizontal.setLayoutParams(ivHorizontalLayoutParam);

                        // Cell taps only notify dismissListener; the dialog stays open until the
                        // caller dismisses it.
                        containerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dismissListener != null) {
                                    dismissListener.onItemClick(item);
                                }
                            }
                        });
                        containerHorizontal.addView(containerView);
                    }


                    if (isFirst) {
                        dividerView.setVisibility(View.GONE);
                        isFirst = false;
                    }
                    llContainer.addView(itemHorizontal);
                }

            } else {
                // This loop runs over a list of exactly one group, so it builds a single
                // horizontal row, and that row's divider is never hidden.
                if(canScrollHorizontal){

                    for (List<DialogOperationBean> dialogItems : items.getItems()) {

                        View itemHorizontal = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_dialog_horizontal, llContainer, false);

                        LinearLayout containerHorizontal = itemHorizontal.findViewById(R.id.ll_container_horizontal);

                        for (DialogOperationBean item : dialogItems) {
                            View containerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_bottom_dialog_horizontal, containerHorizontal, false);
                            TextView tvHorizontal = containerView.findViewById(R.id.tv_item);
                            ImageView ivHorizontal = containerView.findViewById(R.id.iv_icon);

                            tvHorizontal.setText(item.getText());

                            if (DialogStyleManager.getInstance().getStyle() != null) {
                                tvHorizontal.setTextColor(DialogStyleManager.getInstance().getStyle().getItemTextColor());
                            }

                            if (item.getResId() != 0) {
                                ivHorizontal.setImageResource(item.getResId());
                            }

                            if(item.getCellWidth() != 0){
                                LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) containerView.getLayoutParams();
                                containerParams.width = item.getCellWidth();
                                containerView.setLayoutParams(containerParams);
                                containerView.setPadding(0, ScreenUtils2.dpToPxDefault(24f), 0, ScreenUtils2.dpToPxDefault(24f));
                            }


                            LinearLayout.LayoutParams ivHorizontalLayoutParam = (LinearLayout.LayoutParams) ivHorizontal.getLayoutParams();
                            if (iconSize != 0) {
                                ivHorizontalLayoutParam.width = ScreenUtils2.dpToPxApp(iconSize);
                                ivHorizontalLayoutParam.height = ScreenUtils2.dpToPxApp(iconSize);
                            }


                            ivHorizontal.setLayoutParams(ivHorizontalLayoutParam);

                            containerView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dismissListener != null) {
                                        dismissListener.onItemClick(item);
                                    }
                                }
                            });
                            containerHorizontal.addView(containerView);
                        }

                        llContainer.addView(itemHorizontal);

                    }

                }else {
                    // Grid mode adds vertical margins around the whole container, and each row
                    // gets side margins of 7 when it is created.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llContainer.getLayoutParams();
                    layoutParams.topMargin = ScreenUtils2.dpToPxDefault(12f);
                    layoutParams.bottomMargin = ScreenUtils2.dpToPxDefault(12f);
                    llContainer.setLayoutParams(layoutParams);
                    LinearLayout rowLayout = null;

                    // 4 items per row
                    int itemNumberInRow = 0;
                    // Only the first group is used. Items fill rows of four, so 6 items give a row
                    // of 4 and a row of 2.
                    for (DialogOperationBean item : items.getItems().get(0)) {
                        itemNumberInRow++;
                        // The counter reaching 1 starts a new row. It goes back to 0 after the
                        // fourth item, so the fifth item opens the next row.
                        if (itemNumberInRow == 1) {
                            rowLayout = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            linearLayoutParams.setMargins(ScreenUtils2.dpToPxApp(7), 0, ScreenUtils2.dpToPxApp(7), 0);
                            llContainer.addView(rowLayout, linearLayoutParams);
                        }

                        View containerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_bottom_dialog_horizontal, rowLayout, false);
                        // padding for top  and bottom
                        containerView.setPadding(0, ScreenUtils2.dpToPxApp(12f), 0, ScreenUtils2.dpToPxDefault(12f));
                        TextView tvHorizontal = containerView.findViewById(R.id.tv_item);
                        ImageView ivHorizontal = containerView.findViewById(R.id.iv_icon);

                        // set text
                        tvHorizontal.setText(item.getText());

                        if (DialogStyleManager.getInstance().getStyle() != null) {
                            tvHorizontal.setTextColor(DialogStyleManager.getInstance().getStyle().getItemTextColor());
                        }

                        LinearLayout.LayoutParams ivHorizontalLayoutParam = (LinearLayout.LayoutParams) ivHorizontal.getLayoutParams();
                        if (iconSize != 0) {
                            ivHorizontalLayoutParam.width = ScreenUtils2.dpToPxApp(iconSize);
                            ivHorizontalLayoutParam.height = ScreenUtils2.dpToPxApp(iconSize);
                        }

                        ivHorizontal.setLayoutParams(ivHorizontalLayoutParam);

                        if (item.getResId() != 0) {
                            ivHorizontal.setImageResource(item.getResId());
                        }
                        // listener
                        containerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dismissListener != null) {
                                    dismissListener.onItemClick(item);
                                }
                            }
                        });


                        LinearLayout.LayoutParams cellLayoutParams = (LinearLayout.LayoutParams) containerView.getLayoutParams();
                        // Four cells share the screen width minus the dialog margin and the row
                        // margin of 7 on both sides. For example, with a 1080 px screen, a margin
                        // of 0 and a conversion of 7 to 21 px, the width is (1080 − 42) / 4 = 259
                        // px.
                        cellLayoutParams.width = (int) ((ScreenUtils2.getScreenWidth(getActivity()) - (ScreenUtils2.dpToPxApp(margin + 7) * 2)) / 4); //7 is the row's left and right margin
                        containerView.setLayoutParams(cellLayoutParams);


                        rowLayout.addView(containerView);

                        if (itemNumberInRow == 4) {
                            itemNumberInRow = 0;
                        }
                    }}

            }


            // The bottom divider is set only when moreItems is used. With a margin it is
            // transparent. Without one it is made thin and colored in this order: the fixed color,
            // then the global style, then bottomDividerColorResId.
            if(this.margin != 0){
                divider.setBackgroundColor(0x00000000);
            }else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
                layoutParams.height = ScreenUtils2.dpToPxApp(0.5f);
                divider.setLayoutParams(layoutParams);
                divider.setBackgroundColor(Color.parseColor("#DFE1E3"));

                if (DialogStyleManager.getInstance().getStyle() != null) {
                    divider.setBackgroundColor(DialogStyleManager.getInstance().getStyle().getBottomDividerColor());
                }

                if(bottomDividerColorResId != 0){
                    divider.setBackgroundColor(getResources().getColor(bottomDividerColorResId));
                }
            }

        }


        // Subclasses can append a view below all the items. The base hook returns null, so nothing
        // is added by default.
        View extraView = createExtraView(llContainer);

        //add extra view to bottom
        if (extraView != null) {
            llContainer.addView(extraView);
        }

        // The radii come in four x,y pairs, ordered top-left, top-right, bottom-right,
        // bottom-left. The default rounds only the two top corners, using 10 converted through
        // dpToPxByDpi.
        if(topCorner == null){
            float roundTop = ScreenUtils2.dpToPxByDpi(getActivity(), 10);
            topCorner = new float[]{roundTop, roundTop, roundTop, roundTop, 0f, 0f, 0f, 0f};
        }

        // The rounded white background is drawn in code, so it replaces any background the layout
        // gives the content.
        RoundRectShape rr = new RoundRectShape(topCorner, null, null);
        ShapeDrawable bg = new ShapeDrawable(rr);
        bg.getPaint().setColor(Color.WHITE);
        llContent.setBackgroundDrawable(bg);

        // By default the bottom button has square corners; bottomCorners in the arguments can
        // round it to match a detached layout.
        if(bottomCorner == null){
            bottomCorner = new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
        }
        RoundRectShape rrBottom = new RoundRectShape(bottomCorner, null, null);
        ShapeDrawable btnBg = new ShapeDrawable(rrBottom);
        btnBg.getPaint().setColor(Color.WHITE);
        tvCancel.setBackgroundDrawable(btnBg);

        return view;
    }

    /**
     * Hook for subclasses. It receives the items container after every item view has been added,
     * and any view it returns is added as the last child.
     */
    public View createExtraView(LinearLayout llContent) {
        return null;
    }

    /**
     * The listener hears about every dismissal, including taps outside the dialog and the back
     * key, not only the dialog's own buttons.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * Only the window fields are saved here, and onCreate reads them back with the same keys;
     * content is rebuilt from the arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("margin", margin);
        outState.putInt("width", width);
        outState.putInt("height", height);
        outState.putFloat("dim_amount", dimAmount);
        outState.putBoolean("show_bottom", showBottom);
        outState.putBoolean("out_cancel", outCancel);
        outState.putInt("anim_style", animStyle);
        outState.putInt("layout_id", layoutId);
    }

    /**
     * The window parameters are applied in onStart because the dialog window and the fragment view
     * both exist by then.
     */
    @Override
    public void onStart() {
        super.onStart();
        applyWindowParams();
    }

    /**
     * Committing while allowing state loss lets the dialog be shown even after the host has saved
     * its state. In that case the add itself may be lost if the host is later recreated.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public void setClickListener(OnDialogClickListener listener) {
        this.clickListener = listener;
    }


    /**
     * This must run after the view is created, because it changes the root view's layout params as
     * well as the window attributes.
     */
    public final void applyWindowParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = dimAmount;
            // Bottom gravity also supplies a default slide animation when none is set. Without
            // bottom gravity, an unset animStyle of 0 is passed to the window as it stands.
            if (showBottom) {
                lp.gravity = Gravity.BOTTOM;
                if (animStyle == 0) {
                    animStyle = R.style.DefaultAnimation;
                }
            }
            // A width of 0 means full screen width minus the margin on both sides: for example,
            // 1080 px with a margin that converts to 48 px gives 984 px. A non-zero width is
            // converted and used as it is.
            if (width == 0) {
                lp.width = ScreenUtils2.getScreenWidth(getActivity()) - ScreenUtils2.dpToPxByDpi(getActivity(), margin) * 2;
            } else {
                lp.width = ScreenUtils2.dpToPxByDpi(getActivity(), width);
            }
            // The root view gets a bottom margin of the same size, so a detached dialog sits away
            // from the screen edge as well as the sides.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getView().getLayoutParams();
            mlp.setMargins(0, 0, 0, ScreenUtils2.dpToPxApp(margin));
            getView().setLayoutParams(mlp);
            // A height of 0 lets the window wrap its content, which is what the 200 list cap and
            // the grid rely on.
            if (height == 0) {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                lp.height = ScreenUtils2.dpToPxByDpi(getActivity(), height);
            }
            // The animation has to be set before the attributes are written back to the window,
            // which happens on the next line.
            window.setWindowAnimations(animStyle);
            window.setAttributes(lp);
        }
        // outCancel controls both the back key and taps outside the dialog, because setCancelable
        // covers both.
        setCancelable(outCancel);
    }

    /**
     * This only has an effect if it is called before the view and window are built, because the
     * margin is read in onCreateView and in onStart.
     */
    public BottomOperationDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }


    public BottomOperationDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /**
     * The current time in milliseconds is used as the fragment tag, so two dialogs shown in the
     * same millisecond would share a tag.
     */
    public BottomOperationDialog showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, String.valueOf(System.currentTimeMillis()));
        return this;
    }

    /**
     * Setting the listener after the dialog is shown still works, because every click handler
     * reads this field at the moment of the tap.
     */
    public BottomOperationDialog setDismissListener(PopupHost dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

}
