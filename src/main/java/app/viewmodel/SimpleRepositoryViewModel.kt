package app.viewmodel

import app.repository.MainRepository

/**
 * Adds no members; all behaviour comes from MainRepositoryViewModel.
 */
class SimpleRepositoryViewModel(
    private val repository: MainRepository
) : MainRepositoryViewModel(repository)
