/*
 * Draws a cursor handle beside a target LayoutNode: a drawable bar as wide as the style and as
 * tall as the target, plus a filled circle of radius style.getHeight(). Drawing and target changes
 * lock on this object, so a target cleared on another thread cannot vanish mid-draw.
 */
package app.reader.paragraph;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.selbevia.refactor.midureader.ui.paragraph.CursorStyle;

import app.ui.node.LayoutNode;

public class CursorView {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public LayoutNode target;
    public CursorStyle style;

    public final void draw(Canvas canvas) {
        drawCursor(canvas);
    }

    public final void drawCursor(Canvas canvas) {
        synchronized (this) {
            // Nothing is drawn until both a style with a drawable and a target are set.
            if (style == null || style.getDrawable() == null || target == null) return;
            float x;
            float y;
            // START puts the bar just left of the target and the circle above it; otherwise the
            // bar sits at the right edge and the circle below the bottom.
            if (this.style.getCursorPosition() == CursorStyle.CursorPosition.START) {
                x = this.target.getOffsetX() - ((float) this.style.getWidth());
                y = this.target.getOffsetY() - ((float) (this.style.getHeight() * 2));
            } else {
                x = this.target.getRight();
                y = this.target.getHeight() + this.target.getOffsetY();
            }
            this.style.getDrawable().setBounds(0, 0, this.style.getWidth(), (int) this.target.getHeight());
            int save = canvas.save();
            canvas.translate(x, this.target.getOffsetY());
            this.style.getDrawable().draw(canvas);
            canvas.restoreToCount(save);
            save = canvas.save();
            // This centers the circle on the bar. With START, offsetX 100, width 4 and height 6, x
            // is 96 and this translation is 92. The circle's center then lands at 98, mid-bar, and
            // the circle ends at offsetY.
            canvas.translate((x + (this.style.getWidth() / 2)) - ((float) this.style.getHeight()), y);
            this.paint.setColor(this.style.getColor());
            canvas.drawCircle((float) this.style.getHeight(), (float) this.style.getHeight(), (float) this.style.getHeight(), this.paint);
            canvas.restoreToCount(save);
        }
    }

    public CursorStyle getStyle() {
        return this.style;
    }

    public void setStyle(CursorStyle cursorStyle) {
        this.style = cursorStyle;
    }

    public LayoutNode getTarget() {
        return this.target;
    }

    public void clearTarget() {
        synchronized (this) {
            this.target = null;
        }
    }

    public CursorView setTarget(LayoutNode target) {
        synchronized (this) {
            this.target = target;
        }
        return this;
    }
}
