package rhino.novel.biz_store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selbevia.midunovel.framework.ui.widget.JFLinearLayout;
import com.selbevia.midunovel.framework.ui.widget.JFTextView;

import novel.rhino.common.ui.widgets.CommonExpandableTextView;

import rhino.novel.biz_store.R;

public final class BookDetailHeaderViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bizDetailBookChapterOnePreview;

  @NonNull
  public final TextView bizDetailBookChapterOneTitle;

  @NonNull
  public final JFTextView bizDetailBookContinueRead;

  @NonNull
  public final TextView bizDetailBookCopyrightInfo;

  @NonNull
  public final TextView bizDetailBookCopyrightTitle;

  @NonNull
  public final CommonExpandableTextView bizDetailBookIntroduction;

  @NonNull
  public final RecyclerView bizDetailBookSimilar;

  @NonNull
  public final RecyclerView bizDetailBookTagList;

  @NonNull
  public final TextView bizDetailBookTagTitle;

  @NonNull
  public final JFLinearLayout bizDetailSimilarLayout;

  @NonNull
  public final JFLinearLayout bizDetailYMLLayout;

  /**
   * Nested binding for the view with id header, which gives access to the author, cover and score
   * views inside it.
   */
  @NonNull
  public final BookDetailHeaderBinding header;

  /**
   * Field names match the ids one to one, and the header argument must already be bound, not a raw
   * view.
   */
  public BookDetailHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bizDetailBookChapterOnePreview, @NonNull TextView bizDetailBookChapterOneTitle,
      @NonNull JFTextView bizDetailBookContinueRead, @NonNull TextView bizDetailBookCopyrightInfo,
      @NonNull TextView bizDetailBookCopyrightTitle,
      @NonNull CommonExpandableTextView bizDetailBookIntroduction,
      @NonNull RecyclerView bizDetailBookSimilar, @NonNull RecyclerView bizDetailBookTagList,
      @NonNull TextView bizDetailBookTagTitle, @NonNull JFLinearLayout bizDetailSimilarLayout,
      @NonNull JFLinearLayout bizDetailYMLLayout, @NonNull BookDetailHeaderBinding header) {
    this.rootView = rootView;
    this.bizDetailBookChapterOnePreview = bizDetailBookChapterOnePreview;
    this.bizDetailBookChapterOneTitle = bizDetailBookChapterOneTitle;
    this.bizDetailBookContinueRead = bizDetailBookContinueRead;
    this.bizDetailBookCopyrightInfo = bizDetailBookCopyrightInfo;
    this.bizDetailBookCopyrightTitle = bizDetailBookCopyrightTitle;
    this.bizDetailBookIntroduction = bizDetailBookIntroduction;
    this.bizDetailBookSimilar = bizDetailBookSimilar;
    this.bizDetailBookTagList = bizDetailBookTagList;
    this.bizDetailBookTagTitle = bizDetailBookTagTitle;
    this.bizDetailSimilarLayout = bizDetailSimilarLayout;
    this.bizDetailYMLLayout = bizDetailYMLLayout;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached root with no parent, so the caller must add getRoot() to the
   * hierarchy.
   */
  @NonNull
  public static BookDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params. The root is
    // added by hand only when attachToParent is true, which therefore needs a non-null parent, and
    // bind runs after that.
    View root = inflater.inflate(R.layout.book_detail_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailHeaderViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Holds the id name for the message, while id holds the resource id of the lookup in progress.
    String missingId;
    missingId: {
      id = R.id.bizDetailBookChapterOnePreview;
      TextView bizDetailBookChapterOnePreview = rootView.findViewById(id);
      if (bizDetailBookChapterOnePreview == null) {
        missingId = "bizDetailBookChapterOnePreview";
        break missingId;
      }

      id = R.id.bizDetailBookChapterOneTitle;
      TextView bizDetailBookChapterOneTitle = rootView.findViewById(id);
      if (bizDetailBookChapterOneTitle == null) {
        missingId = "bizDetailBookChapterOneTitle";
        break missingId;
      }

      id = R.id.bizDetailBookContinueRead;
      JFTextView bizDetailBookContinueRead = rootView.findViewById(id);
      if (bizDetailBookContinueRead == null) {
        missingId = "bizDetailBookContinueRead";
        break missingId;
      }

      id = R.id.bizDetailBookCopyrightInfo;
      TextView bizDetailBookCopyrightInfo = rootView.findViewById(id);
      if (bizDetailBookCopyrightInfo == null) {
        missingId = "bizDetailBookCopyrightInfo";
        break missingId;
      }

      id = R.id.bizDetailBookCopyrightTitle;
      TextView bizDetailBookCopyrightTitle = rootView.findViewById(id);
      if (bizDetailBookCopyrightTitle == null) {
        missingId = "bizDetailBookCopyrightTitle";
        break missingId;
      }

      id = R.id.bizDetailBookIntroduction;
      CommonExpandableTextView bizDetailBookIntroduction = rootView.findViewById(id);
      if (bizDetailBookIntroduction == null) {
        missingId = "bizDetailBookIntroduction";
        break missingId;
      }

      id = R.id.bizDetailBookSimilar;
      RecyclerView bizDetailBookSimilar = rootView.findViewById(id);
      if (bizDetailBookSimilar == null) {
        missingId = "bizDetailBookSimilar";
        break missingId;
      }

      id = R.id.bizDetailBookTagList;
      RecyclerView bizDetailBookTagList = rootView.findViewById(id);
      if (bizDetailBookTagList == null) {
        missingId = "bizDetailBookTagList";
        break missingId;
      }

      id = R.id.bizDetailBookTagTitle;
      TextView bizDetailBookTagTitle = rootView.findViewById(id);
      if (bizDetailBookTagTitle == null) {
        missingId = "bizDetailBookTagTitle";
        break missingId;
      }

      id = R.id.bizDetailSimilarLayout;
      JFLinearLayout bizDetailSimilarLayout = rootView.findViewById(id);
      if (bizDetailSimilarLayout == null) {
        missingId = "bizDetailSimilarLayout";
        break missingId;
      }

      id = R.id.bizDetailYMLLayout;
      JFLinearLayout bizDetailYMLLayout = rootView.findViewById(id);
      if (bizDetailYMLLayout == null) {
        missingId = "bizDetailYMLLayout";
        break missingId;
      }

      // The header is checked last, after the other eleven views were found, so a missing one of
      // those is reported first.
      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        missingId = "header";
        break missingId;
      }
      // Searches only inside the header view, so its own throw names an inner id. For example, an
      // absent cover gives "Missing required view with ID: bizDetailHeaderImgCover" rather than
      // "header".
      BookDetailHeaderBinding binding_header = BookDetailHeaderBinding.bind(header);

      // All twelve were found. The cast requires a LinearLayout root, else it throws
      // ClassCastException.
      return new BookDetailHeaderViewBinding((LinearLayout) rootView, bizDetailBookChapterOnePreview,
          bizDetailBookChapterOneTitle, bizDetailBookContinueRead, bizDetailBookCopyrightInfo,
          bizDetailBookCopyrightTitle, bizDetailBookIntroduction, bizDetailBookSimilar,
          bizDetailBookTagList, bizDetailBookTagTitle, bizDetailSimilarLayout, bizDetailYMLLayout,
          binding_header);
    }
    // Reached only through a break. For example, a layout without the tag list gives "Missing
    // required view with ID: bizDetailBookTagList".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
