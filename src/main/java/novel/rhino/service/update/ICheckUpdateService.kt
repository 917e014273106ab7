/*
 * ARouter provider for updates: checkUpdate reports through a callback whether an update exists,
 * and a LiveData carries the has-new-version flag.
 */
package novel.rhino.service.update

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.facade.template.IProvider

interface ICheckUpdateService : IProvider {
    fun getHasNewVersionLiveData(): MutableLiveData<Boolean?>

    fun checkUpdate(activity: Activity, callback: (Boolean) -> Unit)
    fun showUpdateDialog(activity: Activity)

}
