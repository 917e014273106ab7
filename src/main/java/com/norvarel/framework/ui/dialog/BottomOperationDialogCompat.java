/*
 * Builds the content of a bottom operation panel from fragment arguments: a headline bar or a
 * cancel button, an optional description, and option rows. The rows are laid out as a vertical
 * list, stacked horizontal rows, one horizontal row or a four-column grid. onCreateView reads
 * every setting once and fills the views, then appends the subclass footer and paints rounded
 * white backgrounds. Taps go out through two listener fields: actionListener receives a code for
 * back, close, cancel and background taps, and itemListener receives single item clicks or, in
 * multi-select mode, the selectedItems list when the cancel button is pressed. Closing is left to
 * dismissDialog, which subclasses override.
 */
package com.norvarel.framework.ui.dialog;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norvarel.framework.ui.R;

import app.io.zip.ScreenUtils2;
import core.lib.ui.dialog.DialogStyleManager;
import core.lib.ui.dialog.listener.OnDialogClickListener;
import core.lib.ui.dialog.listener.PopupHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply createFooterView and, to actually close, dismissDialog; the listeners and
 * styleMode are plain fields to be set before the view is built.
 */
public abstract class BottomOperationDialogCompat extends Fragment {

    /**
     * The true initializer is replaced in onCreateView, where a missing canScrollVertical argument
     * reads as false; when true, the vertical option list is capped at 200 dp high.
     */
    public boolean canScrollVertical = true;
    /**
     * Only consulted when the wrapper holds exactly one row: true gives one horizontal row, false
     * gives the four-column grid.
     */
    public boolean canScrollHorizontal;
    /**
     * Icon edge in dp for horizontal and grid cells; 0 keeps the layout's icon size.
     */
    public int iconSize;

    /**
     * Not read from the arguments. A nonzero value makes the bottom divider transparent and, in
     * the grid, enlarges the side margin subtracted before the screen width is split into four
     * cells.
     */
    public int styleMode;
    public String headline;
    public String description;
    /**
     * Receives 2 for back, 1 for close, and 0 for both the cancel button and a background tap.
     */
    public OnDialogClickListener actionListener;
    /**
     * Receives single item clicks, and the checked items when multi-select is confirmed with the
     * cancel button.
     */
    public PopupHost itemListener;
    public LinearLayout panelLayout;
    public LinearLayout containerLayout;
    public boolean showBack;
    public int backResId;
    public int crossResId;

    /**
     * Height in dp of the divider inside each vertical list item.
     */
    public float dividerWidth;

    /**
     * The area behind the panel; tapping it only reports 0 and does not dismiss.
     */
    public View backgroundView;

