package app.meeting.control

/**
 * The value AvStatusHandler's withFoundation lazy holds; the handler only creates it (no member
 * of it is read anywhere).
 */
class LazyInfo
