package app.settings.coroutines

/**
 * The value is stored as given; no range check is done here.
 */
suspend fun ImageFragment.frameLimitSuspendLambda(frameLimit : Int){
    settingsRepository.setFrameLimit(frameLimit)
}
