package app.gms2

/**
 * A MessageListener for the record and witness screens: they subclass it and override the events
 * they show.
 */
abstract class WitnessCallback : MessageListener
