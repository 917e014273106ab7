/*
 * Lets the user pick category tags from a server-supplied list, submits the picks, and then opens
 * the main screen. onCreate inflates the layout, wires the tag list and buttons in initView,
 * starts the category request, and sets the submit button state. Each tag tap toggles that tag's
 * selected flag and recomputes the button, which stays disabled until three tags are chosen. The
 * loading field is shared between the delayed loading display and the request callbacks. Submit
 * and Skip both mark the preference step as done locally, send any selection, and go to main
 * whether the send succeeds or fails.
 */
package novel.rhino.biz_account.preference

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.selbevia.midunovel.common.ui.BaseActivity
import com.selbevia.midunovel.common.utils.RxJavaUtils
import app.net.error.ApiObserver
import app.util.statusbar.StatusBarUtils
import app.config.AppContextHolder
import app.color.ColorExtractor
import app.base.common.ui.stringRes
import app.network3.ApiServiceFactory
import app.network.cache.ApiCache
import app.network.cache.CacheKey
import app.util2.PrefStore
import app.util2.RequestBodies
import kotlin.jvm.JvmField
import novel.rhino.biz_account.api.Api
import novel.rhino.biz_account.preference.adapter.MyFlexboxLayoutManager
import novel.rhino.biz_account.preference.adapter.TagsAdapter
import novel.rhino.common.api.cache.ApiBaseCacheBean
import rhino.novel.innovel.wattpad.ebooks.fiction.biz_account.R
import rhino.novel.innovel.wattpad.ebooks.fiction.biz_account.databinding.ActivityPreferenceBinding
import unnamed.reportService

class PreferenceActivity : BaseActivity() {
    private lateinit var preferenceBinding: ActivityPreferenceBinding
    private lateinit var adapter: TagsAdapter

    /**
     * Filled from the launching intent by the generated injector. When true, Skip is hidden, Back
     * is shown, and the button label switches from enter to ok.
     */
    @Autowired(name = "EDIT_PREFERENCE")
    @JvmField
    var editPreference: Boolean = false

    override fun getPageName(): String {
        return "PreferenceActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferenceBinding = ActivityPreferenceBinding.inflate(layoutInflater)
        setContentView(preferenceBinding.root)
        initView()
        requestCategory()
        refreshSubmitButton()
    }

    override fun applyDefaultBackground() {
        StatusBarUtils.setStatusBarMode(this, true, true)
    }

    // Cleared once the category request finishes, so a delayed show no longer takes effect.
    private var loading = true

    /**
     * Showing needs both the argument and the field to be true, so the delayed show does nothing
     * once the request has finished. Hiding always applies.
     */
    fun showLoadingState(loading: Boolean) {
        if (loading && this.loading) {
            preferenceBinding.loadingWidget.showLoading()
        } else {
            preferenceBinding.loadingWidget.hideLoading()
        }
    }

