/*
 * Holds one static schema entry, built once at class load from a string key type, a message value
 * type and a default column factory.
 */
package unnamed;

public abstract class ErrorSchema {

    public static final ErrorSchemaEntry schema;

    static {
        StringColumnType keyType = ColumnTypes.STRING;
        MessageColumnType valueType = ColumnTypes.MESSAGE;
        ColumnFactory defaultValue = ColumnFactory.create();
        schema = new ErrorSchemaEntry(keyType, valueType, defaultValue);
    }
}
