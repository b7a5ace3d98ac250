package app.util2

/** Thrown by IntentHelper when an extra has a type an Intent cannot carry. */
class IntentException(message: String) : RuntimeException(message)
