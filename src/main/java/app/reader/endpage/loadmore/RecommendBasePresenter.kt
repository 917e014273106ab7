package app.reader.endpage.loadmore

import app.mvp.presenter.BasePresenter
import rhino.novel.biz_reader.biz.endpage.recomend.IView

/**
 * Fixes the view type to IView and adds no behaviour of its own.
 */
abstract class RecommendBasePresenter : BasePresenter<IView>()
