/*
 * Click listener that holds two handlers, selected by a kind code. Kind 0 forwards a folder list
 * row's name to the folder adapter's listener, and any other kind confirms the onboarding language
 * choice. The language path needs a MainActivity host and a selected index of zero or more.
 * Otherwise it returns, or asks the user to pick a language. It clears the first-run flags. If the
 * choice differs from the saved index, it saves the new index and language code, then either
 * continues at once or shows an interstitial ad first. An unchanged choice goes home through the
 * interstitial helper.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;


import app.ads.AdSettings;
import app.ads.IgnoreBooleanResultE;
import app.ads.InterstitialHelper;
import app.ads.LangInterstitialLoadTask;
import app.ads.LoadingDialogHelper;
import app.connect.LanguagePrefs;
import app.click.PremiumState;
import app.connect.NetworkUtils;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import navigation.ContinueAction;
import navigation.HomeNavigation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import com.beldato.screencastforandroid.ui.fragments.onboarding.LanguageFragment;

public final class OnboardingClickListener implements View.OnClickListener {
    /**
     * 0 selects the folder list case, and any other value runs the language-confirm branch.
     */
    public final int kind;
    /**
     * A FolderAdapter for kind 0, otherwise a LanguageFragment. It is cast when the view is
     * clicked.
     */
    public final Object target;
    /**
     * The list view holder for kind 0, otherwise the array of language codes, indexed by language
     * position.
     */
    public final Object argument;

    public OnboardingClickListener(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (i) {
            case 0:
                FolderAdapter folderAdapter = (FolderAdapter) target;
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) argument;
                Intrinsics.checkNotNullParameter(folderAdapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                FolderAdapter.FolderClickListener folderClickListener = folderAdapter.folderClickListener;
                if (folderClickListener != null) {
                    // Unlike the grid dispatcher, this case expects the list holder type, and
                    // another holder type fails the cast.
                    folderClickListener.onFolderSelected(((FolderAdapter.FolderListViewHolder) holder).folderNameView.getText().toString());
                    return;
                }
                return;
            default:
                LanguageFragment languageFragment = (LanguageFragment) target;
                String[] langCodes = (String[]) argument;
                int state = LanguageFragment.stateCode;
                Intrinsics.checkNotNullParameter(languageFragment, "this$0");
                Intrinsics.checkNotNullParameter(langCodes, "$langCodeList");
                languageFragment.logEvent("On_board_tick_clk");
                FragmentActivity activity = languageFragment.getActivity();
                // Any other host, including a null activity from a detached fragment, makes the
                // tick a no-op after the event is logged.
                if (!(activity instanceof MainActivity)) {
                    return;
                }
                // Debug log that pairs the on-screen selection with the stored index.
                StringBuilder c = new StringBuilder("initListeners: ");
                c.append(languageFragment.selectedLanguageIndex);
                c.append(" - pref value: ");
                LanguagePrefs languagePrefs = languageFragment.languagePrefs;
                // checkNotNull throws if the fragment's prefs helper is null, and each later
                // access repeats the check.
                Intrinsics.checkNotNull(languagePrefs);
                c.append(languagePrefs.getLanguageIndex());
                Log.d("lang_frag", c.toString());
                // A negative index means nothing is selected, which falls through to the toast at
                // the end.
                if (languageFragment.selectedLanguageIndex >= 0) {
                    LanguagePrefs languagePrefs2 = languageFragment.languagePrefs;
                    Intrinsics.checkNotNull(languagePrefs2);
                    // Both first-run keys are removed before any navigation, whether or not the
                    // language changed.
                    languagePrefs2.remove("is_first_in");
                    LanguagePrefs languagePrefs3 = languageFragment.languagePrefs;
                    Intrinsics.checkNotNull(languagePrefs3);
                    languagePrefs3.remove("is_first_lang");
                    int selectedIndex = languageFragment.selectedLanguageIndex;
                    LanguagePrefs languagePrefs4 = languageFragment.languagePrefs;
                    Intrinsics.checkNotNull(languagePrefs4);
                    // The language changed, so the index and code are saved. For example,
                    // selecting 2 with 0 stored saves 2, then reads back 2 to store langCodes[2].
                    // The code array must have an entry at that index.
                    if (selectedIndex != languagePrefs4.getLanguageIndex()) {
                        Log.d("lang_frag", "initListeners: if");
                        LanguagePrefs languagePrefs5 = languageFragment.languagePrefs;
                        Intrinsics.checkNotNull(languagePrefs5);
                        languagePrefs5.setLanguageIndex(languageFragment.selectedLanguageIndex);
                        LanguagePrefs languagePrefs6 = languageFragment.languagePrefs;
                        Intrinsics.checkNotNull(languagePrefs6);
                        LanguagePrefs languagePrefs7 = languageFragment.languagePrefs;
                        Intrinsics.checkNotNull(languagePrefs7);
                        languagePrefs6.putString("currentLanguage", langCodes[languagePrefs7.getLanguageIndex()]);
                        // The activity is fetched again, and if it is now null nothing further
                        // happens.
                        FragmentActivity hostActivity = languageFragment.getActivity();
                        if (hostActivity != null) {
                            InterstitialHelper interstitialHelper = InterstitialHelper.INSTANCE;
                            ContinueAction continueAction = new ContinueAction(languageFragment);
                            // Without consent, no ad is attempted and navigation proceeds at once.
                            if (!MainActivity.consentGiven) {
                                continueAction.proceed();
                                return;
                            }
                            // Ads are also skipped for premium users, with no network, while an
                            // app-open ad is showing, or when the seconds since the last
                            // interstitial are at most adLoadDelaySeconds.
                            if (PremiumState.isPremium || !NetworkUtils.isNetworkAvailable(hostActivity) || interstitialHelper.secondsSince(InterstitialHelper.lastShownTime) <= AdSettings.adLoadDelaySeconds || MainActivity.isAppOpenAdShowing) {
                                continueAction.proceed();
                                return;
                            }
                            // The flag is set to false here, and it is set back to true below only
                            // after a fresh load starts.
                            MainActivity.canShowAds = false;
                            InterstitialAd loadedInterstitial = InterstitialHelper.cachedInterstitial;
                            // A preloaded ad is shown from a coroutine on the main dispatcher,
                            // behind a loading dialog. The task receives the continue action, and
                            // this handler returns without proceeding itself.
                            if (loadedInterstitial != null) {
                                LoadingDialogHelper.showLoading(hostActivity);
                                InterstitialHelper.isShowing = true;
                                LangInterstitialLoadTask task = new LangInterstitialLoadTask(loadedInterstitial, hostActivity, continueAction);
                                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> task.invokeSuspend(continuation));
                                return;
                            }
                            // With no cached ad, a new load starts unless loading is capped.
                            // Navigation then continues without waiting for that load.
                            if (!InterstitialHelper.isLoadingCapped) {
                                String string = hostActivity.getResources().getString(R.string.interstitial1);
                                Intrinsics.checkNotNullExpressionValue(string, "activity.resources.getSt\u2026g(R.string.interstitial1)");
                                interstitialHelper.loadInterstitial(hostActivity, string, IgnoreBooleanResultE.INSTANCE);
                                MainActivity.canShowAds = true;
                            }
                            try {
                                // A leftover loading dialog is dismissed only while the activity
                                // is alive, and the reference is then cleared. If dismiss throws
                                // IllegalArgumentException, the exception is ignored and the
                                // reference stays set.
                                if (!hostActivity.isFinishing() && !hostActivity.isDestroyed()) {
                                    Dialog dialog = LoadingDialogHelper.loadingDialog;
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                                LoadingDialogHelper.loadingDialog = null;
                            } catch (IllegalArgumentException unused) {
                            }
                            continueAction.proceed();
                            return;
                        }
                        return;
                    }
                    // Same language as stored: go home through the interstitial helper, which
                    // receives a navigation callback.
                    Log.d("lang_frag", "initListeners: else");
                    Log.d("lang_frag", "home");
                    FragmentActivity hostActivity = languageFragment.getActivity();
                    if (hostActivity == null) {
                        return;
                    }
                    InterstitialHelper.INSTANCE.showAndLoadInterstitial(hostActivity, new HomeNavigation(languageFragment));
                    return;
                }
                // Toast duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, "Please select language to continue.", 0).show();
                return;
        }
    }
}
