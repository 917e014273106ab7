/*
 * Acts as the activity's LayoutInflater factory: for each element carrying skin attributes it
 * obtains the view, colors it right away, and records the view with its parsed SkinAttr list. When
 * a ThemeView reports a theme change, refreshViews re-applies the recorded attributes of every
 * view still alive. The view comes from the AppCompat delegate when one is set, otherwise from
 * createView's own class lookup. install must run before the layout is inflated, because the
 * factory only sees views inflated after it is set.
 */
package skin;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.List;
import java.util.WeakHashMap;

import reader.view.ThemeView;
import theme.util.ReflectUtils;

public class SkinInflater implements LayoutInflater.Factory, ThemeView.ThemeListener {

    public AttrParser parser = new AttrParser();

    /**
     * Keys are held weakly, so views that are garbage-collected drop out of the refresh set
     * without explicit removal.
     */
    public WeakHashMap<View, List<SkinAttr>> viewAttrs = new WeakHashMap<>();

    /**
     * Set only by install for an AppCompatActivity; otherwise null and every skinned view goes
     * through createView.
     */
    public LayoutInflater.Factory delegate;

    public static void install(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        SkinInflater skinInflater = new SkinInflater();
        if (activity instanceof AppCompatActivity) {
            final AppCompatDelegate delegate = ((AppCompatActivity) activity).getDelegate();
            // The parent is passed as null because LayoutInflater.Factory's callback does not
            // supply one.
            skinInflater.setDelegate((name, context, attributeSet) -> delegate.createView(null, name, context, attributeSet));
        }
        inflater.setFactory(skinInflater);
    }

    public void registerListener(ThemeView themeView) {
        themeView.onAttach(this);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // The delegate runs first so AppCompat's widget substitutions are kept even for skinned
        // elements.
        View view = null;
        if (null != delegate) {
            view = delegate.onCreateView(name, context, attrs);
        }
        // Elements without skin data return the delegate's result untouched, which may be null and
        // leaves creation to LayoutInflater.
        if (!parser.isEnabled(attrs)) {
            return view;
        }
        // Only when the delegate produced nothing does the reflective fallback build the view.
        if (null == view) {
            view = createView(context, name, attrs);
        }
        // A null view, for example from a failed createView, is returned unskinned and is not
        // tracked.
        if (null != view) {
            applySkin(attrs, view);
        }
        return view;
    }

    public final void setDelegate(LayoutInflater.Factory delegate) {
        this.delegate = delegate;
    }


    public final View createView(Context context, String name, AttributeSet attrs) {
        View view = null;
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // Must run before createView so the inflater has a context and a usable
            // constructor-argument array.
            prepareInflater(layoutInflater, context);
            // Unqualified tags are looked up in android.view. (View, ViewStub and ViewGroup only),
            // then android.widget., then android.webkit. A class-not-found moves on to the next
            // package; any other exception, or a miss in the last package, returns null.
            if (-1 == name.indexOf('.')) {
                if ("View".equals(name) || "ViewStub".equals(name) || "ViewGroup".equals(name)) {
                    view = tryCreateView(layoutInflater, name, "android.view.", attrs);
                }
                if (view == null) {
                    view = tryCreateView(layoutInflater, name, "android.widget.", attrs);
                }
                if (view == null) {
                    view = layoutInflater.createView(name, "android.webkit.", attrs);
                }
            } else {
                // A name containing a dot is treated as a fully qualified class and gets no
                // prefix.
                view = layoutInflater.createView(name, null, attrs);
            }
        } catch (Exception e) {
            view = null;
        }
        return view;
    }

    /**
     * Swallows only ClassNotFoundException so the caller can try the next package; any other
     * exception reaches createView's catch.
     */
    private View tryCreateView(LayoutInflater inflater, String name, String prefix, AttributeSet attrs) {
        try {
            return inflater.createView(name, prefix, attrs);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }


    // 通过反射保证LayoutInflater的mContext和mConstructorArgs可用
    public final void prepareInflater(LayoutInflater layoutInflater, Context context) {
        // Fills mContext only when it is missing; an existing context is kept.
        if (null == layoutInflater.getContext()) {
            ReflectUtils.setField(layoutInflater, "mContext", context);
        }
        Object[] args = (Object[]) ReflectUtils.getField(layoutInflater, "mConstructorArgs");
        // A missing or shorter array is replaced by a new two-slot array, and the one stored on
        // the inflater is then used below.
        if (null == args || args.length < 2) {
            args = new Object[2];
            ReflectUtils.setField(layoutInflater, "mConstructorArgs", args);
        }
        // Slot 0 gets the inflater's context only when it is empty, so a context already placed
        // there wins.
        if (null == args[0]) {
            args[0] = layoutInflater.getContext();
        }
    }

    public final void applySkin(AttributeSet attrs, View view) {
        List<SkinAttr> attrKeyList = parser.parseAttrs(attrs);
        // An empty list, from absent or mismatched attribute lists, means the view is neither
        // colored nor tracked.
        if (!attrKeyList.isEmpty()) {
            applyAttrs(view, attrKeyList);
            // Stored after the first apply so a later theme change re-applies the same entries.
            viewAttrs.put(view, attrKeyList);
        }
    }

    public final void applyAttrs(View view, List<SkinAttr> attrList) {
        if (null != attrList && !attrList.isEmpty()) {
            for (SkinAttr skinAttr : attrList) {
                // Each entry is dispatched by name through the SkinManager singleton; names with
                // no registered applier are skipped there.
                SkinManager.getInstance().applyAttr(view, skinAttr);
            }
        }
    }


    public void refreshViews(String themeCode) {
        // SkinManager is notified before the loop, so the applies below see the new state.
        SkinManager.getInstance().onThemeChanged(themeCode);
        if (null != viewAttrs) {
            // Colors are resolved again for each view, using the night-mode flag at the moment of
            // the call.
            for (View view : viewAttrs.keySet()) {
                applyAttrs(view, viewAttrs.get(view));
            }
        }
    }

    public void registerChangeListener(ThemeView themeView) {
        themeView.onAttach(this);
    }

    @Override
    public void onThemeChanged(String themeCode, boolean onlyUpdateBackground) {
        // Every tracked view is refreshed whatever onlyUpdateBackground says.
        refreshViews(themeCode);
    }
}
