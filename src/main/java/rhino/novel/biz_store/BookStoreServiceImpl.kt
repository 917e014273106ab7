package rhino.novel.biz_store

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import novel.rhino.service.book.BookStoreService

/**
 * Registered under this path. openBookDetail only routes to the detail page, passing bookId.
 */
@Route(path = "/store/service")
class BookStoreServiceImpl : BookStoreService {

    override fun init(context: Context?) {
    }

    override fun openBookDetail(context: Context, bookId: String) {
        ARouter.getInstance()
            .build("/home/detail")
            .withString("bookId", bookId)
            .navigation(context)
    }
}
