/*
 * Declares storage for recent search keywords, with calls to read, add and clear them and to
 * attach or detach one change listener.
 */
package app.search.history;

import java.util.List;

/**
 * 搜索历史存储/读取接口
 */
public interface SearchHistory {

    /**
     * 读取搜索历史
     */
    List<String> getHistory();

    void addKeyword(String newKeyword);

    void setListener(SearchHistoryStore.HistoryListener listener);

    void clear();

    void removeListener();
}
