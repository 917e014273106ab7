/*
 * Concrete subclass of AbstractDialogBuilder that adds no members of its own.
 */
package com.norvarel.framework.ui.dialog;

public class CommonDialogBuilder extends AbstractDialogBuilder {

}
