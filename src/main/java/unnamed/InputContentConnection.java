/*
 * Intercepts rich content that an input method commits and offers it to the editor view before the
 * normal path. commitContent wraps the InputContentInfo and, when asked, requests a URI read grant
 * and stores the info in the extras. It then builds a clip-based payload, using a platform builder
 * on API 31 and above or a local builder below that. If ViewAccessibilityUtils.receiveContent
 * returns null the content counts as consumed; otherwise the wrapped connection handles the call.
 */
package unnamed;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class InputContentConnection extends InputConnectionWrapper {
    public final CallbackHolder callbackHolder;

    public InputContentConnection(InputConnection mConnection, CallbackHolder callbackHolder) {
        // Passing false makes the wrapped target fixed, so setTarget cannot replace it.
        super(mConnection, false);
        this.callbackHolder = callbackHolder;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        Response content;
        if (inputContentInfo == null) {
            content = null;
        } else {
            content = new Response(4, new Response(3, inputContentInfo));
        }
        EditorView editorView = (EditorView) this.callbackHolder.editorView;
        Bundle extras;
        // Flag 1 asks for a read permission grant on the content URI.
        if ((flags & 1) != 0) {
            try {
                ((InputContentInfo) ((Response) content.value).value).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // If the grant fails, nothing is delivered through the view and the unchanged call
                // goes to the wrapped connection.
                return super.commitContent(inputContentInfo, flags, opts);
            }
            InputContentInfo grantedInfo = (InputContentInfo) ((Response) content.value).value;
            // Copies opts rather than writing into the caller's Bundle, so the input method's own
            // extras are left untouched.
            extras = opts == null ? new Bundle() : new Bundle(opts);
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", grantedInfo);
        } else {
            extras = opts;
        }

        InputContentInfo info = (InputContentInfo) ((Response) content.value).value;
        // The payload is a single-item clip built from the description and content URI; the link
        // URI and extras are set on the builder next.
        ClipData clip = new ClipData(info.getDescription(), new ClipData.Item(info.getContentUri()));
        ContentInfoBuilder builder;
        // Source 2 marks the content as coming from the input method.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new CompatWrapper(clip, 2);
        } else {
            LegacyContentBuilder legacyBuilder = new LegacyContentBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clip;
            legacyBuilder.source = 2;
        }

        builder.setLinkUri(info.getLinkUri());
        builder.setExtras(extras);
        // A null result means the view took everything, so the commit reports success; otherwise
        // the original arguments go to the wrapped connection.
        if (ViewAccessibilityUtils.receiveContent(editorView, builder.build()) == null) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
