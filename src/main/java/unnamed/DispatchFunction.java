/*
 * A function object whose behaviour is chosen by kind, applying its one argument together with the
 * stored payload. Its branches print a collection element, open the key-mapping editor sheet,
 * launch a learned-word task, release a mutex, describe serial descriptor elements, build
 * polymorphic and triple descriptors, run a database callback, filter word candidates by letter
 * overlap and measure a key's distance to a touch. Each branch casts the payload and the argument
 * to the types it expects, so each kind must be paired with a payload of the matching type or
 * invoke throws ClassCastException.
 */
package unnamed;

import android.view.Gravity;
import android.graphics.PointF;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.milaro.keyboard.R;
import com.milaro.keyboard.settings.layoutmapper.LayoutMapperActivity;
import com.milaro.keyboard.settings.layoutmapper.LayoutMapperViewModel;
import com.milaro.keyboard.settings.learnedwords.LearnedWordsViewModel;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.sync.Mutex;

import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class DispatchFunction implements OneArgFunction {
   /**
    * Selects the branch in invoke; any value without its own case falls to the last branch, which
    * treats the payload as a TripleHolder.
    */
   public final int kind;
   public final Object payload;

   public DispatchFunction(int kind, Object payload) {
      this.kind = kind;
      this.payload = payload;
   }

   /**
    * Always builds a kind 4 function, so invoking it unlocks handler; request is not stored.
    */
   public DispatchFunction(Mutex handler, Object request) {
      this.kind = 4;
      this.payload = handler;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.kind) {
         case 0:
            // Returns a fixed marker when the element is the collection itself, so a collection
            // that contains itself does not recurse into its own string form.
            Collection collection = (Collection)this.payload;
            return value == collection ? "(this Collection)" : String.valueOf(value);
         // Case 1, DataStore's completion handler for its shared data flow (library code), is left out.
         case 2:
            LayoutMapperActivity activity = (LayoutMapperActivity)this.payload;
            String key = (String)value;
            int initialState = LayoutMapperActivity.INITIAL_STATE;
            // The getClass calls here and below only force a NullPointerException when the value
            // is null.
            key.getClass();
            LayoutMapperViewModel viewModel = activity.viewModel;
            if (viewModel == null) {
               RuntimeHelpers.throwUninitialized("viewModel");
               throw null;
            }
            MutableStateFlow selectedKey = viewModel.selection;
            // Locale.ROOT keeps lowercasing independent of the device language, so a key maps to
            // the same entry everywhere; both the selection and the mapping lookup use it.
            Locale locale = Locale.ROOT;
            String lowerKey = key.toLowerCase(locale);
            lowerKey.getClass();
            selectedKey.getClass();
            selectedKey.setValue(lowerKey);
            // A previous sheet is dismissed before the new one replaces it in keyDialog, so this
            // path shows at most one editor at a time.
            android.app.Dialog previousDialog = activity.keyDialog;
            if (previousDialog != null) {
               previousDialog.dismiss();
            }
            com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(activity);
            activity.keyDialog = dialog;
            float density = activity.getResources().getDisplayMetrics().density;
            ThemeHolder themeManager = activity.themeManager;
            if (themeManager == null) {
               RuntimeHelpers.throwUninitialized("themeManager");
               throw null;
            }
            KeyboardTheme theme = (KeyboardTheme)themeManager.themeState.getValue();
            LayoutMapperViewModel mappingModel = activity.viewModel;
            if (mappingModel == null) {
               RuntimeHelpers.throwUninitialized("viewModel");
               throw null;
            }
            Map mappings = (Map)mappingModel.uiState.getValue();
            String mappingKey = key.toLowerCase(locale);
            mappingKey.getClass();
            String currentSymbol = (String)mappings.get(mappingKey);
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            // Sizes are in dp scaled by density: at density 2.0 the padding is 48 px and the
            // title's bottom margin is 32 px.
            int padding = (int)(24.0F * density);
            content.setPadding(padding, padding, padding, padding);
            TextView title = new TextView(content.getContext());
            Object[] titleArgs = new Object[1];
            (titleArgs[0] = key.toUpperCase(locale)).getClass();
            title.setText(activity.getString(R.string.layout_mapper_edit_key, titleArgs));
            title.setTextSize(20.0F);
            title.setTextColor(theme.colors().textColor);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
            // The bottom margin is kept so the input field below gets the same spacing as the
            // title.
            int bottomMargin = titleParams.bottomMargin = (int)(16.0F * density);
            title.setLayoutParams(titleParams);
            content.addView(title);
            com.google.android.material.textfield.TextInputLayout inputLayout = new com.google.android.material.textfield.TextInputLayout(content.getContext());
            LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(-1, -2);
            inputParams.bottomMargin = bottomMargin;
            inputLayout.setLayoutParams(inputParams);
            inputLayout.setHint(activity.getString(R.string.layout_mapper_symbol_hint));
            com.google.android.material.textfield.TextInputEditText input = new com.google.android.material.textfield.TextInputEditText(content.getContext());
            // An unmapped key starts with an empty field.
            input.setText(currentSymbol == null ? "" : currentSymbol);
            input.setMaxLines(1);
            input.setFilters((InputFilter[])new KeyInputFilter[]{new KeyInputFilter()});
            inputLayout.addView(input);
            content.addView(inputLayout);
            input.post(new IndexedRunnable(11, input));
            LinearLayout buttons = new LinearLayout(content.getContext());
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.END);
            buttons.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            // The remove button is offered only when the key already has a mapping.
            if (currentSymbol != null) {
               com.google.android.material.button.MaterialButton removeButton = new com.google.android.material.button.MaterialButton(buttons.getContext(), null);
               removeButton.setText(activity.getString(R.string.layout_mapper_remove));
               TypedValue removeColor = new TypedValue();
               activity.getTheme().resolveAttribute(R.attr.colorOnPrimaryContainer, removeColor, true);
               removeButton.setTextColor(removeColor.data);
               removeButton.setOnClickListener(new RemoveMappingListener(activity, key, dialog));
               buttons.addView(removeButton);
            }
            com.google.android.material.button.MaterialButton saveButton = new com.google.android.material.button.MaterialButton(buttons.getContext(), null);
            saveButton.setText(activity.getString(R.string.layout_mapper_save));
            TypedValue saveColor = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.colorOnPrimaryContainer, saveColor, true);
            saveButton.setTextColor(saveColor.data);
            ViewGroup.MarginLayoutParams saveParams = new LinearLayout.LayoutParams(-2, -2);
            saveParams.setMarginStart((int)(8.0F * density));
            saveButton.setLayoutParams(saveParams);
            saveButton.setOnClickListener(new LayoutMappingSaveListener(input, activity, key, dialog));
            buttons.addView(saveButton);
            content.addView(buttons);
            dialog.setContentView(content);
            dialog.setOnDismissListener(new DialogDismissListener(activity, dialog));
            dialog.show();
            return Unit.INSTANCE;
         case 3:
            LearnedWordsFragment screen = (LearnedWordsFragment)this.payload;
            String word = (String)value;
            word.getClass();
            LearnedWordsViewModel wordsModel = screen.viewModel;
            if (wordsModel == null) {
               RuntimeHelpers.throwUninitialized("viewModel");
               throw null;
            }
            // The word goes to a task launched in the view model's scope, so the callback returns
            // without waiting for that task.
            CoroutineBuilders.launch(RuntimeHelpers.viewModelScope(wordsModel), null, new SuspendingTask(wordsModel, word, null, 4), 3);
            return Unit.INSTANCE;
         case 4:
            Mutex handler = (Mutex)this.payload;
            Throwable cause = (Throwable)value;
            // The mutex is released whatever the throwable is, null included.
            handler.unlock(null);
            return Unit.INSTANCE;
         case 5:
            SerialDescriptor descriptor = (SerialDescriptor)this.payload;
            int index = (Integer)value;
            // Describes element index as its name and serial name; for example, an element named
            // id with a kotlin.Int descriptor gives "id: kotlin.Int".
            return descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).getSerialName();
         case 6:
            PolymorphicSerializer serializer = (PolymorphicSerializer)this.payload;
            ClassSerialDescriptorBuilder builder = (ClassSerialDescriptorBuilder)value;
            builder.getClass();
            // Adds a String-typed type element and a value element named after the base class; for
            // example, base class Shape gives kotlinx.serialization.Polymorphic<Shape>.
            SchemaBuilder.element(builder, "type", BuiltinSerializersKt.serializer(StringCompanion.INSTANCE).getDescriptor());
            SchemaBuilder.element(builder, "value", CoroutineBuilders.buildDescriptor("kotlinx.serialization.Polymorphic<" + serializer.getBaseClass().getSimpleName() + ">", PolymorphicTypes.valueKind, new SerialDescriptor[0]));
            return Unit.INSTANCE;
         case 9:
            // The database argument is only null-checked, and the callback's result is returned.
            Function0 callback = (Function0)this.payload;
            ((SupportSQLiteDatabase)value).getClass();
            return callback.invoke();
         case 10:
            Set letters = (LinkedHashSet)this.payload;
            WordCandidate candidate = (WordCandidate)value;
            candidate.getClass();
            Set chars = candidate.uniqueLowercaseChars;
            int matches;
            if (chars.isEmpty()) {
               matches = 0;
            } else {
               Iterator iterator = chars.iterator();
               matches = 0;

               while(iterator.hasNext()) {
                  Character character = (Character)iterator.next();
                  character.getClass();
                  // Counts the candidate's letters that appear in the set; the negative-count
                  // check throws if the count wraps past Integer.MAX_VALUE.
                  if (letters.contains(character) && ++matches < 0) {
                     CollectionThrowsKt.throwCountOverflow();
                     throw null;
                  }
               }
            }

            // True when fewer than 30% of the unique letters are in the set: 1 of 5 gives 0.2 and
            // true, while 2 of 5 gives 0.4 and false. An empty set gives 0/0, which is NaN, and
            // NaN compares false.
            return (float)matches / chars.size() < 0.3F;
         case 11:
            TouchSample touch = (TouchSample)this.payload;
            Map.Entry entry = (Map.Entry)value;
            entry.getClass();
            Character keyChar = (Character)entry.getKey();
            keyChar.charValue();
            PointF point = (PointF)entry.getValue();
            float dx = point.x - touch.x;
            float dy = point.y - touch.y;
            // The squared distance skips the square root but still orders keys by nearness; a key
            // at (10,20) and a touch at (13,24) give 9+16=25.
            Float distance = dy * dy + dx * dx;
            return new Pair(keyChar, distance);
         default:
            TripleHolder triple = (TripleHolder)this.payload;
            ClassSerialDescriptorBuilder tripleBuilder = (ClassSerialDescriptorBuilder)value;
            tripleBuilder.getClass();
            // Elements are added in first, second, third order, which fixes their indices in the
            // descriptor.
            SchemaBuilder.element(tripleBuilder, "first", triple.firstSerializer.getDescriptor());
            SchemaBuilder.element(tripleBuilder, "second", triple.secondSerializer.getDescriptor());
            SchemaBuilder.element(tripleBuilder, "third", triple.thirdSerializer.getDescriptor());
            return Unit.INSTANCE;
      }
   }
}
