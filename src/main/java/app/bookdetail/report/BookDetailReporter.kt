/*
 * Sends book detail analytics events. Each method builds a new HashMap from android.util.Pair
 * entries and passes it, with a fixed event name, to the report service that AppContextHolder
 * supplies. The object holds no state, so the calls may come in any order. Every map carries the
 * book id under "bookId", and only the tag click adds a second key.
 */
package app.bookdetail.report

import android.util.Pair
import app.config.AppContextHolder
import com.blankj.utilcode.util.MapUtils
import unnamed.reportService

object BookDetailReporter {

    fun reportView(bookId: String) {
        AppContextHolder.reportService()
            .reportData("bookprofile_view", MapUtils.newHashMap<String, Any>(Pair("bookId", bookId)))
    }

    fun reportRead(bookId: String) {
        AppContextHolder.reportService()
            .reportData("bookprofile_readbtn_click", MapUtils.newHashMap<String, Any>(Pair("bookId", bookId)))
    }

    fun reportContinue(bookId: String) {
        AppContextHolder.reportService()
            .reportData("bookprofile_continue_click", MapUtils.newHashMap<String, Any>(Pair("bookId", bookId)))
    }

    fun reportAdd(bookId: String) {
        AppContextHolder.reportService()
            .reportData("bookprofile_addbtn_click", MapUtils.newHashMap<String, Any>(Pair("bookId", bookId)))
    }

    fun reportReport(bookId: String) {
        AppContextHolder.reportService()
            .reportData("bookprofile_report_click", MapUtils.newHashMap<String, Any>(Pair("bookId", bookId)))
    }

    /**
     * The tag comes first and the book second: reportTagClick("t1", "b9") sends
     * bookprofile_tag_click with bookId=b9 and tagId=t1.
     */
    fun reportTagClick(tagId: String, bookId: String) {
        AppContextHolder.reportService().reportData(
            "bookprofile_tag_click",
            MapUtils.newHashMap<String, Any>(Pair("bookId",bookId), Pair("tagId", tagId))
        )
    }

    /**
     * These three events use the book_detail_page_ prefix rather than bookprofile_, so the two
     * groups of event names share no prefix.
     */
    fun reportYouMightLikeClick(bookId: String) {
        AppContextHolder.reportService()
            .reportData("book_detail_page_you_might_like_click", MapUtils.newHashMap<String, Any>(Pair("bookId", bookId)))
    }

    fun reportSameGenreClick(bookId: String) {
        AppContextHolder.reportService()
            .reportData("book_detail_page_same_genre_click", MapUtils.newHashMap<String, Any>(Pair("bookId", bookId)))
    }

    fun reportSameGenreLoad(bookId: String) {
        AppContextHolder.reportService()
            .reportData("book_detail_page_same_genre_load", MapUtils.newHashMap<String, Any>(Pair("bookId", bookId)))
    }

}
