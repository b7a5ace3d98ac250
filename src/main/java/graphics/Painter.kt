/*
 * Holds a start and end index and applies itself to a PaintTarget.
 */
package graphics

import render.PaintTarget

abstract class Painter {

  @JvmField var startIndex : Int = 0
  @JvmField var endIndex : Int = 0

  abstract fun apply(paint: PaintTarget)
}
