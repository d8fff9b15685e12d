/*
 * Top-level mutable screen dimensions shared across the app, zero until set.
 */
package screen

/** The screen's width and full height in pixels, noted by the face cam service when it starts. */
var windowWidth: Int = 0
var windowHeightTotal: Int = 0
