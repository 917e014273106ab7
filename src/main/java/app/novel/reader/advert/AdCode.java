package app.novel.reader.advert;

/**
 * The ad slot a reader ad loader asks for: its ad code, and the extra value (a book id) sent with
 * the config request.
 */
public class AdCode {

    public String code;
    public String extra;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * The slot is placed by its ad code.
     */
    public String getPositionId() {
        return code;
    }
}
