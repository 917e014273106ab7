/*
 * Describes how the web page wants its title bar shown: the title text, a style name and an
 * optional menu entry held in the nested SetOptionMenuBean.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.bean;

import com.selbevia.midunovel.common.api.beans.BaseBean;

public class JsTitleBean extends BaseBean {

    /**
     * An instance field rather than a static constant, so each bean carries its own copy.
     */
    public final String CUSTOM_WHITE = "customWhite";
    public String title;
    public String style;
    public SetOptionMenuBean setOptionMenu;

    public String getStyle() {
        return style;
    }

    /**
     * True when style is a suffix of CUSTOM_WHITE, so "customWhite" gives true and "dark" gives
     * false; a null style throws from endsWith.
     */
    public boolean isWhiteStyle(){
        return CUSTOM_WHITE.endsWith(style);
    }

    public String getTitle() {
        return title;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public SetOptionMenuBean getSetOptionMenu() {
        return setOptionMenu;
    }

    public void setSetOptionMenu(SetOptionMenuBean setOptionMenu) {
        this.setOptionMenu = setOptionMenu;
    }

    /**
     * Menu entry with a name and a register value, both plain strings with no checks.
     */
    public static class SetOptionMenuBean extends BaseBean {

        public String register;
        public String name;

        public String getName() {
            return name;
        }

        public String getRegister() {
            return register;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRegister(String register) {
            this.register = register;
        }
    }
}
