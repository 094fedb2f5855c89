package unnamed;

/**
 * InputConnectionHelper.Companion: the helper's static side. Its members are the helper's static
 * methods (getCursorPosition, getTextBeforeCursor, getTextAfterCursor); nothing is kept here.
 */
public final class InputConnectionCompanion {
}
