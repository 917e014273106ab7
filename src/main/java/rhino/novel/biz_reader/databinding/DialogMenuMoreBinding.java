/*
 * Holds typed references to the views of the "more" menu dialog: a book block with cover, title,
 * author and tag, a report entry, a close icon and a divider, all under a JFConstraintLayout root.
 * There is no inflate, so callers must inflate the layout and pass its root to bind. bind resolves
 * all eleven children in a fixed order and throws at the first gap. The constructor stores them in
 * final fields, so the binding stays tied to those views.
 */
package rhino.novel.biz_reader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selbevia.midunovel.framework.ui.widget.JFConstraintLayout;
import com.selbevia.midunovel.framework.ui.widget.JFTextView;

import rhino.novel.biz_reader.R;

public final class DialogMenuMoreBinding implements ViewBinding {
    @NonNull
    public final JFConstraintLayout rootView;
    @NonNull
    public final ImageView bookCover;
    @NonNull
    public final JFConstraintLayout clBg;
    @NonNull
    public final JFConstraintLayout conBook;
    @NonNull
    public final ImageView imageClose;
    @NonNull
    public final ImageView imageReport;
    @NonNull
    public final View line3;
    @NonNull
    public final TextView textBookTitle;
    @NonNull
    public final TextView textReport;
    @NonNull
    public final JFTextView textTag;
    @NonNull
    public final TextView tvAuthor;
    @NonNull
    public final TextView tvBookName;

    @Override
    @NonNull
    public final JFConstraintLayout getRoot() {
        return this.rootView;
    }

    public DialogMenuMoreBinding(@NonNull JFConstraintLayout rootView, @NonNull ImageView bookCover, @NonNull JFConstraintLayout clBg, @NonNull JFConstraintLayout conBook, @NonNull ImageView imageClose, @NonNull ImageView imageReport, @NonNull View line3, @NonNull TextView textBookTitle, @NonNull TextView textReport, @NonNull JFTextView textTag, @NonNull TextView tvAuthor, @NonNull TextView tvBookName) {
        this.rootView = rootView;
        this.bookCover = bookCover;
        this.clBg = clBg;
        this.conBook = conBook;
        this.imageClose = imageClose;
        this.imageReport = imageReport;
        this.line3 = line3;
        this.textBookTitle = textBookTitle;
        this.textReport = textReport;
        this.textTag = textTag;
        this.tvAuthor = tvAuthor;
        this.tvBookName = tvBookName;
    }

    /**
     * Walks eleven nested lookups from bookCover to tvBookName; each branch runs only if the one
     * before found its view. For example, if image_report is missing, the search stops there,
     * line3 and the rest are never searched, and the message ends with "imageReport". The final
     * cast of rootView to JFConstraintLayout throws ClassCastException for any other root type.
     */
    @NonNull
    public static DialogMenuMoreBinding bind(@NonNull View rootView) {
        String missingId;
        // Resource IDs here are snake_case, such as book_cover, while the message uses the
        // camelCase field name, such as bookCover. A failure message therefore names the field,
        // not the XML ID.
        ImageView bookCover = rootView.findViewById(R.id.book_cover);
        if (bookCover == null) {
            missingId = "bookCover";
        } else {
            JFConstraintLayout clBg = rootView.findViewById(R.id.cl_bg);
            if (clBg == null) {
                missingId = "clBg";
            } else {
                JFConstraintLayout conBook = rootView.findViewById(R.id.con_book);
                if (conBook == null) {
                    missingId = "conBook";
                } else {
                    ImageView imageClose = rootView.findViewById(R.id.image_close);
                    if (imageClose == null) {
                        missingId = "imageClose";
                    } else {
                        ImageView imageReport = rootView.findViewById(R.id.image_report);
                        if (imageReport == null) {
                            missingId = "imageReport";
                        } else {
                            // line3 is typed as plain View, so any widget carrying the line3 ID
                            // satisfies this check.
                            View line3 = rootView.findViewById(R.id.line3);
                            if (line3 == null) {
                                missingId = "line3";
                            } else {
                                TextView textBookTitle = rootView.findViewById(R.id.text_book_title);
                                if (textBookTitle == null) {
                                    missingId = "textBookTitle";
                                } else {
                                    TextView textReport = rootView.findViewById(R.id.text_report);
                                    if (textReport == null) {
                                        missingId = "textReport";
                                    } else {
                                        JFTextView textTag = rootView.findViewById(R.id.text_tag);
                                        if (textTag == null) {
                                            missingId = "textTag";
                                        } else {
                                            TextView tvAuthor = rootView.findViewById(R.id.tv_author);
                                            if (tvAuthor == null) {
                                                missingId = "tvAuthor";
                                            } else {
                                                TextView tvBookName = rootView.findViewById(R.id.tv_book_name);
                                                if (tvBookName != null) {
                                                    // Arguments follow the constructor's parameter
                                                    // order, which matches the lookup order. Reordering
                                                    // fields requires changing both places together, or
                                                    // views land in the wrong fields whenever types
                                                    // match.
                                                    return new DialogMenuMoreBinding((JFConstraintLayout) rootView, bookCover, clBg, conBook, imageClose, imageReport, line3, textBookTitle, textReport, textTag, tvAuthor, tvBookName);
                                                }
                                                missingId = "tvBookName";
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
