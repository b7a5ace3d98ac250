package app.viewmodel

import app.repository.MainRepository

/**
 * Adds no members; all behaviour comes from RepositoryViewModel.
 */
class SimpleRepositoryViewModel(
    private val repository: MainRepository
) : RepositoryViewModel(repository)
