package unnamed;

import java.util.Set;
import kotlin.jvm.functions.Function1;

/**
 * Predicate over KeyboardTheme rows of the theme list. Kind 0 keeps the themes whose id is in the
 * set (the favourites); kind 1 keeps every theme with an id, favourites first being a matter of
 * the heart icon only, so the set never hides a theme from the picker.
 */
public final class ThemeFilter implements Function1<Object, Boolean> {
    public final int kind;
    public final Set ids;

    public ThemeFilter(int kind, Set ids) {
        this.kind = kind;
        this.ids = ids;
    }

    @Override
    public final Boolean invoke(Object item) {
        String id = ((KeyboardTheme) item).getId();
        // Any kind other than 0 takes the id test below.
        if (this.kind == 0) {
            return this.ids.contains(id);
        }
        // Themes with a null or empty id are left out, and the set is not consulted.
        return id != null && !id.isEmpty();
    }
}
