package book.view;

import com.selbevia.midunovel.common.mvp.view.BaseView;

import f.a.l_2;

/**
 * Hook that runs before a shelf add. The caller ignores the string it emits.
 */
public interface BookContentLoader {
  l_2<String> loadContent(BaseView view);
}
