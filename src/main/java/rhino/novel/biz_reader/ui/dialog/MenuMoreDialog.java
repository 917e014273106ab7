/*
 * Shows a "more" menu for the open book, with its cover, title, author and category taken from the
 * ReaderContext's BookDetailView component. Tapping the book row sends 0 to the ClickCallback, and
 * tapping the report text sends 1; either tap then dismisses the menu, and the close icon only
 * dismisses. setReaderContext and setClickCallback must be called before the view is created,
 * because createView reads the context only once. If no callback is set, the book and report taps
 * are ignored and the dialog stays open.
 */
package rhino.novel.biz_reader.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image2.ImageLoader;
import app.session.ReaderContext;
import app.util.DialogUtils;

import com.selbevia.midunovel.framework.ui.util.ClickCallback;

import reader.view.BookDetailView;
import reader.view.ThemeView;

import novel.rhino.service.book.bean.BookDetailBean;

import rhino.novel.biz_reader.R;
import rhino.novel.biz_reader.databinding.DialogMenuMoreBinding;
import rhino.novel.biz_reader.fragment.BaseThemeDialogFragment;

public class MenuMoreDialog extends BaseThemeDialogFragment {

    /**
     * A null context, or one without a BookDetailView, leaves the cover opacity and the layout's
     * default book views unchanged.
     */
    public ReaderContext readerContext;
    public DialogMenuMoreBinding binding;
    public ClickCallback<Integer> clickCallback;

    @Override
    public void onThemeChanged(String themeName, boolean isNightMode) {

    }

    /**
     * Shows the cover at 60% opacity in night mode, 100% otherwise. It runs only when a BookDetailView
     * component exists, and then expects a ThemeView component too.
     */
    public final void refreshCoverAlpha() {
        if (readerContext != null && readerContext.getComponent(BookDetailView.class) != null) {
            ThemeView theme = readerContext.getComponent(ThemeView.class);
            if (theme.isNightMode()) {
                binding.bookCover.setAlpha(0.6f);
            } else {
                binding.bookCover.setAlpha(1f);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtils.createDialog(getHostContext(), createView());
    }

    public final View createView() {
        View view = View.inflate(getHostContext(), R.layout.dialog_menu_more, null);
        binding = DialogMenuMoreBinding.bind(view);

        // Cover opacity is set only here. onThemeChanged is empty, so switching theme while the
        // dialog is open does not change the cover. The later image load targets the same view, so
        // the alpha also applies to the loaded cover.
        refreshCoverAlpha();
        bindListeners();
        bindBookInfo();

        return view;
    }

    public final void bindListeners() {
        binding.conBook.setOnClickListener(v -> {
            // The dismiss call sits inside the null check, so with no callback the tap neither
            // reports nor closes the dialog.
            if (clickCallback != null) {
                clickCallback.clickCallback(0);
                dismiss();
            }
        });

        binding.textReport.setOnClickListener(v -> {
            if (clickCallback != null) {
                clickCallback.clickCallback(1);
                dismiss();
            }
        });

        binding.imageClose.setOnClickListener(v -> dismiss());
    }

    /**
     * With no BookDetailView or no book detail, the layout's default views stay as they are.
     */
    public final void bindBookInfo() {
        if (readerContext != null && readerContext.getComponent(BookDetailView.class) != null) {
            BookDetailBean bean = readerContext.getComponent(BookDetailView.class).getBookDetail();
            if (bean == null) {
                return;
            }

            // The default cover drawable is passed as both of the fallback drawables.
            ImageLoader.loadImageOnMainThread(getContext(), bean.getCover(), binding.bookCover, R.drawable.comment_book_cover_default, R.drawable.comment_book_cover_default, 4);
            binding.tvBookName.setText(bean.getTitle());
            binding.tvAuthor.setText(bean.getAuthor());
            binding.textTag.setText(bean.getCategory());
        }
    }

    public void setReaderContext(ReaderContext readerContext) {
        this.readerContext = readerContext;
    }

    public void setClickCallback(ClickCallback<Integer> clickCallback) {
        this.clickCallback = clickCallback;
    }

}
