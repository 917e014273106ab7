/*
 * Plain data bean holding a paragraph identifier and its text, with public fields and matching
 * getters and setters that add no checks.
 */
package rhino.novel.biz_reader.parser;

import com.selbevia.midunovel.common.api.beans.BaseBean;

public class ChapterContent extends BaseBean {
    public String paragraph_id;
    public String content;

    public String getParagraph_id() {
        return paragraph_id;
    }

    public String getContent() {
        return content;
    }

    public void setParagraph_id(String paragraph_id) {
        this.paragraph_id = paragraph_id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
