/*
 * Holds one volatile sequence number, set at construction and writable later.
 */
package coroutine.internal.node;

public class SequencedNode {

    public SequencedNode(long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public volatile long  sequenceNumber;
}
