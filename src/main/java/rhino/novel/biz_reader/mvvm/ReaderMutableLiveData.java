/*
 * Lets setValue be called from any thread: main-thread calls apply at once, and other threads go
 * through postValue, whose value arrives later.
 */
package rhino.novel.biz_reader.mvvm;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

public class ReaderMutableLiveData<T> extends MutableLiveData<T> {
    @Override
    public void setValue(T value) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            super.setValue(value);
        } else {
            postValue(value);
        }
    }
}
