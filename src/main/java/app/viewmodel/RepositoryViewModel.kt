package app.viewmodel

import app.base.BaseViewModel
import app.repository.MainRepository

/**
 * The view model the graph builds from a MainRepository, with the shared loading flag of
 * [BaseViewModel]; subclasses keep the repository under their own name for their calls.
 */
open class RepositoryViewModel(repository: MainRepository) : BaseViewModel()
