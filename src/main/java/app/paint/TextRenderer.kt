/*
 * Combines service info and fragment behaviour with acting as a Sink of Painters.
 */
package app.paint

interface TextRenderer : ServiceInfo, AdvancedFragment, Sink<Painter> {

}
