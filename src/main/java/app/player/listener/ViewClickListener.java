/*
 * Single-method callback that reports which View was clicked.
 */
package app.player.listener;

import android.view.View;

public interface ViewClickListener {

    void onViewClicked(View view);
}
