/*
 * A continuation for SettingsRepository.update: resuming it stores the result and re-enters update
 * with this object as its saved state.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ResumeContinuation2 extends BaseContinuation {
  public Object result;
  public int label;
  public final SettingsRepository owner;

  public ResumeContinuation2(SettingsRepository settingsRepository, BaseContinuation completion) {
    super(completion);
    this.owner = settingsRepository;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    Object outcome = this.owner.update(null, this);
    // A suspension marker is passed through as is, and any other outcome is wrapped by
    // ResultBox.box.
    return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : ResultBox.box(outcome);
  }
}
