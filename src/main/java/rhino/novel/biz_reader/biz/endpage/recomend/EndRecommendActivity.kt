/*
 * Shows a list of recommended books after a book ends, opened through the route below with the
 * book id, category and finished flag as intent extras. onCreate installs the inflater factories,
 * inflates the layout, gets the presenter, builds the list in initView and then asks the presenter
 * for recommendations. The presenter calls back through showBooks, appendBooks and showError, and
 * scrolling to the end asks it for more. Night mode is read from one theme provider that colours
 * the header, the back-to-top icon and the adapter, and is registered as a listener on the skin
 * factory for the activity's lifetime.
 */
package rhino.novel.biz_reader.biz.endpage.recomend

import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.selbevia.midunovel.common.mvp.presenter.PresenterProviders
import com.selbevia.midunovel.common.ui.BaseActivity
import com.noober.background.BackgroundFactory
import com.noober.background.BackgroundLibrary
import app.color.resIdToString
import app.color.filter.ViewFilter
import app.config.AppContextHolder
import app.reader.endpage.loadmore.RecommendLoadMoreView
import app.reader.presenter3.ReaderThemeProvider
import app.router.AppRouter
import app.service.book.bookStoreService
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.MapUtils
import novel.rhino.common.ui.widgets.CommonBackTopHelper
import novel.rhino.service.book.bean.StoreBookBean
import rhino.novel.biz_reader.R
import rhino.novel.biz_reader.biz.endpage.recomend.adapter.EndRecommendAdapter
import rhino.novel.biz_reader.databinding.EndRecommendActivityBinding
import rhino.novel.biz_reader.databinding.EndRecommendPageHeaderBinding
import rhino.novel.biz_reader.databinding.EndRecommendPageHeaderTitleBinding
import skin.SkinInflater
import app.util.statusbar.StatusBarUtils
import unnamed.reportService

