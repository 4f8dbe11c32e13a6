/*
 * Re-exports a fixed set of view ids from the generated R.id class as static int constants, so
 * screens can reach them through one holder class. Each constant is read when the class
 * initialises and holds the same int that R.id has under that name.
 */
package io.fenlenix.neeogames.res;

import io.fenlenix.neeogames.eth.R;

/**
 * The view ids under the name the screens import them by (`io.fenlenix.neeogames.res.ViewIds`):
 * each constant is the R.id of the same name.
 */
public final class ViewIds {
    /**
     * Each name must match an R.id field exactly. If a view id disappears from the layouts, this
     * line stops compiling, which points to any screen still using it.
     */
    public static final int ageCheckBox = R.id.ageCheckBox;
    public static final int backButtonContainer = R.id.backButtonContainer;
    public static final int codeErrorContainer = R.id.codeErrorContainer;
    public static final int codePinEt = R.id.codePinEt;
    public static final int confirmCodeTitle = R.id.confirmCodeTitle;
    public static final int confirmPasswordValue = R.id.confirmPasswordValue;
    public static final int errorTv = R.id.errorTv;
    public static final int loginButton = R.id.loginButton;
    public static final int nameInputLayout = R.id.nameInputLayout;
    public static final int nameValue = R.id.nameValue;
    public static final int nextButton = R.id.nextButton;
    public static final int passwordConfirmInputLayout = R.id.passwordConfirmInputLayout;
    public static final int passwordInputLayout = R.id.passwordInputLayout;
    public static final int passwordValue = R.id.passwordValue;
    public static final int phoneTv = R.id.phoneTv;
    public static final int privacyCheckBox = R.id.privacyCheckBox;
    public static final int privacyTv = R.id.privacyTv;
    public static final int recoverPasswordTv = R.id.recoverPasswordTv;
    public static final int resendCodeTv = R.id.resendCodeTv;
    public static final int saveButton = R.id.saveButton;
    /**
     * signInPager is only in this holder. The other ViewIds class has signUpPager in its place.
     */
    public static final int signInPager = R.id.signInPager;
    public static final int supportTv = R.id.supportTv;
    public static final int tabLayout = R.id.tabLayout;
    public static final int titleTv = R.id.titleTv;
    public static final int toolbarDescription = R.id.toolbarDescription;
    public static final int toolbarImage = R.id.toolbarImage;

    /**
     * The private constructor keeps this a pure holder of constants, so it is never instantiated.
     */
    private ViewIds() {
    }
}
