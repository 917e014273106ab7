package novel.rhino.service.book.bean;

import com.selbevia.midunovel.common.api.beans.BaseBean;

/**
 * The text of one chapter as the reader holds it: the raw text from the text URL (a JSON
 * paragraph array or plain text), its chapter, and the status "1" once fetched.
 */
public class ChapterContentBean extends BaseBean {
    public String book_id;
    public String title;
    public String chapter_id;
    public String text;
    public String status;
    public String updateAt;
    public String message;

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
