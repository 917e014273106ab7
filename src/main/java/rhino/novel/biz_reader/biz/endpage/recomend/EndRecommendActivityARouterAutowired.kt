/*
 * Copies the three routed extras onto an EndRecommendActivity, and fetches the serialization
 * service first even though none of these fields needs it.
 */
package rhino.novel.biz_reader.biz.endpage.recomend

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the @Autowired fields of [EndRecommendActivity] from its intent extras.
 */
class `EndRecommendActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as EndRecommendActivity
        // A missing bookId extra leaves the field null, which skips loading recommendations.
        substitute.bookId = substitute.intent.getStringExtra("bookId")
        // The field's current value is the default, so missing extras keep 0 and false.
        substitute.bookCategoryId = substitute.intent.getIntExtra("BOOK_CATEGORY_ID", substitute.bookCategoryId)
        substitute.bookEndStatus = substitute.intent.getBooleanExtra("BOOK_END_STATUS", substitute.bookEndStatus)
    }
}
