/*
 * Shows one book's detail page, with the intent's bookId behind every load, link and report. The
 * book header is inflated apart from the page and added as the header of the vertical "you might
 * like" list, so it scrolls with that list and carries the horizontal similar-books row and the
 * tag row. onCreate wires the views, then takes the presenter and asks for the detail and the "you
 * might like" list. The IBookDetailView overrides fill the header, both lists and the library
 * button, and the similar row asks for further pages through its load-more listener.
 */
package rhino.novel.biz_store.detail

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bookdetail.report.BookDetailReporter
import app.bookdetail.similar.SimilarLoadMoreView
import app.config.AppContextHolder
import app.image2.ImageLoader
import app.service.book.bookShelfService
import app.util2.NavigationHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.selbevia.midunovel.common.api.beans.ApiResult
import com.selbevia.midunovel.common.mvp.presenter.PresenterProviders
import com.selbevia.midunovel.common.ui.BaseActivity
import com.selbevia.midunovel.common.utils.RxJavaUtils
import io.reactivex.functions.Consumer
import novel.rhino.service.book.bean.BookDetailBean
import novel.rhino.service.book.bean.StoreBookBean
import novel.rhino.service.book.bean.TagBean
import rhino.novel.biz_store.R
import rhino.novel.biz_store.databinding.BookDetailHeaderViewBinding
import rhino.novel.biz_store.databinding.BookDetailInfoBinding
import rhino.novel.biz_store.detail.adapter.SimilarAdapter
import rhino.novel.biz_store.detail.adapter.TagsAdapter
import rhino.novel.biz_store.detail.adapter.YouMightLikeAdapter

/**
 * Book detail page: the book's header, introduction, tags and first chapter, a row of similar
 * books and a "you might like" list below, with "add to library" and "read" at the bottom.
 */
@Route(path = "/home/detail")
class BookDetailActivity : BaseActivity(), IBookDetailView {

