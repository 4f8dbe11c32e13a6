/*
 * Declares one inject method per target: the messaging service, a long run of screen view models
 * and GameDescriptionAdapter. An implementing component sets each target's dependencies in place
 * through these methods. Java picks the overload by the argument's static type, so each target
 * class can appear only once. Targets are written with full package names because some simple
 * names repeat across packages.
 */
package io.fenlenix.neeogames.application.injection;

import io.fenlenix.neeogames.application.fcm.NeeoFirebaseMessagingService;

public interface AppInjector {
    /**
     * The only target outside the screen packages and the only one referred to by an imported
     * simple name.
     */
    void inject(NeeoFirebaseMessagingService fcmService);

    void inject(io.fenlenix.neeogames.screen.ui.detail.DetailViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.keys.ask.LoginViewModel target);

    /**
     * This KeysViewModel and the one in flow.stack are different classes. The package decides
     * which overload runs, and an import could only shorten one of the two names.
     */
    void inject(io.fenlenix.neeogames.screen.ui.keys.KeysViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.flow.HomeViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.main.MainNavigationViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.keys.purchase2.PurchaseViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.flow.stack.KeysViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.keys.share.ActivationViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.sharekey.viewmodel.ShareKeyViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.news.AlertsNewsViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.personaldata.edit.PersonalDataViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.changepassword.ChangePasswordViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.profile.ProfileViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.home.profile.settings.SettingsViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.home.container.ContainerViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.keys2.KeyActivationViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.transactions.TransactionsViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.game.PlayViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.confirmcode.LoginCodeViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.login.password.PasswordLoginViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.login.phone.PhoneLoginViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.login2.LoginPagerViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.recovery.confirmcode.CodeVerificationViewModel target);

    /**
     * A different class from signup.password.PasswordViewModel below; passing one where the other
     * is meant selects that other overload.
     */
    void inject(io.fenlenix.neeogames.screen.ui.password.PasswordViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.main2.MainViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.signup.confirmcode.VerificationViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.signup.credentials.PhoneNumberViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.signup.password.PasswordViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.signup.country.CountryViewModel target);

    void inject(io.fenlenix.neeogames.screen.ui.signup.SignupViewModel target);

    /**
     * GameDescriptionAdapter asks this component; its image loader comes from AppComponent2.
     */
    void inject(io.fenlenix.neeogames.screen.ui.game.description.adapter.GameDescriptionAdapter target);
}
