/*
 * Checks FragmentWrapper. Given the app's package and a fragment class name in its arguments, it
 * must create that fragment as pluginFragment and show it in its fl_container. On saving state it
 * must drop the hosted fragment from its child manager, then add the same instance back once the
 * main looper runs.
 */
package app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.norvarel.cydarex.plugin.framework.runtime.fragment.FragmentWrapper;
import com.selbevia.midunovel.common.ui.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cydarex.jifen.com.library.R;
import novel.rhino.AppTestRunner;

/** Plugin loader: FragmentWrapper hosts one of the app's fragments, named by its class. */
@RunWith(AppTestRunner.class)
public class PluginFragmentTest {

    /** An app fragment: BaseFragment, so a PluginV4Fragment. */
    public static class ShownFragment extends BaseFragment {
        @Override
        public int getLayoutId() {
            // simple_list_item_1 is a bare TextView with id text1, which is why initView can cast
            // the root and the test can find the text.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initView(View rootView) {
            ((TextView) rootView).setText("hosted");
        }
    }

    @Test
    public void theWrapperHostsTheNamedFragmentAndKeepsItOutOfSavedState() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the app's start-up work
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentWrapper wrapper = new FragmentWrapper();
        Bundle args = new Bundle();
        args.putString("fragment_package", controller.get().getPackageName());
        args.putString("fragment_class", ShownFragment.class.getName());
        wrapper.setArguments(args);
        // commitNow makes the wrapper create its view and child fragment before the checks below.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, wrapper).commitNow();

        assertTrue(wrapper.pluginFragment instanceof ShownFragment);
        assertSame(wrapper.pluginFragment, wrapper.getChildFragmentManager().findFragmentById(R.id.fl_container));
        assertEquals("hosted", ((TextView) wrapper.getView().findViewById(android.R.id.text1)).getText().toString());

        // Saving state leaves the hosted (plugin-type) fragment out, then puts it back.
        controller.saveInstanceState(new Bundle());
        assertTrue(wrapper.getChildFragmentManager().getFragments().isEmpty());
        // The hosted fragment is back only after the main looper has run, and it is the same
        // instance rather than a new one.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(wrapper.pluginFragment, wrapper.getChildFragmentManager().findFragmentById(R.id.fl_container));
    }
}
