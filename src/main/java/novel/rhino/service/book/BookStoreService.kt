package novel.rhino.service.book

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 书库服务
 */
interface BookStoreService : IProvider {

    /**
     * 打开书籍详情
     */
    fun openBookDetail(context: Context, bookId: String)
}
