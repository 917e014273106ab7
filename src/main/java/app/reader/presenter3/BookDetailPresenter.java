/*
 * Holds one book's detail record and a summary (BookInfoBean) derived from it, loading the detail
 * from the DataSourceService component when needed and telling listeners when a detail is set.
 * findBookDetail returns the held detail if its id matches; otherwise it queries, then refreshes
 * the Chinese-language flag and the summary. getBookInfo and getBookDetail load lazily with the
 * last id stored by findBookDetail. fillBookInfo copies into one reused summary and takes its
 * source from the value onDetach stored, so the call order decides which source a summary carries.
 */
package app.reader.presenter3;

import android.text.TextUtils;

import app.component.ComponentLocator;
import app.reader.util2.ForEachUtil;
import app.session.ReaderContext;

import java.util.List;

import reader.page.LifecycleKt;
import reader.view.BookDetailView;

import novel.rhino.service.book.bean.BookDetailBean;
import novel.rhino.service.book.bean.BookInfoBean;
import novel.rhino.service.book.bean.CategoryBean;
import novel.rhino.service.datasource.DataSourceService;

/**
 * 查询书籍详情，供不同模块使用。
 */
public class BookDetailPresenter implements BookDetailView {
    public String bookId;
    public String source;
    public BookDetailBean bookDetail;
    public BookInfoBean bookInfo;
    public boolean isChineseBook;
    public List<BookDetailView.BookDetailListener> listeners;

    @Override
    public void setBookDetail(BookDetailBean bookDetail) {
        // This runs before the null check. On a null detail it returns at once, so bookInfo keeps
        // its earlier contents and listeners below still get that old summary, or null.
        fillBookInfo(bookDetail);
        if(bookDetail != null){
            this.bookDetail = bookDetail;
            if(this.bookDetail != null && this.bookDetail.getBook() != null && this.bookDetail.getBook().getLang() != null){
                // Any language containing "zh", for example "zh-CN", marks the book Chinese. A
                // null book or language leaves the flag at its previous value.
                isChineseBook = this.bookDetail.getBook().getLang().contains("zh");
            }
        }
        //通知监听器
        if(listeners != null){
            // Listeners get the summary refreshed above, not the raw detail bean.
            ForEachUtil.forEachReversed(listeners, l -> l.onBookInfoLoaded(bookInfo));
        }
    }

    @Override
    public void onDetach(ReaderContext c) {
        // fillBookInfo copies this value, so summaries filled before this call carry the source
        // held then, which is null at first.
        source = c.getEntry().getSource();
    }

    @Override
    public BookDetailBean findBookDetail(String bookId) {
        // 优先返回已加载的详情
        if (bookDetail != null && TextUtils.equals(bookId, bookDetail.getBook_id())) {
            // A matching cached detail returns without touching bookId, the language flag or the
            // summary.
            return bookDetail;
        }

        // Kept so getBookInfo and getBookDetail can query the same book again later.
        this.bookId = bookId;

        // 查询数据源
        DataSourceService service = ComponentLocator.getInstance()
                .getComponent(DataSourceService.class);

        // The held detail is replaced even by a null result. In that case the language flag and
        // the summary keep their old values.
        bookDetail = service.queryBookDetail(bookId);
        if(bookDetail != null && bookDetail.getBook() != null && bookDetail.getBook().getLang() != null){
            isChineseBook = bookDetail.getBook().getLang().contains("zh");
        }
        fillBookInfo(bookDetail);
        return bookDetail;
    }

    @Override
    public boolean isChineseBook() {
        return isChineseBook;
    }

    @Override
    public BookInfoBean getBookInfo() {
        if(bookInfo == null){
            // This reloads with the last id from findBookDetail and also overwrites bookDetail. If
            // the query yields null, bookInfo stays null and null is returned.
            bookDetail = ComponentLocator.getInstance().getComponent(DataSourceService.class).queryBookDetail(bookId);
            fillBookInfo(bookDetail);
        }
        return bookInfo;
    }

    @Override
    public BookDetailBean getBookDetail() {
        if(bookDetail == null){
            // This lazy load refreshes neither the summary nor the language flag.
            bookDetail = ComponentLocator.getInstance().getComponent(DataSourceService.class).queryBookDetail(bookId);
        }
        return bookDetail;
    }

    /**
     * BookDetailBean数据转换为BookInfoBean
     */
    public final void fillBookInfo(BookDetailBean d){
        if(d == null){
            return;
        }
        // One summary object is reused. Each call overwrites its fields, except lang, which keeps
        // its previous value when the detail has no book.
        if(bookInfo == null){
            bookInfo = new BookInfoBean();
        }
        bookInfo.setBrief(d.getDescription());
        bookInfo.setName(d.getTitle());
        bookInfo.setCover(d.getCover());
        bookInfo.setCoverImage(d.getCoverImage());
        bookInfo.setHash_id(d.getBook_id());
        // A new CategoryBean wraps the category on every call.
        bookInfo.setCategory(new CategoryBean(d.getCategory()));
        bookInfo.setAuthor(d.getAuthor());
        bookInfo.setSource(source);
        if(d.getBook() != null) {
            bookInfo.setLang(d.getBook().getLang());
        }
    }

    @Override
    public void onAttach(ReaderContext c) {
        LifecycleKt.initLifecycleWith(this,c);
    }

    @Override
    public void onPause() {
        LifecycleKt.initLifecycle(this);
    }

    @Override
    public void onResume() {
        LifecycleKt.startLifecycle(this);
    }

    @Override
    public void onStart() {
        LifecycleKt.stopLifecycle(this);
    }

    @Override
    public void onStop() {
        LifecycleKt.destroyLifecycle(this);
    }

    @Override
    public void onDestroy() {

    }
}
