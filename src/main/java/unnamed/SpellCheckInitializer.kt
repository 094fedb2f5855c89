package unnamed

internal class SpellCheckInitializer(
    private val owner: CoroutineOwner,
) {
    // Runs the background initialization and completes the readiness signal with its outcome.
    suspend fun startSpellCheck() {
        // Stays false if the background work throws, so waiters get false rather than an
        // exception.
        var bgInitSuccess = false
        try {
            kotlinx.coroutines.withContext(owner.backgroundDispatcher) {
                owner.initializeInBackground()
            }
            bgInitSuccess = true
        } catch (e: Exception) {
            ErrorReporter.report(
                "SpellCheckManager",
                ErrorPriority.HIGH,
                e,
                mapOf("phase" to "initialization"),
            )
        }
        // Always completed, on success and on failure, so awaitInitialization callers are never
        // left suspended.
        owner.initialized.complete(bgInitSuccess)
    }

    suspend fun collectStateFlow() {
        // Each flow gets its own collector, told apart by the index 0, 1 or 2.
        owner.settings.stateFlow.collect(KeyPathScorer(owner, 0))
    }

    suspend fun collectSecondFlow() {
        owner.settings.secondFlow.collect(KeyPathScorer(owner, 1))
    }

    suspend fun collectThirdFlow() {
        owner.settings.thirdFlow.collect(KeyPathScorer(owner, 2))
    }

    suspend fun awaitInitialization() = owner.initialized.await()
}
