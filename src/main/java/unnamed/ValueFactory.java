/*
 * ViewModel factory whose kind chooses the creation path.
 */
package unnamed;

public final class ValueFactory implements ViewModelFactory {
   public static final ValueFactory DEFAULT = new ValueFactory(0);
   public final int kind;

   public ValueFactory(int kind) {
      this.kind = kind;
   }


      @Override
      public final ViewModelBase create(ClassRef modelClass, CreationArgs extras) {
         switch (this.kind) {
            // Kind 0, which DEFAULT uses, builds the model from its Java class. Any other kind
            // ignores the requested class and returns a DefaultViewModel.
            case 0:
               return CoroutineBuilders.createViewModel(ClassMapping.toJavaClass(modelClass));
            default:
               return new DefaultViewModel();
         }
      }
}
