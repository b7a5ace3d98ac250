package contract

/** Marks a screen built on a data binding base (BaseBindingActivity). */
interface BaseView
