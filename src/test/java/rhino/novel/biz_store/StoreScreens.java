package rhino.novel.biz_store;

import static novel.rhino.Screens.startTracked;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import novel.rhino.AppTestRunner;
import novel.rhino.MainActivity;
import novel.rhino.service.book.bean.BookInfoBean;
import rhino.novel.biz_store.store.StoreFragment;
import stubs.server.Store;

/** What the store tests do on the app's screens: open the store tab, compare books with the server's. */
final class StoreScreens {

    private StoreScreens() {
    }

    /** The main screen, started as the splash starts it; its first tab is the store. */
    static StoreFragment openStoreTab() {
        MainActivity main = startTracked(Robolectric.buildActivity(MainActivity.class)).get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoreFragment) {
                return (StoreFragment) f;
            }
        }
        throw new AssertionError("the main screen shows no store tab");
    }

    static Store server() {
        return AppTestRunner.server.store();
    }

    static List<String> ids(List<? extends BookInfoBean> books) {
        List<String> out = new ArrayList<>();
        for (BookInfoBean b : books) {
            out.add(b.getHash_id());
        }
        return out;
    }

    static List<String> serverIds() {
        List<String> out = new ArrayList<>();
        for (Store.Book b : server().books()) {
            out.add(b.hashId());
        }
        return out;
    }
}
