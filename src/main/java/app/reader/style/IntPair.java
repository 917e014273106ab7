/*
 * Holds two int values, set by the constructor and readable through getters or the public fields.
 */
package app.reader.style;

public class IntPair{
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }
}