@Route(path = "/reader/end/recommend")
class EndRecommendActivity : BaseActivity(),
    IView {

    /**
     * Filled from the "bookId" extra before onCreate's loading step; when it is null no
     * recommendations are requested.
     */
    @JvmField
    @Autowired(name = "bookId")
    var bookId: String? = null

    /**
     * Keeps 0 when the extra is missing, because the injector passes the current value as the
     * default.
     */
    @JvmField
    @Autowired(name = "BOOK_CATEGORY_ID")
    var bookCategoryId: Int = 0

    @JvmField
    @Autowired(name = "BOOK_END_STATUS")
    var bookEndStatus: Boolean = false

    private lateinit var binding: EndRecommendActivityBinding

    private lateinit var headerBinding: EndRecommendPageHeaderBinding
    private lateinit var headerTitleBinding: EndRecommendPageHeaderTitleBinding

    private lateinit var presenter: EndRecommendPresenter

    private val nightModeHelper = ReaderThemeProvider()

    /**
     * Must be declared after nightModeHelper, since field initialisers run in order and the
     * adapter reads the night-mode flag once when it is built.
     */
    private val adapter = EndRecommendAdapter(nightModeHelper.isNightMode)

    private fun registerThemeListener() {
        val factory = resolveBackgroundFactory()
        if (factory is SkinInflater) {
            factory.registerListener((nightModeHelper))
        }
    }

    /**
     * When the library's wrapper is installed, its private mViewCreateFactory field is read by
     * reflection; if that fails the wrapper itself is returned, the SkinInflater check fails, and
     * no listener is registered or removed.
     */
    private fun resolveBackgroundFactory(): Any? {
        val inflater = layoutInflater
        var factory: Any = inflater.factory
        // BackgroundFactory wraps the real factory; unwrap it via reflection
        if (factory is BackgroundFactory) {
            try {
                val factoryField =
                    Class.forName("com.noober.background.BackgroundFactory").getDeclaredField("mViewCreateFactory")
                factoryField.isAccessible = true
                factory = factoryField[factory]
            } catch (e: Exception) {
            }
        }
        return factory
    }

    private fun unregisterThemeListener() {
        val factory = resolveBackgroundFactory()
        if (factory is SkinInflater) {
            nightModeHelper.onDetach(factory)
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.common_without_anim, R.anim.common_slide_out_right)
    }

    override fun applyDefaultBackground() {
        StatusBarUtils.setStatusBarMode(
            this, true,
            true
        )
        BarUtils.setStatusBarLightMode(this, !nightModeHelper.isNightMode)
    }

    /**
     * An empty list only hides the title header and leaves the current rows in place; a non-empty
     * list shows the header and replaces all rows.
     */
    override fun showBooks(storeBooks: List<StoreBookBean>) {
        if (storeBooks.isNullOrEmpty()) {
            adapter.removeHeaderView(headerTitleBinding.root)
        } else {
            adapter.addHeaderView(headerTitleBinding.root)
            adapter.setNewInstance(storeBooks.toMutableList())
        }
    }

    override fun showError() {
        // The title header is dropped only when no books were ever shown, so a failed later page
        // keeps the earlier list and its header.
        if (adapter.data.isNullOrEmpty()) {
            adapter.removeHeaderView(headerTitleBinding.root)
        }
        // Ends load-more so auto-loading stops asking the presenter for pages.
        adapter.loadMoreModule.loadMoreEnd(false)
    }

    override fun appendBooks(storeBooks: List<StoreBookBean>) {
        // An empty page still completes loading first, then is treated as the end of the list.
        adapter.addData(storeBooks)
        adapter.loadMoreModule.loadMoreComplete()
        if (storeBooks.isNullOrEmpty()) {
            showError()
        }
    }

    override fun getPageName(): String? {
        return "EndRecommendActivity"
    }

    /**
     * Requires binding to be inflated already; the plain header is added here so it stays above
     * the title header that showBooks adds later.
     */
    private fun initView() {
        headerBinding = EndRecommendPageHeaderBinding.inflate(layoutInflater)
        headerTitleBinding = EndRecommendPageHeaderTitleBinding.inflate(layoutInflater)
        //discover
        binding.bizEndRecommendBottomDiscover.setOnClickListener {
            AppRouter(this@EndRecommendActivity).openMain(0)
            reportService(AppContextHolder.instance).reportEvent("reader_last_page_discover_click")
        }

        //back
        binding.bizIvEndRecommendBack.setOnClickListener {
            onBackPressed()
        }

        //recycler view
        binding.bizEndRecommendList.adapter = adapter
        binding.bizEndRecommendList.layoutManager = LinearLayoutManager(this)
        adapter.addHeaderView(headerBinding.root)

        //header component
        headerBinding.bizEndRecommendHeaderTitle.text = resIdToString(
            if (bookEndStatus) {
                R.string.the_book_is_finished
            } else {
                R.string.chapter_being_updated
            }
        )
        val headerResId =
            if (bookEndStatus) R.drawable.biz_read_endrecommend_finish else R.drawable.biz_read_endrecommend_update
        headerBinding.bizEndRecommendHeaderImg.setImageResource(headerResId)
        headerBinding.bizEndRecommendHeaderImg.alpha =
            if (nightModeHelper.isNightMode) 0.6F else 1F
        adapter.setOnItemClickListener { _, _, position ->
            AppContextHolder.instance.bookStoreService
                .openBookDetail(this@EndRecommendActivity, adapter.data[position].hash_id)
            // Reports the id of the finished book, not the one clicked.
            val map = MapUtils.newHashMap(Pair("bookId", bookId)) as Map<String, Any>
            reportService(AppContextHolder.instance)
                .reportData("reader_last_page_same_genre_click", map)
        }
        //load more
        val loadMoreView = RecommendLoadMoreView()
        adapter.loadMoreModule.loadMoreView = loadMoreView
        adapter.loadMoreModule.isEnableLoadMore = true
        adapter.loadMoreModule.isAutoLoadMore = true
        // With auto-load on, reaching the list end calls the presenter again, whose result comes
        // back through appendBooks or showError.
        adapter.loadMoreModule.setOnLoadMoreListener {
            presenter.loadCurrentPage()
        }
        //back top init
        val backTopHelper = CommonBackTopHelper(binding.bizCommonBackTopImg)
        backTopHelper.bindRecyclerView(binding.bizEndRecommendList)
        backTopHelper.setViewFilter(BackToTopClickListener())
        binding.bizCommonBackTopImg.setImageResource(
            if (nightModeHelper.isNightMode) R.drawable.commom_back_top_img_night
            else R.drawable.common_back_top_img
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both factories are set up before super.onCreate and before any layout is inflated,
        // because resolveBackgroundFactory later expects to find them on layoutInflater.
        SkinInflater.install(this)
        BackgroundLibrary.inject2(this)
        super.onCreate(savedInstanceState)
        // 设置布局
        binding = EndRecommendActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        presenter = PresenterProviders.getPresenter(this, EndRecommendPresenter::class.java) as EndRecommendPresenter

        initView()
        // 处理推荐书籍
        bookId?.let {
            presenter.loadRecommend(it, bookCategoryId)
        }
        // Registered after the views exist so theme changes reach a built screen; onDestroy
        // removes it again.
        registerThemeListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterThemeListener()
    }


    class BackToTopClickListener : ViewFilter {
        /**
         * Every call reports a click_to_top event with from set to "2", then returns false.
         */
        override fun matches(view: View): Boolean {
            val map: MutableMap<String, Any> = HashMap()
            map["from"] = "2"
            reportService(AppContextHolder.instance)
                .reportData("click_to_top", map)
            return false
        }
    }
}
