/*
 * Hands the chosen frame limit unchanged to the view model's setFrameLimit.
 */
package app.settings.coroutines

suspend fun BrowserImageFragment.frameLimitSuspendLambda(frameLimit : Int){
    getViewModel().setFrameLimit(frameLimit)
}
