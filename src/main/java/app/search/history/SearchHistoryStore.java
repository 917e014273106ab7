/*
 * Keeps recent search keywords in a single shared instance, newest first and capped at six
 * entries. The list is loaded from preferences when the instance is created and written back after
 * every add or clear. A single optional listener is notified after each change and before the
 * save. Adding a keyword that is already present moves it to the front rather than storing it
 * twice.
 */
package app.search.history;

import android.text.TextUtils;

import app.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import rhino.novel.biz_store.search.manager.SerializableObject;

public class SearchHistoryStore implements SearchHistory {

    public static volatile SearchHistoryStore instance;
    public List<String> history = new ArrayList<>();
    public HistoryListener listener;

    /**
     * Double-checked locking on the volatile field means only one instance is created, and it is
     * published only after loadHistory has filled it, so no caller sees an empty list that is
     * still loading.
     */
    public static SearchHistory getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (SearchHistoryStore.class) {
            if (instance == null) {
                SearchHistoryStore store = new SearchHistoryStore();
                store.loadHistory();
                instance = store;
            }
        }

        return instance;
    }

    @Override
    public List<String> getHistory() {
        // Returns the live list rather than a copy, so callers see later changes.
        return history;
    }

    @Override
    public void addKeyword(String newKeyword) {
        if (TextUtils.isEmpty(newKeyword)) {
            return;
        }

        // Removes the earlier copy first, so re-adding "a" to [b, a, c] gives [a, b, c] instead of
        // a duplicate.
        removeExisting(newKeyword);
        history.add(0, newKeyword);

        trimHistory();
        notifyListener();
        saveHistory();
    }

    @Override
    public void setListener(HistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void clear() {
        this.history.clear();

        notifyListener();
        saveHistory();
    }

    @Override
    public void removeListener() {
        this.listener = null;
    }

    /**
     * Appends the saved entries to the in-memory list, then trims, so a stored list longer than
     * six is cut to its first six.
     */
    public final void loadHistory() {
        SerializableObject object = PreferenceHelper.getInstance().getObject("historySearch", SerializableObject.class);
        if (object != null && object.getListData() != null) {
            history.addAll(object.getListData());
            trimHistory();
        }
    }

    public final void notifyListener() {
        if (listener != null) {
            listener.onHistoryChanged();
        }
    }

    public final void trimHistory() {
        // Drops every entry after index 5. With seven entries, subList(6, 7) is cleared, leaving
        // six; with exactly six, the sublist is empty and nothing changes.
        if (history.size() >= 6) {
            history.subList(6, history.size()).clear();
        }
    }

    public final void saveHistory() {
        SerializableObject object = new SerializableObject();
        object.setListData(history);

        PreferenceHelper.getInstance().putObject("historySearch", object);
    }

    public final void removeExisting(String newKeyword) {
        // Only the first match is removed.
        for (int i = 0; i < history.size(); i++) {
            if (TextUtils.equals(newKeyword, history.get(i))) {
                history.remove(i);
                break;
            }
        }
    }

    public interface HistoryListener {
        void onHistoryChanged();
    }
}
