/*
 * Outcome carrying a message or a throwable.
 */
package app.http.result;

import android.text.TextUtils;

public class Result<T> {
    public String message;
    public Throwable error;

    public Result(int code, String message) {
        this.message = message;
    }

    public Result(int code, Throwable error) {
        this.error = error;
        // The message is taken from the error here, but getMessage reads the error again anyway.
        this.message = error.getMessage();
    }

    /**
     * The error's message takes precedence, and may be null. Without an error, a null or empty
     * message becomes "".
     */
    public String getMessage() {
        if (error != null) {
            return error.getMessage();
        }

        return TextUtils.isEmpty(message) ? "" : message;
    }
}
