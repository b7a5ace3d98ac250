package app.viewmodel

import app.base.BaseViewModel
import app.repository.MainRepository
import com.talberio.model.EmptyRequest
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val repository: MainRepository
) : BaseViewModel() {
    fun logout() {
        val request = EmptyRequest()
        // GlobalScope is not tied to the view model, so the logout keeps running after the view
        // model is cleared.
        GlobalScope.launch {
            // Both callbacks are empty. Collecting with an empty body drives the stream and
            // discards its values.
            repository.logout(request, {

            }, {

            }).collect {

            }
        }
    }
}
