/*
 * Fetches the reader's font list as an Observable. The API response passes through
 * RxJavaUtils.apiResultToData, then FontListMapper, then two RxJavaUtils transformers, the last of
 * which is built from the presenter's view. The presenter keeps no state of its own, and callers
 * subscribe to the stream it returns.
 */
package app.reader.font

import api.ApiClient
import com.selbevia.midunovel.common.mvp.view.BaseView
import com.selbevia.midunovel.common.utils.RxJavaUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import app.mvp.presenter.BasePresenter
import rhino.novel.biz_reader.api.beans.FontBean
import rhino.novel.biz_reader.api.beans.FontListBean

class FontListPresenter : BasePresenter<BaseView>() {

    fun loadFontList(): Observable<List<FontBean>> {
        return ApiClient.getApi()
            .getFontList()
            .map(RxJavaUtils.apiResultToData())
            .flatMap(FontListMapper)
            .compose(RxJavaUtils.ioToMainTransformer())
            .compose(RxJavaUtils.bindLifecycle(view))
    }

    // Emits the font list, or an empty list when the response has none.
    private object FontListMapper : Function<FontListBean, ObservableSource<out List<FontBean>>> {
        /**
         * A null font_list becomes a new empty ArrayList, so subscribers never receive null.
         */
        override fun apply(fontListBean: FontListBean): ObservableSource<out List<FontBean>> {
            return Observable.just(if (fontListBean.font_list == null) arrayListOf() else fontListBean.font_list)
        }

    }

}
