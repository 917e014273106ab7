/*
 * Checked exception with an optional message and cause; each of the four constructors passes its
 * arguments to the matching Exception constructor.
 */
package com.norvarel.cydarex;

public class BuildProps$NotFoundException extends Exception {
    public BuildProps$NotFoundException() {
    }

    public BuildProps$NotFoundException(final String detailMessage) {
        super(detailMessage);
    }

    public BuildProps$NotFoundException(final String detailMessage, final Throwable throwable) {
        super(detailMessage, throwable);
    }

    public BuildProps$NotFoundException(final Throwable throwable) {
        super(throwable);
    }
}
