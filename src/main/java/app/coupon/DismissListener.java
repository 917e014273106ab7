/*
 * Single callback with no arguments, signalling a dismissal.
 */
package app.coupon;

public interface DismissListener {

    void onDismiss();
}
