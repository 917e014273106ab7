/*
 * Binds an already inflated score section whose root is a JFConstraintLayout, holding four
 * TextViews, a RatingStarView and two plain Views. Only bind is offered, so the caller supplies
 * the view tree. bind checks seven children by ID in order and passes them to the constructor,
 * which stores them in final fields.
 */
package rhino.novel.biz_store.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selbevia.midunovel.framework.ui.widget.JFConstraintLayout;
import com.selbevia.midunovel.framework.ui.widget.star.RatingStarView;

import rhino.novel.biz_store.R;

public final class BookDetailScoreBinding implements ViewBinding {
    @NonNull
    public final TextView hotNum;
    @NonNull
    public final TextView label;
    @NonNull
    public final View line1;
    @NonNull
    public final View line3;
    @NonNull
    public final JFConstraintLayout root;
    @NonNull
    public final TextView score;
    @NonNull
    public final RatingStarView scoreStar;
    @NonNull
    public final TextView viewNum;

    /**
     * bind passes arguments in this order, which differs from the field order; several parameters
     * are TextViews, so reordering them would compile yet bind the wrong views.
     */
    public BookDetailScoreBinding(@NonNull JFConstraintLayout root, @NonNull TextView hotNum, @NonNull View line1, @NonNull View line3, @NonNull TextView score, @NonNull RatingStarView scoreStar, @NonNull TextView viewNum, @NonNull TextView label) {
        this.root = root;
        this.hotNum = hotNum;
        this.line1 = line1;
        this.line3 = line3;
        this.score = score;
        this.scoreStar = scoreStar;
        this.viewNum = viewNum;
        this.label = label;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public JFConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Stops at the first missing child and throws with its ID: if bizDetailBookScoreStar is
     * absent, the message ends with that ID and the viewNum and label lookups never run.
     */
    @NonNull
    public static BookDetailScoreBinding bind(@NonNull View view) {
        String str;
        TextView hotNum = (TextView) view.findViewById(R.id.bizDetailBookHotNum);
        if (hotNum != null) {
            // line1 and line3 are fetched as plain View with no cast, so any view class in the
            // layout satisfies them.
            View line1 = view.findViewById(R.id.bizDetailBookLine1);
            if (line1 != null) {
                View line3 = view.findViewById(R.id.bizDetailBookLine3);
                if (line3 != null) {
                    TextView score = (TextView) view.findViewById(R.id.bizDetailBookScore);
                    if (score != null) {
                        RatingStarView scoreStar = (RatingStarView) view.findViewById(R.id.bizDetailBookScoreStar);
                        if (scoreStar != null) {
                            TextView viewNum = (TextView) view.findViewById(R.id.bizDetailBookViewNum);
                            if (viewNum != null) {
                                // The label field is bound from the generic ID textView, so
                                // renaming that ID in the layout requires changing both this
                                // lookup and the error string.
                                TextView label = (TextView) view.findViewById(R.id.textView);
                                if (label != null) {
                                    // The root must be a JFConstraintLayout; any other root type
                                    // throws ClassCastException here even when all children are
                                    // present.
                                    return new BookDetailScoreBinding((JFConstraintLayout) view, hotNum, line1, line3, score, scoreStar, viewNum, label);
                                }
                                str = "textView";
                            } else {
                                str = "bizDetailBookViewNum";
                            }
                        } else {
                            str = "bizDetailBookScoreStar";
                        }
                    } else {
                        str = "bizDetailBookScore";
                    }
                } else {
                    str = "bizDetailBookLine3";
                }
            } else {
                str = "bizDetailBookLine1";
            }
        } else {
            str = "bizDetailBookHotNum";
        }
        // The message names the layout ID rather than the Java field, for example
        // bizDetailBookHotNum for hotNum.
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
