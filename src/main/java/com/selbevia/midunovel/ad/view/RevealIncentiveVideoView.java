/*
 * Declares a view contract that adds nothing to BaseView, so implementers need only its methods.
 */
package com.selbevia.midunovel.ad.view;

import com.selbevia.midunovel.common.mvp.view.BaseView;

public interface RevealIncentiveVideoView extends BaseView {
}
