package app.core.feature.update

import androidx.lifecycle.MutableLiveData
import app.config.AppContextHolder

/**
 * App-wide result of the update checks: true once a newer version than the installed one is known.
 */
class UpdateViewModel {
    private val hasNewVersion = MutableLiveData<Boolean?>()

    fun updateLiveData(): MutableLiveData<Boolean?> = hasNewVersion
}

private val updateViewModel = UpdateViewModel()

fun updateViewModel(holder: AppContextHolder): UpdateViewModel = updateViewModel
