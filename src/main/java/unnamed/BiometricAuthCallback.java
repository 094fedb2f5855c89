package unnamed;

import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import com.milaro.keyboard.R;

/**
 * Result of the learned-words authentication (privacy screen): success opens the learned-words
 * screen in the settings container; an error other than a cancel by the user is shown as a toast.
 */
public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final PrivacySettingsFragment fragment;

    public BiometricAuthCallback(PrivacySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        // getParentFragmentManager throws on a fragment that is no longer added, so a late success
        // is dropped.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.getParentFragmentManager().beginTransaction()
            .replace(R.id.settings_container, new LearnedWordsFragment())
            .addToBackStack(null)
            .commit();
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // Cancels by the user, by the negative button or by the system stay silent; without a
        // context no toast can be made.
        if (errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
            || errorCode == BiometricPrompt.ERROR_CANCELED || fragment.getContext() == null) {
            return;
        }
        Toast.makeText(fragment.getContext(), errString, Toast.LENGTH_SHORT).show();
    }
}
