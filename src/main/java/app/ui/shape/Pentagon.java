/*
 * Builds an indented pentagon outline as a ring of ten Vertex points. Even slots hold the corners
 * of a regular pentagon, and odd slots hold the side midpoints pulled toward the centre by
 * innerRatio. init lays it out in unit coordinates around the origin, then flips y to point down,
 * shifts it to start at 0,0 and halves it. placeAt, moveTo and setRatio later move or rescale it,
 * and updateBounds reads bounds from four fixed corner slots.
 */
package app.ui.shape;

import android.graphics.RectF;

public class Pentagon {
    /**
     * Corners of a regular pentagon on the unit circle, y up, listed clockwise from the left
     * corner; the top corner is at (0, 1).
     */
    public static final float[] basePoints = {
            // 顶点 1
            -0.9511f, 0.3090f,
            0.0f, 1f,
            0.9511f, 0.3090f,
            0.5878f, -0.8090f,
            -0.5878f, -0.8090f
    };
    public Vertex[] vertices;
    /**
     * Current width of the shape; setScale divides by it to get its scale factor.
     */
    public float scale = 0.9511f;
    public RectF bounds = new RectF();
    public float innerRatio = 0.5f;
    public Vertex head;
    /**
     * Height over width: (1 + 0.8090) / (2 × 0.9511) ≈ 0.951.
     */
    public static final float aspectRatio = (basePoints[3] - basePoints[7]) / (basePoints[4] - basePoints[0]);

    public Pentagon(float ratio) {
        init(ratio);
    }

    public Pentagon() {
        this(0.5f);
    }

    public static float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * 放置到指定位置
     */
    public void placeAt(int left, int top, int targetHeight) {
        // Width that yields targetHeight, e.g. 95.1 / 0.951 = 100; scaling is about the origin, so
        // the shape is moved to 0,0 first, which needs bounds to be current on entry.
        float scale = targetHeight / aspectRatio;
        translate(-bounds.left, -bounds.top);
        setScale(scale);
        translate(left, top);
        updateBounds();
    }

    /**
     * 初始化
     */
    public final void init(float ratio) {
        // Reset because buildVertices restores unit coordinates, and centerInBounds halves their
        // width of 2 × 0.9511 to 0.9511.
        scale = 0.9511f;
        buildVertices();
        updateBounds();
        applyInnerRatio(ratio);
        centerInBounds();
    }

    /**
     * 构建顶点
     */
    public final void buildVertices() {
        if (head == null) {
            head = new Vertex(basePoints[0], basePoints[1]);
        } else {
            head.x = basePoints[0];
            head.y = basePoints[1];
        }

        // Created only once: ten nodes linked in a closed ring, slot 9 pointing back to slot 0;
        // later calls overwrite their coordinates.
        if (vertices == null) {
            vertices = new Vertex[10];
            vertices[0] = head;
            for (int i = 1; i < 10; i++) {
                vertices[i] = new Vertex();
                vertices[i - 1].next = vertices[i];
            }
            vertices[9].next = vertices[0];
        }

        // Steps two nodes at a time to fill the even slots with the five corners.
        Vertex cur = head;
        for (int i = 0; i < 5; i++) {
            cur.x = basePoints[i * 2];
            cur.y = basePoints[i * 2 + 1];
            cur = cur.next.next;
        }
        cur = head;
        // Each odd slot gets the midpoint of its two neighbours; the last, slot 9, averages slot 8
        // and slot 0.
        for (int i = 0; i < 5; i++) {
            Vertex tmp = cur.next;
            tmp.x = (cur.x + tmp.next.x) / 2f;
            tmp.y = (cur.y + tmp.next.y) / 2f;
            cur = tmp.next;
        }
    }

    public final void updateBounds() {
        // Slots 2, 4, 8 and 0 are the top, right, lower-left and left corners; after
        // centerInBounds y points down, so top is the smallest y.
        bounds.top = vertices[2].y;
        bounds.right = vertices[4].x;
        bounds.bottom = vertices[8].y;
        bounds.left = vertices[0].x;
    }

    /**
     * 平移
     */
    public final void translate(float dx, float dy) {
        for (int i = 0; i < vertices.length; i++) {
            vertices[i].x += dx;
            vertices[i].y += dy;
        }
    }

    /**
     * 缩放
     */
    public final void setScale(float scale) {
        // Scales about the origin by new width over old, e.g. 0.9511 to 100 multiplies by about
        // 105.1; bounds are left for the caller to update.
        float tmp = scale / this.scale;
        if (tmp == 1f) {
            return;
        }
        for (int i = 0; i < vertices.length; i++) {
            vertices[i].x *= tmp;
            vertices[i].y *= tmp;
        }
        this.scale = scale;
    }

    /**
     * 设置每角中间的内陷
     *
     * @param ratio 0.3-0.9取值范围
     */
    public final void applyInnerRatio(float ratio) {
        // Out-of-range values are clamped and the clamped value is stored; only odd slots are
        // scaled, toward the origin, so the shape must still be centred there, as it is inside
        // init.
        if (ratio < 0.3f) {
            ratio = 0.3f;
        } else if (ratio > 0.9f) {
            ratio = 0.9f;
        }
        for (int i = 1; i < vertices.length; i += 2) {
            vertices[i].x *= ratio;
            vertices[i].y *= ratio;
        }
        innerRatio = ratio;
    }

    /**
     * Turns a height into the matching width, the same formula placeAt uses.
     */
    public static float normalize(float value) {
        return value / getAspectRatio();
    }

    public final void centerInBounds() {
        // 找到最小边界值
        float dx = -bounds.left;
        float dy = bounds.top; // 因为需要反转y轴坐标，所以取矩形上边界
        for (int i = 0; i < vertices.length; i++) {
            // After the flip and shift, the top corner sits at y = 0 and the left corner at x = 0;
            // halving then leaves the unit shape about 0.9511 wide and 0.9045 tall.
            vertices[i].y = -vertices[i].y + dy;
            vertices[i].x += dx;

            vertices[i].x /= 2;
            vertices[i].y /= 2;
        }
        updateBounds();
    }

    public void moveTo(float x, float y) {
        translate(x - bounds.left, y - bounds.top);
        updateBounds();
    }

    public void setRatio(float ratio) {
        if (innerRatio == ratio) {
            return;
        }
        // init resets size and position, so they are saved and restored; setScale keeps the
        // top-left at 0,0 because init left it there and scaling is about the origin.
        float tmp = scale;
        float left = bounds.left;
        float top = bounds.top;
        init(ratio);
        setScale(tmp);
        moveTo(left, top);
    }

    public RectF getBounds() {
        // Returns a copy, while getVertex hands out the live vertex, whose changes move the shape.
        return new RectF(bounds);
    }

    public Vertex getVertex(int index) {
        return vertices[index];
    }
}
