/*
 * Response bean with a status code and message, an info object holding an int bookid and a chapter
 * list, and a canreadlist of integers. Each chapter has text content, an int id, a name, a price
 * and a sort value. Unlike BookMixAToc it extends BaseBean directly, so it has no ok flag, and its
 * chapter ids are ints rather than strings. All fields are public and also have getters and
 * setters.
 */
package rhino.novel.biz_reader.bean;

import com.selbevia.midunovel.common.api.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

public class BookMixATocTest extends BaseBean implements Serializable {

    public int status;
    public String status_msg;
    public InfoBean info;
    /**
     * Elements are boxed Integers; unboxing a null element into an int throws
     * NullPointerException.
     */
    public List<Integer> canreadlist;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_msg() {
        return status_msg;
    }

    public void setStatus_msg(String status_msg) {
        this.status_msg = status_msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<Integer> getCanreadlist() {
        return canreadlist;
    }

    public void setCanreadlist(List<Integer> canreadlist) {
        this.canreadlist = canreadlist;
    }

    /**
     * Serializable so the whole info graph can be serialized along with the outer bean.
     */
    public static class InfoBean implements Serializable {

        public int bookid;
        public List<ChaptersBean> chapters;

        public int getBookid() {
            return bookid;
        }

        public void setBookid(int bookid) {
            this.bookid = bookid;
        }

        public List<ChaptersBean> getChapters() {
            return chapters;
        }

        public void setChapters(List<ChaptersBean> chapters) {
            this.chapters = chapters;
        }

        /**
         * A separate type from BookMixAToc's ChaptersBean, with different fields, despite the same
         * name.
         */
        public static class ChaptersBean implements Serializable {

            public String chaptercontent;
            public int chapterid;
            public String chaptername;
            public int price;
            public int sort;

            public String getChaptercontent() {
                return chaptercontent;
            }

            public void setChaptercontent(String chaptercontent) {
                this.chaptercontent = chaptercontent;
            }

            public int getChapterid() {
                return chapterid;
            }

            public void setChapterid(int chapterid) {
                this.chapterid = chapterid;
            }

            public String getChaptername() {
                return chaptername;
            }

            public void setChaptername(String chaptername) {
                this.chaptername = chaptername;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }
        }
    }
}
