package state

/** The page of the forgot-password flow: ONE verify the phone, TWO set the new password. */
enum class ForgetStep {
    ONE, TWO
}
