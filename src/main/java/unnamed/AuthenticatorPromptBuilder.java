/*
 * Validates a prompt setup (title, optional subtitle, negative button text and an authenticator
 * bit mask) and copies it into a new instance, and also fills a frequency map from a data node.
 * The build step runs its checks in a fixed order: title, then whether the authenticator
 * combination is supported, then negative text against the device-credential rule. The counting
 * method shares the authenticators field and lowers it by every count it records.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.NoSuchElementException;

public final class AuthenticatorPromptBuilder {

    public Object title;

    public Object subtitle;

    public Object negativeText;

    public int authenticators;

    public AuthenticatorPromptBuilder() {
        this.title = null;
        this.subtitle = null;
        this.negativeText = null;
        this.authenticators = 0;
    }

    public AuthenticatorPromptBuilder(int i) {}

    /**
     * If Assertions.fail returns, each failed check returns null. An unsupported combination
     * instead always throws IllegalArgumentException, whose message gives the SDK level and the
     * mask.
     */
    public AuthenticatorPromptBuilder build() {
        if (TextUtils.isEmpty((String) this.title)) {
            Assertions.fail("Title must be set and non-empty.");
            return null;
        }
        final boolean c = FlowUtils.isSupportedCombination(this.authenticators);
        String s = "DEVICE_CREDENTIAL";
        if (!c) {
            final StringBuilder sb = new StringBuilder("Authenticator combination is unsupported on API ");
            sb.append(Build.VERSION.SDK_INT);
            sb.append(": ");
            final int authenticators = this.authenticators;
            String s2;
            // Five known masks map to readable labels and any other mask is printed in decimal.
            // For example, 32783 ends the message with "BIOMETRIC_STRONG | DEVICE_CREDENTIAL",
            // while 7 ends it with "7".
            if (authenticators != 15) {
                if (authenticators != 255) {
                    if (authenticators != 32768) {
                        if (authenticators != 32783) {
                            if (authenticators != 33023) {
                                s2 = String.valueOf(authenticators);
                            }
                            else {
                                s2 = "BIOMETRIC_WEAK | DEVICE_CREDENTIAL";
                            }
                        }
                        else {
                            s2 = "BIOMETRIC_STRONG | DEVICE_CREDENTIAL";
                        }
                    }
                    else {
                        s2 = s;
                    }
                }
                else {
                    s2 = "BIOMETRIC_WEAK";
                }
            }
            else {
                s2 = "BIOMETRIC_STRONG";
            }
            sb.append(s2);
            throw new IllegalArgumentException(sb.toString());
        }
        final int authenticators2 = this.authenticators;
        boolean z;
        // A mask of zero is treated as not allowing device credential without asking FlowUtils, so
        // negative text is then required.
        if (authenticators2 != 0) {
            z = FlowUtils.isDeviceCredentialAllowed(authenticators2);
        }
        else {
            z = false;
        }
        // Negative text must be present exactly when device credential is not allowed; both this
        // check and the next one look at the same flag.
        if (TextUtils.isEmpty((String) this.negativeText) && !z) {
            Assertions.fail("Negative text must be set and non-empty.");
            return null;
        }
        if (!TextUtils.isEmpty((String) this.negativeText) && z) {
            Assertions.fail("Negative text must not be set if device credential authentication is allowed.");
            return null;
        }
        // The no-argument-free constructor leaves fields at Java defaults until they are assigned
        // below. The String casts throw ClassCastException if a field holds any other type.
        final AuthenticatorPromptBuilder promptInfo = new AuthenticatorPromptBuilder(0);
        promptInfo.title = (String) this.title;
        promptInfo.subtitle = (String) this.subtitle;
        promptInfo.negativeText = (String) this.negativeText;
        promptInfo.authenticators = this.authenticators;
        return promptInfo;
    }

    /**
     * Reads the child node under key and an int array under s, then pairs the child's i-th key
     * with counts[i]. The counts array must be at least as long as the child, or indexing throws.
     * A duplicate key keeps only its last count in freqs, but every count is still subtracted.
     */
    public void fillCounts(DataNode node, String key, final String s, HashMap freqs) {
        DataNode child = node.get(key);
        int[] counts = node.get(s).toIntArray();
        NodeIterator iterator = child.iterator();
        int index;
        for (index = 0; iterator.hasNext(); ++index) {
            this.authenticators -= counts[index];
            // The iterator is advanced by hand: read index, check it against size, then increment,
            // so an index past size throws NoSuchElementException even if hasNext returned true.
            int position = iterator.index;
            if (position >= iterator.size) {
                throw new NoSuchElementException();
            }
            DataNode entry = (DataNode) iterator.node;
            iterator.index = position + 1;
            freqs.put(entry.keyAt(position), counts[index]);
        }
    }
}
