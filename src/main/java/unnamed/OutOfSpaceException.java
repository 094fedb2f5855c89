/*
 * Checked IOException wrapping the IndexOutOfBoundsException raised when a flat byte-array write
 * overruns.
 */
package unnamed;

import java.io.IOException;

public final class OutOfSpaceException extends IOException
{
    public OutOfSpaceException(IndexOutOfBoundsException cause) {
        super(
                "CodedOutputStream was writing to a flat byte array and ran " + "out of space.", cause);
    }
}
