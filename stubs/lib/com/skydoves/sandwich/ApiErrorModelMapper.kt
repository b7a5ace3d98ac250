// Stand-in for Sandwich 1.x (com.github.skydoves:sandwich): maps an error answer to a model.
package com.skydoves.sandwich

fun interface ApiErrorModelMapper<V> {
    fun map(apiErrorResponse: ApiResponse.Failure.Error<*>): V
}
