/*
 * Abstract subtype of ContextKt that adds no members.
 */
package unnamed;

public abstract class BaseHelper extends ContextKt {}
