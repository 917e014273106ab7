/*
 * Wraps a raw, untyped List in a Serializable holder. Serializing it succeeds only if the list and
 * its elements are serializable themselves.
 */
package rhino.novel.biz_store.search.manager;

import java.io.Serializable;
import java.util.List;

public class SerializableObject implements Serializable {
    public List mListData;

    public List getListData() {
        return mListData;
    }

    public void setListData(List mListData) {
        this.mListData = mListData;
    }
}
