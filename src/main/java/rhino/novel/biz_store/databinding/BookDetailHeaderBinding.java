/*
 * Typed access to a book detail header view tree with a ConstraintLayout root: author and title
 * texts, a background view, the cover image, an update tag and a nested score section. It offers
 * only bind, so it works on views that are already inflated, as BookDetailHeaderViewBinding does
 * for its header child. The ids carry the bizDetailHeader prefix and map to shorter field names.
 */
package rhino.novel.biz_store.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selbevia.midunovel.framework.ui.widget.JFTextView;

import rhino.novel.biz_store.R;

public final class BookDetailHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final View imgBg;

  @NonNull
  public final ImageView imgCover;

  /**
   * score is a nested binding, not a view, and its root is the view with id score.
   */
  @NonNull
  public final BookDetailScoreBinding score;

  @NonNull
  public final JFTextView updateTag;

  /**
   * The constructor takes updateTag before score, unlike the field order, so positional callers
   * must follow the parameter list.
   */
  public BookDetailHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
      @NonNull TextView bookName, @NonNull View imgBg, @NonNull ImageView imgCover,
      @NonNull JFTextView updateTag, @NonNull BookDetailScoreBinding score) {
    this.rootView = rootView;
    this.author = author;
    this.bookName = bookName;
    this.imgBg = imgBg;
    this.imgCover = imgCover;
    this.score = score;
    this.updateTag = updateTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    String missingId;
    missingId: {
      id = R.id.bizDetailHeaderAuthor;
      TextView author = rootView.findViewById(id);
      if (author == null) {
        missingId = "bizDetailHeaderAuthor";
        break missingId;
      }

      id = R.id.bizDetailHeaderBookName;
      TextView bookName = rootView.findViewById(id);
      if (bookName == null) {
        missingId = "bizDetailHeaderBookName";
        break missingId;
      }

      id = R.id.bizDetailHeaderImgBg;
      View imgBg = rootView.findViewById(id);
      if (imgBg == null) {
        missingId = "bizDetailHeaderImgBg";
        break missingId;
      }

      id = R.id.bizDetailHeaderImgCover;
      ImageView imgCover = rootView.findViewById(id);
      if (imgCover == null) {
        missingId = "bizDetailHeaderImgCover";
        break missingId;
      }

      id = R.id.bizDetailHeaderUpdateTag;
      JFTextView updateTag = rootView.findViewById(id);
      if (updateTag == null) {
        missingId = "bizDetailHeaderUpdateTag";
        break missingId;
      }

      id = R.id.score;
      View score = rootView.findViewById(id);
      if (score == null) {
        missingId = "score";
        break missingId;
      }
      // Runs only after all five direct children were found, so a header missing one of them is
      // reported before any lookup inside score. Anything BookDetailScoreBinding.bind throws
      // passes out unchanged.
      BookDetailScoreBinding binding_score = BookDetailScoreBinding.bind(score);

      // The cast requires the bound root to be a ConstraintLayout, else it throws
      // ClassCastException.
      return new BookDetailHeaderBinding((ConstraintLayout) rootView, author, bookName, imgBg,
          imgCover, updateTag, binding_score);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
