package unnamed

import kotlinx.coroutines.flow.conflate

/**
 * Coroutine bodies launched for a [Repository].
 */
public suspend fun repositoryRefreshJob(repository: Repository): Unit {
    repository.refresh()
}

/** Waits for the repository's initializer, then collects its changes keeping only the latest one. */
public suspend fun repositoryLayoutJob(repository: Repository): Unit {
    // Collection waits for initialization, so changes are never read from a store that is not
    // ready.
    repository.initializer.signal.await()
    repository.store().changes
      .conflate()
      .collect(RepositoryFlowCollector(1, repository))
}

/** Returns the stored failure if present; otherwise initializes the repository and reads its state. */
public suspend fun repositoryResultJob(repository: Repository): Any? {
    val state: RepositoryState = repository.state
    // A stored failure is returned as is, so initialization is not attempted again.
    if (state.current() is FailureMarker) {
      return state.current()
    }
    try {
      repository.initialize()
    } catch (t: Throwable) {
      // A thrown error becomes a result value instead of reaching the caller.
      return ResultError(t, -1)
    }
    return repository.readState(false)
}
