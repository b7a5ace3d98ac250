package render

/**
 * What a graphics.Painter applies its paint to, over the range startIndex until endIndex.
 */
interface PaintTarget
