/*
 * Holds typed references to the views of the search screen layout, so callers skip repeated
 * lookups. inflate builds the layout, optionally attaches it, and hands the root to bind. bind
 * finds each required child by id, fails with a NullPointerException naming the first absent id,
 * and otherwise stores every view in a final field. The root returned by getRoot must be a
 * ConstraintLayout.
 */
package rhino.novel.biz_store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selbevia.midunovel.framework.ui.widget.JFLinearLayout;

import rhino.novel.biz_store.R;
import rhino.novel.biz_store.search.history.SearchHistoryLayout;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final JFLinearLayout clSearch;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final SearchHistoryLayout searchHistory;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final View viewSep;

  /**
   * Several fields take other names than their ids: clEmpty goes to emptyLayout, etSearch to
   * searchInput, ivBack to backIcon, ivClear to clearIcon, rvSearchResult to resultList,
   * searchHistoryLayout to searchHistory and tvSearch to searchText.
   */
  public ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmpty, @NonNull JFLinearLayout clSearch,
      @NonNull EditText etSearch, @NonNull ImageView ivBack, @NonNull ImageView ivClear,
      @NonNull ImageView ivEmpty, @NonNull RecyclerView rvSearchResult,
      @NonNull SearchHistoryLayout searchHistoryLayout, @NonNull TextView tvEmpty,
      @NonNull TextView tvSearch, @NonNull View viewSep) {
    this.rootView = rootView;
    this.emptyLayout = clEmpty;
    this.clSearch = clSearch;
    this.searchInput = etSearch;
    this.backIcon = ivBack;
    this.clearIcon = ivClear;
    this.ivEmpty = ivEmpty;
    this.resultList = rvSearchResult;
    this.searchHistory = searchHistoryLayout;
    this.tvEmpty = tvEmpty;
    this.searchText = tvSearch;
    this.viewSep = viewSep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached root because no parent is given, so the caller must add getRoot() to a view
   * tree itself.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent but unattached, so the parent's layout params apply. The view is
    // added by hand only when asked, so parent must be non-null whenever attachToParent is true.
    // Binding happens after the attach.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Set just before each break and read only by the throw below, while id holds the resource id
    // of the lookup in progress.
    String missingId;
    missingId: {
      id = R.id.clEmpty;
      ConstraintLayout clEmpty = rootView.findViewById(id);
      if (clEmpty == null) {
        missingId = "clEmpty";
        break missingId;
      }

      id = R.id.clSearch;
      JFLinearLayout clSearch = rootView.findViewById(id);
      if (clSearch == null) {
        missingId = "clSearch";
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        missingId = "etSearch";
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        missingId = "ivBack";
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        missingId = "ivClear";
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        missingId = "ivEmpty";
        break missingId;
      }

      id = R.id.rvSearchResult;
      RecyclerView rvSearchResult = rootView.findViewById(id);
      if (rvSearchResult == null) {
        missingId = "rvSearchResult";
        break missingId;
      }

      id = R.id.searchHistoryLayout;
      SearchHistoryLayout searchHistoryLayout = rootView.findViewById(id);
      if (searchHistoryLayout == null) {
        missingId = "searchHistoryLayout";
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        missingId = "tvEmpty";
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        missingId = "tvSearch";
        break missingId;
      }

      id = R.id.viewSep;
      View viewSep = rootView.findViewById(id);
      if (viewSep == null) {
        missingId = "viewSep";
        break missingId;
      }

      // Reached only when all eleven children were found. The cast throws ClassCastException if
      // the inflated root is not a ConstraintLayout.
      return new ActivitySearchBinding((ConstraintLayout) rootView, clEmpty, clSearch, etSearch,
          ivBack, ivClear, ivEmpty, rvSearchResult, searchHistoryLayout, tvEmpty, tvSearch, viewSep);
    }
    // Reached only through a break, and the message ends with the layout id name. For example, an
    // absent search field gives "Missing required view with ID: etSearch".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
