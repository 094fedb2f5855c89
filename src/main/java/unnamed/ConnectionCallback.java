package unnamed;

/**
 * Callback that receives a state event together with its source.
 */
public interface ConnectionCallback extends StateObserver {
   void accept(StateOwner source, StateEvent event);
}
