package unnamed

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.milaro.keyboard.R
import com.milaro.keyboard.settings.privacydata.PrivacyDataViewModel
import dagger.hilt.internal.GeneratedComponentManager
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import kotlinx.coroutines.launch

/**
 * The privacy & data screen: clipboard switch, learned words (behind authentication when the
 * device has a lock), clear learned words, export and import of the learned dictionary, reset of
 * every setting and sharing of the error log. Every action is a PrivacySettingsListener (its mode
 * picks the action); outcomes come back as the view model's events and are shown as toasts.
 */
class PrivacySettingsFragment : PreferenceFragmentCompat() {
    lateinit var viewModel: PrivacyDataViewModel

    /** Picks where an export is written (PrivacySettingsListener 0 exports to the chosen document). */
    @Suppress("UNCHECKED_CAST")
    @JvmField val exportLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PrivacySettingsListener(this, 0) as ActivityResultCallback<ActivityResult>)

    /** Picks the file to import (PrivacySettingsListener 1 imports the chosen document). */
    @Suppress("UNCHECKED_CAST")
    @JvmField val importLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PrivacySettingsListener(this, 1) as ActivityResultCallback<ActivityResult>)

    private var clipboardSwitch: SwitchPreferenceCompat? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val component = (requireContext().applicationContext as GeneratedComponentManager<*>).generatedComponent() as AppComponentImpl
        val factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = FactoryProvider(component, 7, 1).get() as T
            }
        viewModel = ViewModelProvider(this, factory)[PrivacyDataViewModel::class.java]
        super.onCreate(savedInstanceState)
        val toaster = KeyboardViewBuilder(requireContext(), 0.toByte())
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.uiState.collect { event -> toaster.showError(event as SettingEvent) } }
                launch { viewModel.state.collect { state -> clipboardSwitch?.isChecked = (state as SharingOptions).clipboardEnabled } }
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = preferenceManager.context
        val screen = preferenceManager.createPreferenceScreen(context)
        val clipboard = SwitchPreferenceCompat(context)
        clipboard.key = "clipboard_enabled"
        clipboard.title = getString(R.string.privacy_settings_url_detection)
        clipboard.summary = getString(R.string.privacy_settings_url_detection_summary)
        clipboard.isPersistent = false
        clipboard.onPreferenceChangeListener = PrivacySettingsListener(this, 2)
        screen.addPreference(clipboard)
        clipboardSwitch = clipboard
        // Each action row hands its click to the listener of its mode: 4 learned words, 3 clear,
        // 5 export, 6 import, 7 reset, 8 (any other) share the error log.
        for ((key, mode) in listOf(
            R.string.privacy_settings_learned_words to 4,
            R.string.privacy_settings_clear_learned_words to 3,
            R.string.privacy_settings_export_dictionary to 5,
            R.string.privacy_settings_import_dictionary to 6,
            R.string.privacy_settings_reset_to_defaults to 7,
            R.string.privacy_settings_export_error_log to 8,
        )) {
            val action = Preference(context)
            action.key = "privacy_action_$mode"
            action.title = getString(key)
            action.isPersistent = false
            val listener = PrivacySettingsListener(this, mode)
            action.setOnPreferenceClickListener {
                listener.onPreferenceClick(it)
                true
            }
            screen.addPreference(action)
        }
        preferenceScreen = screen
    }

    /** Asks before a destructive action; confirming runs onConfirm. */
    fun showConfirmDialog(title: String, message: String, onConfirm: DialogInterface.OnClickListener) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.privacy_settings_confirm, onConfirm)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    companion object {
        /** Key-store alias of the key that the learned-words authentication unlocks. */
        const val BIOMETRIC_KEY_ALIAS = "urik_learned_words_biometric_key"

        /**
         * Creates the AES-GCM key of the learned-words prompt in the Android key store; it can only
         * be used after the user authenticates and is dropped when new biometrics are enrolled.
         */
        @JvmStatic
        fun createBiometricKey() {
            val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            generator.init(
                KeyGenParameterSpec.Builder(BIOMETRIC_KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setUserAuthenticationRequired(true)
                    .setInvalidatedByBiometricEnrollment(true)
                    .build(),
            )
            generator.generateKey()
        }

        /**
         * A crypto object over a freshly made key, for when the stored key was invalidated or could
         * not be used; null when no key can be made (the prompt then runs without one).
         */
        @JvmStatic
        fun createFallbackCipher(): BiometricPrompt.CryptoObject? =
            try {
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
                if (keyStore.containsAlias(BIOMETRIC_KEY_ALIAS)) keyStore.deleteEntry(BIOMETRIC_KEY_ALIAS)
                createBiometricKey()
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                cipher.init(Cipher.ENCRYPT_MODE, keyStore.getKey(BIOMETRIC_KEY_ALIAS, null) as SecretKey)
                BiometricPrompt.CryptoObject(cipher)
            } catch (e: Exception) {
                ErrorReporter.logError("PrivacySettingsFragment", ErrorPriority.HIGH, e, mapOf("operation" to "createFallbackCipher"))
                null
            }
    }
}
