/*
 * Mutable rectangle of four int edges, reachable both as public fields and through getters and
 * setters; nothing keeps left at or below right or top at or below bottom.
 */
package app.geometry;

public class Bounds {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public int getLeft() {
        return this.left;
    }

    public int getTop() {
        return this.top;
    }

    public int getBottom() {
        return this.bottom;
    }

    public int getRight() {
        return this.right;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setRight(int right) {
        this.right = right;
    }
}
