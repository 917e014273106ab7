/*
 * Empty ViewModel subclass that adds no state or behaviour of its own.
 */
package rhino.novel.biz_reader.mvvm;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
}
