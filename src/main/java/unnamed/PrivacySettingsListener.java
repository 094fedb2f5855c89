/*
 * Handles the privacy settings screen's preference toggle, preference clicks and activity results,
 * with mode choosing what a given instance does. A preference change launches a CoroutineTask on
 * the view model scope with the new boolean. Document picker results pass the chosen Uri to a
 * PrivacyDataLoadContinuation, with a last argument of 0 for mode 0 and 1 otherwise. Clicks show
 * confirmation dialogs, open the export or import pickers, put authentication in front of the
 * learned words screen when it is available, or share the error log. The toggle and result paths
 * throw if fragment.viewModel is still null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import androidx.core.content.FileProvider;
import androidx.preference.Preference;

import com.milaro.keyboard.R;
import com.milaro.keyboard.settings.privacydata.PrivacyDataViewModel;

import java.io.File;
import java.security.Key;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import kotlin.jvm.internal.Reflection;

/**
 * Consolidated listener for privacy settings actions.
 * Handles preference change/click and activity result callbacks
 * for import/export operations.
 */
public final class PrivacySettingsListener
    implements androidx.activity.result.ActivityResultCallback,
               Preference.OnPreferenceChangeListener {

    /**
     * onActivityResult only checks for 0 versus any other value. onPreferenceClick handles 3 to 7,
     * and every other value takes the error log path.
     */
    public final int mode;
    public final PrivacySettingsFragment fragment;

    public PrivacySettingsListener(PrivacySettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        PrivacyDataViewModel _viewModel = fragment.viewModel;
        if (_viewModel == null) {
            // If throwUninitialized ever returns, the throw null below raises
            // NullPointerException, so execution never continues with a null view model.
            RuntimeUtils.throwUninitialized("viewModel");
            throw null;
        }

        // newValue is unboxed through Boolean, so a non-Boolean value throws ClassCastException
        // and null throws NullPointerException. Returning true lets the preference keep the new
        // value.
        CoroutineBuilders.launch(RuntimeUtils.viewModelScope(_viewModel), null, new CoroutineTask(_viewModel, (boolean) (Boolean) newValue, null, 2), 3);
        return true;
    }

    @Override
    public void onActivityResult(Object result) {
        PrivacySettingsFragment fragment = this.fragment;
        androidx.activity.result.ActivityResult launchResult = (androidx.activity.result.ActivityResult) result;
        switch (mode) {
            case 0:
                // A result other than RESULT_OK, a missing data Intent or a missing Uri ends the
                // callback silently, so a cancelled picker does nothing.
                if (launchResult.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = launchResult.getData();
                    if (intent != null) {
                        Uri uri = intent.getData();
                        if (uri != null) {
                            PrivacyDataViewModel viewModel = fragment.viewModel;
                            if (viewModel == null) {
                                RuntimeUtils.throwUninitialized("viewModel");
                                throw null;
                            }
                            CoroutineBuilders.launch(RuntimeUtils.viewModelScope(viewModel), null, new PrivacyDataLoadContinuation(viewModel, uri, null, 0), 3);
                        }
                    }
                }
                return;
            default:
                if (launchResult.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = launchResult.getData();
                    if (intent != null) {
                        Uri uri = intent.getData();
                        if (uri != null) {
                            PrivacyDataViewModel viewModel = fragment.viewModel;
                            if (viewModel == null) {
                                RuntimeUtils.throwUninitialized("viewModel");
                                throw null;
                            }
                            CoroutineBuilders.launch(RuntimeUtils.viewModelScope(viewModel), null, new PrivacyDataLoadContinuation(viewModel, uri, null, 1), 3);
                        }
                    }
                }
                return;
        }
    }

    public void onPreferenceClick(Preference preference) {
        PrivacySettingsFragment fragment = this.fragment;
        switch (mode) {
            case 3: {
                // The two confirmation dialogs differ only in their strings and in the
                // ConfirmActionListener mode: 1 here and 0 for mode 7.
                fragment.showConfirmDialog(
                    fragment.getContext().getString(R.string.privacy_settings_clear_learned_words),
                    fragment.getContext().getString(R.string.privacy_settings_clear_learned_words_confirm),
                    new ConfirmActionListener(fragment, 1)
                );
                return;
            }
            case 4: {
                // Authenticate before opening learned words when supported; otherwise open directly.
                Context fragmentContext = fragment.requireContext();
                if (androidx.biometric.BiometricManager.from(fragmentContext).canAuthenticate(32768) == 0) {
                    androidx.fragment.app.FragmentActivity activity = fragment.requireActivity();
                    Context fragmentContext1 = fragment.requireContext();

                    Executor executor;
                    // API 28 and newer use the context's main executor, while older versions post
                    // to a Handler on the main looper, so prompt callbacks run on the main thread
                    // either way.
                    if (Build.VERSION.SDK_INT >= 28) {
                        executor = androidx.core.content.ContextCompat.getMainExecutor(fragmentContext1);
                    } else {
                        Handler handler = new Handler(fragmentContext1.getMainLooper());
                        executor = handler::post;
                    }

                    BiometricAuthCallback callback = new BiometricAuthCallback(fragment);
                    // The prompt takes the shared BiometricViewModel of the activity and puts the executor and
                    // callback on it.
                    androidx.biometric.BiometricPrompt biometricPrompt = new androidx.biometric.BiometricPrompt(activity, executor, callback);

                    androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    androidx.lifecycle.ViewModelStore viewModelStore = activity.getViewModelStore();
                    androidx.lifecycle.ViewModelProvider.Factory viewModelFactory = activity.getDefaultViewModelProviderFactory();
                    androidx.lifecycle.viewmodel.CreationExtras creationExtras = activity.getDefaultViewModelCreationExtras();

                    androidx.lifecycle.ViewModelProvider viewModelProvider = new androidx.lifecycle.ViewModelProvider(viewModelStore, viewModelFactory, creationExtras);

                    kotlin.reflect.KClass viewModelClass = Reflection.getOrCreateKotlinClass(androidx.biometric.BiometricViewModel.class);

                    String canonicalName = viewModelClass.getQualifiedName();

                    // getQualifiedName returns null for local and anonymous classes, which leads
                    // to the error report in the else branch.
                    if (canonicalName != null) {
                        // The key follows the ViewModelProvider default key format, so this
                        // fetches the same activity-scoped BiometricViewModel that a plain get by
                        // class would return.
                        androidx.biometric.BiometricViewModel authViewModel = (androidx.biometric.BiometricViewModel) viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), viewModelClass);

                        // The executor and callback must be on the shared view model before
                        // authenticate, or results have nowhere to go: the BiometricPrompt
                        // constructor above has put them on authViewModel.

                        Context fragmentContext2 = fragment.requireContext();
                        androidx.biometric.BiometricManager manager = androidx.biometric.BiometricManager.from(fragmentContext2);
                        // Starts at 15 and is replaced only when the built PromptInfo reports a
                        // non-zero value.
                        int authenticators = 15;

                        // The crypto-backed prompt needs canAuthenticate(15) to return 0.
                        // Otherwise control drops to the fallback prompt below, which has no
                        // crypto object.
                        if (manager.canAuthenticate(15) == 0) {
                            androidx.biometric.BiometricPrompt.CryptoObject cryptoObject;
                            try {
                                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                                // The Android keystore is initialised with load(null) because it
                                // has no stream to read.
                                keyStore.load(null);

                                // The key is created under a fixed alias on first use and then
                                // reused on later clicks.
                                if (!keyStore.containsAlias("urik_learned_words_biometric_key")) {
                                    PrivacySettingsFragment.createBiometricKey();
                                }

                                Key key = keyStore.getKey("urik_learned_words_biometric_key", null);
                                SecretKey secretKey = (SecretKey) key;

                                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                                cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                                cryptoObject = new androidx.biometric.BiometricPrompt.CryptoObject(cipher);
                            } catch (KeyPermanentlyInvalidatedException keyInvalidated) {
                                cryptoObject = PrivacySettingsFragment.createFallbackCipher();
                            } catch (Exception exception) {
                                cryptoObject = PrivacySettingsFragment.createFallbackCipher();
                            }

                            // A null CryptoObject from either path skips this block and goes to
                            // the fallback prompt below.
                            if (cryptoObject != null) {
                                androidx.biometric.BiometricPrompt.PromptInfo.Builder builder = new androidx.biometric.BiometricPrompt.PromptInfo.Builder();
                                builder.setTitle(fragment.getContext().getString(R.string.learned_words_auth_title));
                                builder.setSubtitle(fragment.getContext().getString(R.string.learned_words_auth_subtitle));
                                builder.setAllowedAuthenticators(15);
                                builder.setNegativeButtonText(fragment.getContext().getString(android.R.string.cancel));
                                androidx.biometric.BiometricPrompt.PromptInfo info = builder.build();

                                // Worked example: the builder was given 15, so configured is 15
                                // and authenticators stays 15.
                                int configured = info.getAllowedAuthenticators();
                                if (configured != 0) {
                                    authenticators = configured;
                                }

                                // Class 2 (Weak) biometrics alone cannot back a crypto object.
                                if ((authenticators & 0xff) != 255) {
                                    // With 15, the value 15 & 0xff is 15, not 255, so this branch
                                    // is taken. 15 & 32768 is 0, so the check before API 30 passes
                                    // and authenticate runs with the crypto object.
                                    if (Build.VERSION.SDK_INT < 30 && (authenticators & 32768) != 0) {
                                        Failures.report("Crypto-based authentication is not supported for device credential prior" +
                                            " to API 30.");
                                        return;
                                    }

                                    biometricPrompt.authenticate(info, cryptoObject);
                                    return;
                                }

                                Failures.report("Crypto-based authentication is not supported for Class 2 (Weak) biometrics.");
                                return;
                            }
                        }

                        // Reached when crypto authentication is unavailable or no CryptoObject
                        // could be built. It prompts with allowed authenticators 33023, no
                        // negative button text and no crypto object.
                        androidx.biometric.BiometricPrompt.PromptInfo.Builder fallbackBuilder = new androidx.biometric.BiometricPrompt.PromptInfo.Builder();
                        fallbackBuilder.setTitle(fragment.getContext().getString(R.string.learned_words_auth_title));
                        fallbackBuilder.setSubtitle(fragment.getContext().getString(R.string.learned_words_auth_subtitle));
                        fallbackBuilder.setAllowedAuthenticators(33023);
                        biometricPrompt.authenticate(fallbackBuilder.build());
                    } else {
                        Failures.report("Local and anonymous classes can not be ViewModels");
                    }
                } else {
                    // Without authentication, a new LearnedWordsFragment replaces the settings
                    // container through the parent fragment manager.
                    androidx.fragment.app.FragmentManager parentFragmentManager = fragment.getParentFragmentManager();

                    androidx.fragment.app.FragmentTransaction fragmentTransaction = parentFragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.settings_container, new LearnedWordsFragment());
                    fragmentTransaction.commit();
                    fragmentTransaction.setReorderingAllowed(false);
                }
                return;
            }
            case 5: {
                // ISO_LOCAL_DATE gives the year-month-day form, so the suggested name is the
                // prefix, then the current local date, then .json.
                String timestamp = DateTimeFormatter.ISO_LOCAL_DATE.format(LocalDate.now());
                final String filename = TemplateUtils.concatStrings("urik_dictionary_", timestamp, ".json");

                // ACTION_CREATE_DOCUMENT lets the user choose where to save, and EXTRA_TITLE only
                // suggests the file name.
                fragment.exportLauncher.launch(new Intent(Intent.ACTION_CREATE_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("application/json")
                    .putExtra(Intent.EXTRA_TITLE, filename));
                return;
            }
            case 6: {
                // The picker offers only documents of type application/json for import.
                fragment.importLauncher.launch(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("application/json"));
                return;
            }
            case 7: {
                fragment.showConfirmDialog(
                    fragment.getContext().getString(R.string.privacy_settings_reset_to_defaults),
                    fragment.getContext().getString(R.string.privacy_settings_reset_to_defaults_confirm),
                    new ConfirmActionListener(fragment, 0)
                );
                return;
            }
            default:
                try {
                    // Reuses the ErrorReporter's current log file, and creates one when none is
                    // set or the file no longer exists.
                    File errorLogFile = ErrorReporter.logFile;
                    if (errorLogFile == null || !errorLogFile.exists()) {
                        errorLogFile = ErrorReporter.createLogFile();
                    }
                    // The authority is the package name plus .fileprovider. getUriForFile throws
                    // if no matching FileProvider is declared, and the catch below then shows the
                    // error dialog.
                    final Uri _uri = FileProvider.getUriForFile(fragment.requireContext(), fragment.requireContext().getPackageName() + ".fileprovider", errorLogFile);

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("application/json");
                    intent.putExtra(Intent.EXTRA_STREAM, _uri);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Urik Keyboard Error Log");
                    // Grants the receiving app temporary read access to the content Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    fragment.startActivity(Intent.createChooser(intent, fragment.getContext().getString(R.string.privacy_settings_export_error_log)));
                } catch (Exception e) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext());
                    builder.setTitle(fragment.getContext().getString(R.string.error_title));
                    builder.setMessage(fragment.getContext().getString(R.string.privacy_settings_export_error_log_failed));
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.create().show();
                }
                return;
        }
    }
}
