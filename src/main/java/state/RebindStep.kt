package state

/** The page of a multi-step account form (change phone: ONE..FOUR; change password: ONE, TWO). */
enum class RebindStep {
    ONE, TWO, THREE, FOUR
}
