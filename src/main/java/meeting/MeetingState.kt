package meeting

/**
 * State of the trial room screen: the normal room, a bound terminal, the court's rest,
 * the party isolated, and the screen torn down.
 */
enum class MeetingState {
    Normal,
    BindTerminal,
    RestTrial,
    SelfIsolate,
    Destroyed
}