    private lateinit var binding: BookDetailInfoBinding
    private lateinit var headerBinding: BookDetailHeaderViewBinding
    private lateinit var presenter: BookDetailPresenter
    private val youMightLikeAdapter = YouMightLikeAdapter()
    private val similarAdapter = SimilarAdapter()
    private var bookId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra leaves bookId empty rather than null, so the loads, links and reports
        // below still get a string.
        bookId = intent.getStringExtra("bookId") ?: ""
        binding = BookDetailInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        headerBinding = BookDetailHeaderViewBinding.inflate(layoutInflater)
        // initView runs before presenter is assigned and only refers to presenter inside
        // listeners, so those listeners work only once the next line has run.
        initView()
        presenter = PresenterProviders.getPresenter(this, BookDetailPresenter::class.java)
        presenter.loadDetail(bookId)
        presenter.loadYouMightLike()
    }

    private fun initView() {
        binding.titleBack.setOnClickListener { finish() }
        binding.titleReport.setOnClickListener {
            NavigationHelper.openWebPage(this, "https://m.reader-site.example/hybrid/report.html?hash_id=$bookId")
            BookDetailReporter.reportReport(bookId)
        }
        // The bottom read button and the header's continue-read button open the same reader for
        // bookId; only the event they report differs.
        binding.readButton.setOnClickListener {
            NavigationHelper.openReader(this, bookId)
            BookDetailReporter.reportRead(bookId)
        }
        headerBinding.bizDetailBookContinueRead.setOnClickListener {
            NavigationHelper.openReader(this, bookId)
            BookDetailReporter.reportContinue(bookId)
        }
        binding.addLibText.setOnClickListener { addToShelf() }

        binding.bookYml.layoutManager = LinearLayoutManager(this)
        binding.bookYml.adapter = youMightLikeAdapter
        youMightLikeAdapter.addHeaderView(headerBinding.root)
        youMightLikeAdapter.setOnItemClickListener { _, _, position ->
            val book = youMightLikeAdapter.data[position]
            NavigationHelper.openBookDetail(this, book.hash_id)
            BookDetailReporter.reportYouMightLikeClick(book.hash_id)
        }

        headerBinding.bizDetailBookSimilar.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        headerBinding.bizDetailBookSimilar.adapter = similarAdapter
        similarAdapter.loadMoreModule.loadMoreView = SimilarLoadMoreView()
        // Each load-more asks the presenter for the next similar page; the load-more state is
        // settled only in appendSimilarBooks and showSimilarError below.
        similarAdapter.loadMoreModule.setOnLoadMoreListener {
            presenter.loadRecommend()
            BookDetailReporter.reportSameGenreLoad(bookId)
        }
        similarAdapter.setOnItemClickListener { _, _, position ->
            val book = similarAdapter.data[position]
            NavigationHelper.openBookDetail(this, book.hash_id)
            BookDetailReporter.reportSameGenreClick(book.hash_id)
        }
    }

    private fun addToShelf() {
        BookDetailReporter.reportAdd(bookId)
        // The add is reported before the request is sent, so it is counted even when the request
        // fails. Only a successful result switches the button to in-library; an error goes to the
        // empty consumer and leaves the button as it was.
        AppContextHolder.bookShelfService.addToBookShelf(bookId, this)
            .compose(RxJavaUtils.ioToMainTransformer())
            .subscribe(Consumer<ApiResult<*>> { result ->
                if (result.isSuccess) showInShelf(true)
            }, Consumer { })
    }

    private fun showInShelf(inShelf: Boolean) {
        binding.addLibText.setText(if (inShelf) R.string.biz_detail_in_library else R.string.biz_detail_add_to_library)
        // Once the book is in the library the text is disabled, so it cannot start a second add.
        binding.addLibText.isEnabled = !inShelf
        binding.addLibIcon.isSelected = inShelf
    }

    override fun showBookDetail(book: BookDetailBean) {
        val info = book.book
        val header = headerBinding.header
        ImageLoader.loadImageOnMainThread(this, info.cover, header.imgCover, 0, 0, 4)
        header.bookName.text = info.name
        header.author.text = info.author
        // Any status other than "Y", null included, shows as ongoing.
        header.updateTag.setText(if (book.complete_status == "Y") R.string.biz_detail_completed else R.string.biz_detail_ongoing)
        // ratings arrives as a string, and null or text that is not a number gives 0. The score
        // shows a tenth of it and the stars get a hundredth, so "85" shows 8.5 and rates 0.85.
        val ratings = info.ratings?.toFloatOrNull() ?: 0f
        header.score.score.text = (ratings / 10).toString()
        header.score.scoreStar.setRating(ratings / 100)
        header.score.hotNum.text = info.hot
        header.score.viewNum.text = info.views
        headerBinding.bizDetailBookIntroduction.text = info.brief

        // The book's category goes first as a tag marked isCategory, followed by the server's tags
        // if there are any; a new adapter is built on each call.
        val tags = mutableListOf(TagBean().apply {
            name = info.categoryName
            id = info.categoryId
            isCategory = true
        })
        info.tags?.let { tags.addAll(it) }
        val tagsAdapter = TagsAdapter(tags)
        headerBinding.bizDetailBookTagList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        headerBinding.bizDetailBookTagList.adapter = tagsAdapter
        tagsAdapter.setOnItemClickListener { _, _, position ->
            val tag = tagsAdapter.data[position]
            // The category and a tag open the same list page, told apart by type; the name is
            // URL-encoded, so "Sci Fi" goes as Sci%20Fi.
            val type = if (tag.isCategory) "category" else "tag"
            NavigationHelper.openWebPage(this, "https://m.bookstore.example/hybrid/list.html?type=$type&id=${tag.id}&title=${Uri.encode(tag.name)}")
            BookDetailReporter.reportTagClick(tag.id.toString(), bookId)
        }

        // With no first chapter both texts are set to null, which leaves them empty.
        headerBinding.bizDetailBookChapterOneTitle.text = book.first_chapter?.title
        headerBinding.bizDetailBookChapterOnePreview.text = book.first_chapter?.partialContent
        headerBinding.bizDetailBookCopyrightInfo.text = book.copyright
        // The book counts as in the library if the server says so or the local shelf service finds
        // bookId.
        showInShelf(book.in_bookshelf || AppContextHolder.bookShelfService.isInShelf(bookId))
        BookDetailReporter.reportView(bookId)
    }

    override fun showFirstPage(books: List<StoreBookBean>) {
        // An empty first page hides the whole similar section, and the list is replaced by a copy
        // of books.
        headerBinding.bizDetailSimilarLayout.visibility = if (books.isEmpty()) View.GONE else View.VISIBLE
        similarAdapter.setNewInstance(books.toMutableList())
    }

    override fun appendSimilarBooks(books: List<StoreBookBean>) {
        similarAdapter.addData(books)
        // An empty page means there are no more similar books and ends loading; otherwise the load
        // completes, so the next scroll to the end can load again.
        if (books.isEmpty()) similarAdapter.loadMoreModule.loadMoreEnd() else similarAdapter.loadMoreModule.loadMoreComplete()
    }

    override fun showSimilarError() {
        similarAdapter.loadMoreModule.loadMoreFail()
    }

    override fun showYouMightLike(books: List<StoreBookBean>) {
        // The "you might like" section sits inside the header, so an empty list hides that section
        // while the header itself stays.
        headerBinding.bizDetailYMLLayout.visibility = if (books.isEmpty()) View.GONE else View.VISIBLE
        youMightLikeAdapter.setNewInstance(books.toMutableList())
    }

    override fun getPageName(): String? {
        return "BookDetailActivity"
    }
}
