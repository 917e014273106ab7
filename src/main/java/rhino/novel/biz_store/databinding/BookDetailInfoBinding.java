/*
 * Binds the book_detail_info layout's views to typed fields so screen code can reach them without
 * repeated lookups. inflate builds the layout from R.layout.book_detail_info and passes the
 * resulting view to bind. bind finds nine required children by ID, casts the top view to
 * ConstraintLayout, and passes all ten to the constructor. The fields are final and set once, so
 * each binding stays tied to the view tree it was built from.
 */
package rhino.novel.biz_store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import rhino.novel.biz_store.R;

/**
 * The constructor does no lookups or checks of its own; bind is where every required child is
 * found and checked for null before an instance is made.
 */
public final class BookDetailInfoBinding implements ViewBinding {
    @NonNull
    public final ImageView addLibIcon;
    @NonNull
    public final TextView addLibText;
    @NonNull
    public final FrameLayout bottomLayout;
    @NonNull
    public final ImageView backTopImg;
    /**
     * Bound from the ID bizDetailBookYML; several field names differ from their layout IDs, so
     * search by ID when changing the layout.
     */
    @NonNull
    public final RecyclerView bookYml;
    @NonNull
    public final TextView readButton;
    /**
     * Comes from the ID linearLayoutTitle but is typed FrameLayout; bind casts to this type, so
     * changing the view class in the layout must change it here too.
     */
    @NonNull
    public final FrameLayout titleLayout;
    @NonNull
    public final ImageView titleBack;
    @NonNull
    public final ImageView titleReport;
    @NonNull
    public final ConstraintLayout root;

    /**
     * The parameter order differs from the field order, and bind passes arguments in exactly this
     * order; swapping two parameters of the same type, such as two ImageViews, would compile and
     * silently exchange the views.
     */
    public BookDetailInfoBinding(@NonNull ConstraintLayout root, @NonNull ImageView backTopImg, @NonNull RecyclerView bookYml, @NonNull ImageView addLibIcon, @NonNull TextView addLibText, @NonNull TextView readButton, @NonNull ImageView titleBack, @NonNull ImageView titleReport, @NonNull FrameLayout bottomLayout, @NonNull FrameLayout titleLayout) {
        this.root = root;
        this.backTopImg = backTopImg;
        this.bookYml = bookYml;
        this.addLibIcon = addLibIcon;
        this.addLibText = addLibText;
        this.readButton = readButton;
        this.titleBack = titleBack;
        this.titleReport = titleReport;
        this.bottomLayout = bottomLayout;
        this.titleLayout = titleLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static BookDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated layout root as the return value, which bind must cast
        // to ConstraintLayout; parent, when given, still supplies layout params, and attaching is
        // done by hand below.
        View inflatedView = inflater.inflate(R.layout.book_detail_info, parent, false);
        if (attachToParent) {
            parent.addView(inflatedView);
        }
        return bind(inflatedView);
    }

    @NonNull
    public static BookDetailInfoBinding bind(@NonNull View view) {
        String str;
        ImageView backTopImg = (ImageView) view.findViewById(R.id.bizCommonBackTopImg);
        if (backTopImg != null) {
            RecyclerView bookYml = (RecyclerView) view.findViewById(R.id.bizDetailBookYML);
            if (bookYml != null) {
                ImageView addLibIcon = (ImageView) view.findViewById(R.id.bizDetailBottomAddLibIcon);
                if (addLibIcon != null) {
                    TextView addLibText = (TextView) view.findViewById(R.id.bizDetailBottomAddLibText);
                    if (addLibText != null) {
                        TextView readButton = (TextView) view.findViewById(R.id.bizDetailBottomReadBtn);
                        if (readButton != null) {
                            ImageView titleBack = (ImageView) view.findViewById(R.id.bizDetailTitleBack);
                            if (titleBack != null) {
                                ImageView titleReport = (ImageView) view.findViewById(R.id.bizDetailTitleReport);
                                if (titleReport != null) {
                                    FrameLayout bottomLayout = (FrameLayout) view.findViewById(R.id.bottomlayout);
                                    if (bottomLayout != null) {
                                        FrameLayout titleLayout = (FrameLayout) view.findViewById(R.id.linearLayoutTitle);
                                        if (titleLayout != null) {
                                            return new BookDetailInfoBinding((ConstraintLayout) view, backTopImg, bookYml, addLibIcon, addLibText, readButton, titleBack, titleReport, bottomLayout, titleLayout);
                                        }
                                        str = "linearLayoutTitle";
                                    } else {
                                        str = "bottomlayout";
                                    }
                                } else {
                                    str = "bizDetailTitleReport";
                                }
                            } else {
                                str = "bizDetailTitleBack";
                            }
                        } else {
                            str = "bizDetailBottomReadBtn";
                        }
                    } else {
                        str = "bizDetailBottomAddLibText";
                    }
                } else {
                    str = "bizDetailBottomAddLibIcon";
                }
            } else {
                str = "bizDetailBookYML";
            }
        } else {
            str = "bizCommonBackTopImg";
        }
        // The message uses the layout ID string, not the field name, so these strings must track
        // the IDs in the layout resource.
        String strConcat = "Missing required view with ID: ".concat(str);
        throw new NullPointerException(strConcat);
    }
}