    fun initView() {
        adapter = TagsAdapter(null)
        preferenceBinding.bizPreferBtnEnter.setOnClickListener {
            checkToMain()
        }
        preferenceBinding.bizPreferSkip.visibility = if (editPreference) View.GONE else View.VISIBLE
        preferenceBinding.bizPreferBack.visibility = if (editPreference) View.VISIBLE else View.GONE
        preferenceBinding.bizPreferBack.setOnClickListener {
            finish()
        }
        preferenceBinding.bizPreferSkip.setOnClickListener {
            reportService(AppContextHolder).reportEvent("skip_click")
            checkToMain()
        }

        val flexboxLayoutManager = MyFlexboxLayoutManager(this).apply {
            flexDirection = 0
            flexWrap = 1
        }
        preferenceBinding.bizPreferTags.layoutManager = flexboxLayoutManager
        preferenceBinding.bizPreferTags.adapter = adapter

        // This layout is shown in place of the tags whenever the adapter holds no items, for
        // example before data arrives.
        adapter.setEmptyView(R.layout.preference_tag_item_empty)
        // The CategoryTag is changed in place, then only its row is redrawn and the selections are
        // recounted for the button.
        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as CategoryTag
            item.selected = !item.selected
            adapter.notifyItemChanged(position)
            refreshSubmitButton()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshSubmitButton() {
        // The selected tags are recounted on every call. With 2 selected, the button is dimmed to
        // 0.6, disabled, and reads "<label> (2/3)". With 3 or more, it has full opacity and shows
        // the plain label.
        val selectedSize = adapter.data.filter { (it as CategoryTag).selected }.size
        val enterString = (if (editPreference) R.string.ok else R.string.enter).stringRes
        if (selectedSize < 3) {
            preferenceBinding.bizPreferBtnEnter.alpha = 0.6f
            preferenceBinding.bizPreferBtnEnter.text = "$enterString ($selectedSize/3)"
            preferenceBinding.bizPreferBtnEnter.isEnabled = false
        } else {
            preferenceBinding.bizPreferBtnEnter.alpha = 1.0f
            preferenceBinding.bizPreferBtnEnter.text = enterString
            preferenceBinding.bizPreferBtnEnter.isEnabled = true
        }
    }

    fun requestCategory() {
        // The loading widget appears only if the request is still pending after 300 ms, so a
        // response that arrives sooner never shows it.
        preferenceBinding.bizPreferTags.postDelayed({
            showLoadingState(true)
        }, 300)
        val cacheKey: CacheKey? = null
        // A failure must clear loading before hiding the widget, or a delayed show still pending
        // could reopen it.
        val onError: (Throwable) -> Boolean = {
            loading = false
            showLoadingState(false)
            false
        }
        ApiServiceFactory.create(Api::class.java).getCategoryListAll()
            .map(RxJavaUtils.apiResultToData())
            .compose(RxJavaUtils.ioToMainTransformer())
            .subscribe(object : ApiObserver<List<CategoryTag>>(this) {
                override fun onFail(e: Throwable?): Boolean {
                    // A null error is replaced with an empty Throwable so the shared handler
                    // always gets a value.
                    return onError(e ?: Throwable())
                }

                override fun onSuccess(data: List<CategoryTag>) {
                    // The list is replaced with a mutable copy that item clicks then toggle. The
                    // button is recomputed because the selected count changes with the new data.
                    adapter.setNewInstance(data.toMutableList())
                    refreshSubmitButton()
                    loading = false
                    showLoadingState(false)
                    // Results are cached only when a cache key with a positive duration is given.
                    if (cacheKey != null && cacheKey.maxAge > 0L) {
                        val key = List::class.java.toString() + cacheKey.key
                        ApiCache.cache.putObject(key, ApiBaseCacheBean(System.currentTimeMillis(), key, data))
                    }
                }
            })
    }

    private fun checkToMain() {
        // The flag is written before any request, so it stays set even when the user skips or the
        // send fails.
        PrefStore.putBoolean("HAVE_CHECKED_PREFERENCE_LOCAL", true)
        val selectList = adapter.data.filter { (it as CategoryTag).selected }
        // An empty selection can arrive only through Skip, since the enter button needs at least
        // three tags. In that case no request is sent.
        if (selectList.isNotEmpty()) {
            val cacheKey: CacheKey? = null
            // A failed send still moves on to main and reports the error as handled by returning
            // true.
            val onError: (Throwable) -> Boolean = {
                navigateToMain()
                true
            }
            // The request body carries the ids of the selected tags under category_ids.
            ApiServiceFactory.create(Api::class.java).setPreference(RequestBodies.newBuilder()
                .put("category_ids", selectList.map { it.id }).build())
                .map(RxJavaUtils.apiResultToData())
                .compose(RxJavaUtils.ioToMainTransformer())
                .subscribe(object : ApiObserver<Any>(this) {
                    override fun onFail(e: Throwable?): Boolean {
                        return onError(e ?: Throwable())
                    }

                    override fun onSuccess(data: Any) {
                        navigateToMain()
                        with(ColorExtractor) { R.string.choose_tags_success.stringRes.showToast() }
                        if (cacheKey != null && cacheKey.maxAge > 0L) {
                            val key = Any::class.java.toString() + cacheKey.key
                            ApiCache.cache.putObject(key, ApiBaseCacheBean(System.currentTimeMillis(), key, data))
                        }
                    }
                })
        } else {
            navigateToMain()
        }
    }

    private fun navigateToMain() {
        // Every path out of checkToMain ends here, so the main route always follows a submit or a
        // skip.
        ARouter.getInstance().build("/app/main").navigation(this)
        close()
    }
}
