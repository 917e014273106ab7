/*
 * Mutable 2D point linked to the next point of a ring.
 */
package app.ui.shape;

public class Vertex {

    public float x;
    public float y;
    public Vertex next;

    public Vertex() {}
    
    public Vertex(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
