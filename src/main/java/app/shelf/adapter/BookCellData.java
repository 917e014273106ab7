/*
 * Holds the state of one shelf grid cell: the book bean taken from its wrapper, its index in the
 * list, and the edit-mode and selection flags that BookGridCell reads while binding. The getters
 * pass name, hash id and cover straight through to the book bean.
 */
package app.shelf.adapter;

import app.loading.LoadingView;
import app.shelf.model.BookShelfWrapper;

import novel.rhino.service.book.bean.BookShelfBean;

public class BookCellData {

    public boolean selected = false;
    public boolean selectMode = false;
    public BookShelfBean book;
    public BookShelfWrapper wrapper;
    public int position;

    public BookCellData(int position, BookShelfWrapper wrapper,
                        LoadingView loadingView, boolean openByUrl) {
        this.position = position;
        this.wrapper = wrapper;
        // The book reference is copied once here, so if wrapper.book is replaced later the getters
        // still read the old bean.
        this.book = wrapper.getBook();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public BookShelfWrapper getWrapper() {
        return wrapper;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getHashId() {
        return book.getHash_id();
    }

    public String getCoverUrl() {
        return book.getCoverForVm();
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getBookName() {
        return book.getName();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public BookShelfBean getBook() {
        return book;
    }
}
