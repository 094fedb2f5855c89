package unnamed;

import kotlinx.coroutines.Job;

/**
 * Mutable holder shared between a caller and its lambdas: the job that currently runs for it
 * (restarted by SuggestionCoroutine kind 2, which cancels the previous one), a plain value slot,
 * and the section positions (section key to adapter position) that MultiActionLambda kind 5
 * scrolls to.
 */
public final class JobHolder {
    public Job job;
    public Object value;
    public Object positions;

    public JobHolder() {
    }

    public JobHolder(Object value) {
        this.value = value;
    }
}
