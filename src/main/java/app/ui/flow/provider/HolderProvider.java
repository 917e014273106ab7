/*
 * Factory that returns a TagBinder holder each time createHolder is called.
 */
package app.ui.flow.provider;

public interface HolderProvider<VH extends TagBinder> {
    VH createHolder();
}
