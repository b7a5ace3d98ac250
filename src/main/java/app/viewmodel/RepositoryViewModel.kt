package app.viewmodel

import app.base.BaseViewModel
import app.repository.MainRepository

/**
 * A view model holding the MainRepository its screen's calls go through, with the shared loading
 * flag of [BaseViewModel]. Screens and view models that need only the repository use it as it is.
 */
open class RepositoryViewModel(val repository: MainRepository) : BaseViewModel()
