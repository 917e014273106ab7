/*
 * Four-value enum, declared in the order Spread, Left, Right, Center.
 */
package com.selbevia.refactor.midureader.ui.line;

public enum RangeStyle {
    Spread,
    Left,
    Right,
    Center;
}
