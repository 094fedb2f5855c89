/*
 * Suspending call operators that load a repository or run a ScopeTask in a still-open scope's
 * context.
 */
package unnamed

private class CoroutineResumer {
    suspend operator fun invoke(repository: Repository) {
        repository.load()
    }

    suspend operator fun invoke(scope: ManagedScope): Any? {
        if (scope.closed.get()) {
            error("This scope has already been closed.")
        }

        return runInScope(scope.context, ScopeTask(scope))
    }
}