    /**
     * Beans checked in multi-select mode, in tap order; a bean is present exactly while its check
     * mark is visible.
     */
    public List<DialogOperationBean> selectedItems = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_bottom_compat, container, false);
        // Every setting comes from the arguments, which must be set before the view is created;
        // absent numeric keys read as 0 and absent booleans as false, and 0 is treated below as
        // keeping the layout default.
        Bundle bundle = getArguments();

        // Eight-value corner radius arrays for RoundRectShape, in x/y pairs for top-left,
        // top-right, bottom-right and bottom-left; either may be absent.
        final float[] outer = bundle.getFloatArray("topCorners");
        float[] outerBottom = bundle.getFloatArray("bottomCorners");

        // Flat list for the vertical layout; when it is non-empty the moreItems wrapper is
        // ignored.
        List<DialogOperationBean> items = (List<DialogOperationBean>) bundle.getSerializable("items");
        ItemsWrapper wrapperItems = (ItemsWrapper) bundle.getSerializable("moreItems");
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
        // Colour values here are colour resource ids resolved through getResources, and text sizes
        // are in sp.
        int descriptionTextColor = bundle.getInt("descriptionTextColor");
        int descriptionTextSize = bundle.getInt("descriptionTextSize");
        int headlineTextColor = bundle.getInt("headlineTextColor");
        int headlineTextSize = bundle.getInt("headlineTextSize");
        int cancelTextColor = bundle.getInt("cancelTextColor");
        int cancelTextSize = bundle.getInt("cancelTextSize");
        int[] desTextPaddings = bundle.getIntArray("desTextPaddings");
        int dividerMargin = bundle.getInt("dividerMargin");
        // In multi-select mode item taps toggle a check mark instead of calling onItemClick.
        boolean isMuti = bundle.getBoolean("multiSelected", false);
        boolean showBottomButton = bundle.getBoolean("showBottomButton", false);
        int bottomButtonHeight = bundle.getInt("bottomButtonHeight", 0);
        int topDividerColorResId = bundle.getInt("topDividerColorResId", 0);
        int bottomDividerColorResId = bundle.getInt("bottomDividerColorResId", 0);


        backgroundView = rootView.findViewById(R.id.fst_view_background);

        panelLayout = rootView.findViewById(R.id.fst_lin_panel);
        LinearLayout llContent = rootView.findViewById(R.id.ll_content);
        containerLayout = rootView.findViewById(R.id.ll_container);
        ScrollView scrollView = rootView.findViewById(R.id.scrollView);
        FrameLayout flHeadLine = rootView.findViewById(R.id.fl_headline);
        FrameLayout flDes = rootView.findViewById(R.id.fl_description);

        View viewDesDivider = rootView.findViewById(R.id.view_des_divider);
        TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
        View viewBottomDivider = rootView.findViewById(R.id.view_divider);
        ImageView ivBack = rootView.findViewById(R.id.iv_back);
        ImageView ivClose = rootView.findViewById(R.id.iv_cross);
        TextView tvHeadline = rootView.findViewById(R.id.tv_headline);
        TextView tvDescription = rootView.findViewById(R.id.tv_des);

        // A cancel button height in dp replaces the layout height only when given.
        if (bottomButtonHeight != 0) {
            LinearLayout.LayoutParams bottomButtonParm = (LinearLayout.LayoutParams) tvCancel.getLayoutParams();
            bottomButtonParm.height = ScreenUtils2.dpToPxApp(bottomButtonHeight);
            tvCancel.setLayoutParams(bottomButtonParm);
        }

        // The global style colour is applied first, so a cancelTextColor argument applied later
        // for a headline-less dialog overrides it.
        if (DialogStyleManager.getInstance().getStyle() != null) {
            tvCancel.setTextColor(DialogStyleManager.getInstance().getStyle().getTextColor());
        }

        if (isMuti) {
            // Multi-select relabels the cancel button, since it then confirms the selection.
            tvCancel.setText("\u5b8c\u6210");
        }

        // Exactly four dp values in setPadding order (left, top, right, bottom); any other length
        // leaves the layout padding.
        if (desTextPaddings != null && desTextPaddings.length == 4) {
            flDes.setPadding(
                    ScreenUtils2.dpToPxDefault(desTextPaddings[0]),
                    ScreenUtils2.dpToPxDefault(desTextPaddings[1]),
                    ScreenUtils2.dpToPxDefault(desTextPaddings[2]),
                    ScreenUtils2.dpToPxDefault(desTextPaddings[3])
            );
        }

        if (showDesDivider) {
            viewDesDivider.setVisibility(View.VISIBLE);
        }

        if (styleMode != 0) {
            viewBottomDivider.setBackgroundColor(Color.TRANSPARENT);
        }

        // Each handler reports its code before calling dismissDialog, so the listener sees the
        // event even if a subclass closes the fragment there.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onClick(2);
                }
                dismissDialog();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onClick(1);
                }
                dismissDialog();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onClick(0);
                }

                // Hands over the live selectedItems list, which reflects every toggle made so far.
                if (isMuti && itemListener != null) {
                    itemListener.onMultiSelected(selectedItems);
                }

                dismissDialog();

            }
        });

        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onClick(0);
                }
            }
        });

        if (backResId != 0) {
            ivBack.setImageResource(backResId);
        }

        if (crossResId != 0) {
            ivClose.setImageResource(crossResId);
        }

        // Without a headline the dialog uses the plain cancel-button style: headline bar hidden,
        // cancel button and its divider shown, and cancel text overrides applied.
        if (TextUtils.isEmpty(headline)) {
            flHeadLine.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            viewBottomDivider.setVisibility(View.VISIBLE);

            if (cancelTextSize != 0) {
                tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, cancelTextSize);
            }

            if (cancelTextColor != 0) {
                tvCancel.setTextColor(getResources().getColor(cancelTextColor));
            }
        } else {
            // With a headline, the bar shows either the back or the close icon, never both, and
            // the cancel button appears only if showBottomButton is set.
            flHeadLine.setVisibility(View.VISIBLE);

            if (showBottomButton) {
                tvCancel.setVisibility(View.VISIBLE);
            } else {
                tvCancel.setVisibility(View.GONE);
            }


            viewBottomDivider.setVisibility(View.GONE);
            tvHeadline.setText(headline);
            if (showBack) {
                ivBack.setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.GONE);
            } else {
                ivBack.setVisibility(View.GONE);
                ivClose.setVisibility(View.VISIBLE);
            }

            if (headlineTextSize != 0) {
                tvHeadline.setTextSize(TypedValue.COMPLEX_UNIT_SP, headlineTextSize);
            }

            if (headlineTextColor != 0) {
                tvHeadline.setTextColor(getResources().getColor(headlineTextColor));
            }
        }

        // An empty or null description hides its frame entirely, including the padding set above.
        if (TextUtils.isEmpty(description)) {
            flDes.setVisibility(View.GONE);
        } else {
            flDes.setVisibility(View.VISIBLE);
            tvDescription.setText(description);

            if (descriptionTextSize != 0) {
                tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptionTextSize);
            }

            if (descriptionTextColor != 0) {
                tvDescription.setTextColor(getResources().getColor(descriptionTextColor));
            }
        }

        // A non-empty items list gives one vertical row per bean; otherwise the wrapper decides,
        // and with neither no option rows are built, though the footer and backgrounds still are.
        if (items != null && !items.isEmpty()) {
            for (DialogOperationBean bean : items) {
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_bottom_dialog, containerLayout, false);
                LinearLayout itemContent = v.findViewById(R.id.ll_content);
                TextView tv = v.findViewById(R.id.tv_item);
                ImageView iv = v.findViewById(R.id.iv_item);
                View divider = v.findViewById(R.id.view_divider);
                View checkLayout = v.findViewById(R.id.iv_checked);

                if (DialogStyleManager.getInstance().getStyle() != null) {
                    DialogStyleManager.getInstance().getStyle().getItemTextColor();
                }

                if (DialogStyleManager.getInstance().getStyle() != null) {
                    DialogStyleManager.getInstance().getStyle().getTextColor();
                }

                // A divider colour resource, when given, overrides the item layout's colour.
                if (topDividerColorResId != 0) {
                    divider.setBackgroundColor(getResources().getColor(topDividerColorResId));
                }

                // Divider height comes from dividerWidth and its side margins from dividerMargin,
                // both in dp and applied to every item.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
                layoutParams.height = ScreenUtils2.dpToPxApp(dividerWidth);
                layoutParams.setMargins(ScreenUtils2.dpToPxDefault(dividerMargin), 0, ScreenUtils2.dpToPxDefault(dividerMargin), 0);
                divider.setLayoutParams(layoutParams);

                // resId 0 means no icon, and the icon view is removed from layout rather than left
                // blank.
                if (bean.getResId() == 0) {
                    iv.setVisibility(View.GONE);
                } else {
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageResource(bean.getResId());
                }
                tv.setText(bean.getText());
                if (bean.getTextSize() != 0) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, bean.getTextSize());
                }

                // Centred items drop both horizontal margins; otherwise only a nonzero leftMargin
                // replaces the layout's left margin.
                FrameLayout.LayoutParams innerLayoutParams = (FrameLayout.LayoutParams) itemContent.getLayoutParams();
                if (bean.isCenter()) {
                    innerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    innerLayoutParams.leftMargin = 0;
                    innerLayoutParams.rightMargin = 0;
                } else {
                    if (bean.getLeftMargin() != 0) {
                        innerLayoutParams.leftMargin = ScreenUtils2.dpToPxDefault(bean.getLeftMargin());
                    }
                }
                itemContent.setLayoutParams(innerLayoutParams);

                if (bean.isBold()) {
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }

                if (bean.getTextColor() != 0) {
                    tv.setTextColor(getResources().getColor(bean.getTextColor()));
                }

                // bean and checkLayout are captured per iteration, so each row toggles or reports
                // its own bean; removal finds the same instance that was added.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (isMuti) {
                            if (checkLayout.getVisibility() == View.VISIBLE) {
                                checkLayout.setVisibility(View.GONE);
                                selectedItems.remove(bean);
                            } else {
                                checkLayout.setVisibility(View.VISIBLE);
                                selectedItems.add(bean);
                            }
                        } else {
                            if (itemListener != null) {
                                itemListener.onItemClick(bean);
                            }
                        }


                    }
                });
                containerLayout.addView(v);
            }

            // post defers the check until after layout, since getHeight is 0 before the container
            // is measured; a container taller than 200 dp gets a 200 dp ScrollView so the rest
            // scrolls.
            if (canScrollVertical) {
                containerLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (containerLayout.getHeight() > ScreenUtils2.dpToPxApp(200.0f)) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                            layoutParams.height = ScreenUtils2.dpToPxApp(200.0f);
                            scrollView.setLayoutParams(layoutParams);
                        }
                    }
                });
            }
        } else if (wrapperItems == null || wrapperItems.getItems().isEmpty()) {

        } else {
            // More than one inner list gives one horizontal row per list; a single list goes to
            // the horizontal row or the grid depending on canScrollHorizontal.
            if (wrapperItems.getItems().size() > 1) {
                // multiple line
                boolean first = true;
                for (List<DialogOperationBean> rowItems : wrapperItems.getItems()) {
                    View v = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_dialog_horizontal, containerLayout, false);
                    LinearLayout llContainerHorizontal = v.findViewById(R.id.ll_container_horizontal);

                    View divider = v.findViewById(R.id.view_divider);

                    if (DialogStyleManager.getInstance().getStyle() != null) {
                        DialogStyleManager.getInstance().getStyle().getItemTextColor();
                    }

                    if (topDividerColorResId != 0) {
                        divider.setBackgroundColor(getResources().getColor(topDividerColorResId));
                    }

                    for (DialogOperationBean bean : rowItems) {
                        View itemV = LayoutInflater.from(getActivity()).inflate(R.layout.item_bottom_dialog_horizontal, llContainerHorizontal, false);
                        TextView tvItem = itemV.findViewById(R.id.tv_item);
                        ImageView ivIcon = itemV.findViewById(R.id.iv_icon);
                        tvItem.setText(bean.getText());

                        if (DialogStyleManager.getInstance().getStyle() != null) {
                            tvItem.setTextColor(DialogStyleManager.getInstance().getStyle().getItemTextColor());
                        }

                        if (bean.getResId() != 0) {
                            ivIcon.setImageResource(bean.getResId());
                        }

                        // cellWidth is set as the item width without a dp conversion, and such
                        // cells also get 24 dp vertical padding.
                        if (bean.getCellWidth() != 0) {
                            LinearLayout.LayoutParams itemParms = (LinearLayout.LayoutParams) itemV.getLayoutParams();
                            itemParms.width = bean.getCellWidth();
                            itemV.setLayoutParams(itemParms);
                            itemV.setPadding(0, ScreenUtils2.dpToPxDefault(24.0f), 0, ScreenUtils2.dpToPxDefault(24.0f));
                        }

                        LinearLayout.LayoutParams imgParms = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();

                        if (iconSize != 0) {
                            imgParms.width = ScreenUtils2.dpToPxApp(iconSize);
                            imgParms.height = ScreenUtils2.dpToPxApp(iconSize);
                        }
                        ivIcon.setLayoutParams(imgParms);

                        itemV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (itemListener != null) {
                                    itemListener.onItemClick(bean);
                                }
                            }
                        });

                        llContainerHorizontal.addView(itemV);
                    }

                    // Hiding the first row's divider leaves dividers only between rows, so three
                    // rows show two.
                    if (first) {
                        divider.setVisibility(View.GONE);
                        first = false;
                    }
                    containerLayout.addView(v);
                }
            } else if (canScrollHorizontal) {
                // single line
                for (List<DialogOperationBean> rowItems : wrapperItems.getItems()) {
                    // Each inner list becomes its own row, but this branch is reached only with
                    // exactly one list.
                    View v = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_dialog_horizontal, containerLayout, false);
                    LinearLayout llContainerHorizontal = v.findViewById(R.id.ll_container_horizontal);

                    for (DialogOperationBean bean : rowItems) {
                        View itemV = LayoutInflater.from(getActivity()).inflate(R.layout.item_bottom_dialog_horizontal, llContainerHorizontal, false);
                        TextView tvItem = itemV.findViewById(R.id.tv_item);
                        ImageView ivIcon = itemV.findViewById(R.id.iv_icon);
                        tvItem.setText(bean.getText());

                        if (DialogStyleManager.getInstance().getStyle() != null) {
                            tvItem.setTextColor(DialogStyleManager.getInstance().getStyle().getItemTextColor());
                        }

                        if (bean.getResId() != 0) {
                            ivIcon.setImageResource(bean.getResId());
                        }

                        if (bean.getCellWidth() != 0) {
                            LinearLayout.LayoutParams itemParms = (LinearLayout.LayoutParams) itemV.getLayoutParams();
                            itemParms.width = bean.getCellWidth();
                            itemV.setLayoutParams(itemParms);
                            itemV.setPadding(0, ScreenUtils2.dpToPxDefault(24.0f), 0, ScreenUtils2.dpToPxDefault(24.0f));
                        }

                        LinearLayout.LayoutParams imgParms = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();

                        if (iconSize != 0) {
                            imgParms.width = ScreenUtils2.dpToPxApp(iconSize);
                            imgParms.height = ScreenUtils2.dpToPxApp(iconSize);
                        }
                        ivIcon.setLayoutParams(imgParms);

                        itemV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (itemListener != null) {
                                    itemListener.onItemClick(bean);
                                }
                            }
                        });

                        llContainerHorizontal.addView(itemV);
                    }

                    containerLayout.addView(v);
                }
            } else {
                // multiple line
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
                // Grid mode adds 12 dp above and below the container and uses only the first inner
                // list.
                layoutParams.topMargin = ScreenUtils2.dpToPxDefault(12.0f);
                layoutParams.bottomMargin = ScreenUtils2.dpToPxDefault(12.0f);
                containerLayout.setLayoutParams(layoutParams);

                LinearLayout it = null;
                // line counts 1 to 4 within the current row; at 1 a new row LinearLayout is
                // started and at 4 it resets, so 6 beans give rows of 4 and 2.
                int line = 0;
                for (DialogOperationBean bean : wrapperItems.getItems().get(0)) {
                    line++;
                    if (line == 1) {
                        it = new LinearLayout(getActivity());
                        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        // 7 dp side margins on each row, which the cell width below subtracts.
                        parms.setMargins(ScreenUtils2.dpToPxApp(7.0f), 0, ScreenUtils2.dpToPxApp(7.0f), 0);
                        containerLayout.addView(it, parms);
                    }

                    View itemV = LayoutInflater.from(getActivity()).inflate(R.layout.item_bottom_dialog_horizontal, it, false);
                    itemV.setPadding(0, ScreenUtils2.dpToPxApp(12.0f), 0, ScreenUtils2.dpToPxDefault(12.0f));

                    TextView tvItem = itemV.findViewById(R.id.tv_item);
                    ImageView ivIcon = itemV.findViewById(R.id.iv_icon);

                    tvItem.setText(bean.getText());

                    if (DialogStyleManager.getInstance().getStyle() != null) {
                        tvItem.setTextColor(DialogStyleManager.getInstance().getStyle().getItemTextColor());
                    }

                    LinearLayout.LayoutParams imgParms = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();

                    if (iconSize != 0) {
                        imgParms.width = ScreenUtils2.dpToPxApp(iconSize);
                        imgParms.height = ScreenUtils2.dpToPxApp(iconSize);
                    }
                    ivIcon.setLayoutParams(imgParms);

                    if (bean.getResId() != 0) {
                        ivIcon.setImageResource(bean.getResId());
                    }
                    itemV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (itemListener != null) {
                                itemListener.onItemClick(bean);
                            }
                        }
                    });

                    LinearLayout.LayoutParams innerLayoutParams = (LinearLayout.LayoutParams) itemV.getLayoutParams();
                    // Four cells share the screen width minus both side margins of styleMode + 7
                    // dp; for example a 1080 px screen with a 21 px converted margin gives (1080 -
                    // 42) / 4 = 259 px, the remainder dropped by integer division.
                    innerLayoutParams.width = (ScreenUtils2.getScreenWidth(getActivity()) - ScreenUtils2.dpToPxApp(styleMode + 7) * 2) / 4;

                    itemV.setLayoutParams(innerLayoutParams);
                    it.addView(itemV);

                    if (line == 4) {
                        line = 0;
                    }
                }
            }

            // Bottom divider styling applies only to the wrapper layouts. Later setters win, so
            // colour precedence is bottomDividerColorResId, then the global style, then the fixed
            // default.
            if (styleMode != 0) {
                viewBottomDivider.setBackgroundColor(Color.TRANSPARENT);
            } else {
                LinearLayout.LayoutParams dividerParms = (LinearLayout.LayoutParams) viewBottomDivider.getLayoutParams();
                dividerParms.height = ScreenUtils2.dpToPxApp(0.5f);
                viewBottomDivider.setLayoutParams(dividerParms);

                viewBottomDivider.setBackgroundColor(Color.parseColor("#DFE1E3"));
                if (DialogStyleManager.getInstance().getStyle() != null) {
                    viewBottomDivider.setBackgroundColor(DialogStyleManager.getInstance().getStyle().getBottomDividerColor());
                }

                if (bottomDividerColorResId != 0) {
                    viewBottomDivider.setBackgroundColor(getResources().getColor(bottomDividerColorResId));
                }
            }
        }

        // Added after the option rows, so the footer is the last child of the container; null adds
        // nothing.
        View footerView = createFooterView(containerLayout);
        if (footerView != null) {
            containerLayout.addView(footerView);
        }

        float[] topOuter;
        // The default rounds only the top two corners with a 10 dp radius, leaving the bottom
        // square.
        if (outer == null) {
            float roundRadiusPx = ScreenUtils2.dpToPxByDpi(getActivity(), 10.0f);
            topOuter = new float[]{roundRadiusPx, roundRadiusPx, roundRadiusPx, roundRadiusPx, 0.0f, 0.0f, 0.0f, 0.0f};
        } else {
            topOuter = outer;
        }


        // Null inset and inner radii give a solid filled shape, painted white behind the whole
        // content.
        RoundRectShape backgroundRoundRectShape = new RoundRectShape(topOuter, null, null);
        ShapeDrawable drawable = new ShapeDrawable(backgroundRoundRectShape);
        drawable.getPaint().setColor(Color.WHITE);
        llContent.setBackgroundDrawable(drawable);

        // The default cancel background has all radii 0, a plain white rectangle.
        if (outerBottom == null) {
            outerBottom = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        }

        RoundRectShape cancelRoundRectShape = new RoundRectShape(outerBottom, null, null);
        ShapeDrawable cancelDrawable = new ShapeDrawable(cancelRoundRectShape);
        cancelDrawable.getPaint().setColor(Color.WHITE);

        tvCancel.setBackgroundDrawable(cancelDrawable);


        return rootView;
    }

    /**
     * Called once per view creation with the item container; return null for no footer.
     */
    public abstract View createFooterView(ViewGroup container);


    /**
     * Empty here; subclasses override it to close the dialog, since every button handler calls it
     * after reporting.
     */
    public void dismissDialog() {
    }
}
