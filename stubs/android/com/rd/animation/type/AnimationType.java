// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview), which no registry here
// serves: how the selected dot moves to a new page. Only the values the app uses.
package com.rd.animation.type;

public enum AnimationType {
    /** The selected dot jumps to its new place. */
    NONE,
    /** The selected dot slides along the row to its new place. */
    SLIDE
}
