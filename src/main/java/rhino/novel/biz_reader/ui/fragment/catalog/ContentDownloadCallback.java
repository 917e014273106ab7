/*
 * Finishes a coupon download once the chapter content arrives. It sets the LanguageSettings flag
 * that the catalog and the offline check read, marks the row as status 3, and reports a download
 * event. A load error returns the row to status 1 and leaves the flag unset. The fragment, bean
 * and position all come from the wrapped CouponExchangeCallback.
 */
package rhino.novel.biz_reader.ui.fragment.catalog;

import app.language.LanguageSettings;
import app.reader.lifecycle.ChapterLoadListener;

import app.component.ComponentLocator;

import novel.rhino.service.book.bean.ChapterContentBean;
import novel.rhino.service.report.ReportService;

public class ContentDownloadCallback implements ChapterLoadListener {

    public final CouponExchangeCallback exchangeCallback;

    public ContentDownloadCallback(CouponExchangeCallback exchangeCallback) {
        this.exchangeCallback = exchangeCallback;
    }

    @Override
    public void onChapterLoaded(ChapterContentBean chapter) {
        LanguageSettings.INSTANCE.putBoolean(exchangeCallback.bean.getBookId() + exchangeCallback.bean.getChapterId(), true);
        BookCatalogFragment.updateChapterStatus(exchangeCallback.fragment, exchangeCallback.bean, 3, exchangeCallback.position);
        ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("reader_content_download_click");
    }

    @Override
    public void onLoadError(int chapterIndex, String message) {
        BookCatalogFragment.updateChapterStatus(exchangeCallback.fragment, exchangeCallback.bean, 1, exchangeCallback.position);
    }

}
