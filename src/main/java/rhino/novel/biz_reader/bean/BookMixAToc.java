/*
 * Serializable table-of-contents response: a status code plus a listinfo object holding a book
 * string, a chaptersUpdated string, an int _id and a list of chapters. Each chapter carries a
 * currency int, a string id, a VIP flag, a link, a title and an unreadble flag. Every field is
 * public and also has a getter and setter, so callers may use either form. Extending Base also
 * brings in the ok flag.
 */
package rhino.novel.biz_reader.bean;

import java.io.Serializable;
import java.util.List;

public class BookMixAToc extends Base {
    public ListinfoBean listinfo;
    public int status;

    public ListinfoBean getListinfo() {
        return listinfo;
    }

    public void setListinfo(ListinfoBean listinfo) {
        this.listinfo = listinfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Must be Serializable because it is a field of a Serializable class; otherwise serializing
     * the outer bean throws NotSerializableException.
     */
    public static class ListinfoBean implements Serializable{

        public String book;
        public String chaptersUpdated;
        public int _id;
        /**
         * Stays null until set; the getter returns this same list, not a copy.
         */
        public List<ChaptersBean> chapters;

        public String getBook() {
            return book;
        }

        public void setBook(String book) {
            this.book = book;
        }

        public String getChaptersUpdated() {
            return chaptersUpdated;
        }

        public void setChaptersUpdated(String chaptersUpdated) {
            this.chaptersUpdated = chaptersUpdated;
        }

        public int get_id() {
            return _id;
        }

        public void set_id(int _id) {
            this._id = _id;
        }

        public List<ChaptersBean> getChapters() {
            return chapters;
        }

        public void setChapters(List<ChaptersBean> chapters) {
            this.chapters = chapters;
        }

        /**
         * Serializable for the same reason as ListinfoBean, since these elements sit inside its
         * chapters list.
         */
        public static class ChaptersBean implements Serializable {

            public int currency;
            public String id;
            public boolean isVip;
            public String link;
            public String title;
            public boolean unreadble;

            public int getCurrency() {
                return currency;
            }

            public void setCurrency(int currency) {
                this.currency = currency;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * The getter name is built from the field name isVip, which gives the doubled prefix.
             */
            public boolean isIsVip() {
                return isVip;
            }

            public void setIsVip(boolean isVip) {
                this.isVip = isVip;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public boolean isUnreadble() {
                return unreadble;
            }

            public void setUnreadble(boolean unreadble) {
                this.unreadble = unreadble;
            }
        }
    }
}
