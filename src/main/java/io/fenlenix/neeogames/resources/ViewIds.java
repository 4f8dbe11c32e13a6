/*
 * Holds a second set of view id constants, each a copy of the R.id value of the same name, for the
 * screens that import this package. Some names, such as codePinEt, errorTv and tabLayout, also
 * appear in io.fenlenix.neeogames.res.ViewIds and hold the same ids, so either holder works for
 * them.
 */
package io.fenlenix.neeogames.resources;

import io.fenlenix.neeogames.eth.R;

/**
 * The view ids under the name the screens import them by (`io.fenlenix.neeogames.resources.ViewIds`):
 * each constant is the R.id of the same name.
 */
public final class ViewIds {
    public static final int backButtonContainer = R.id.backButtonContainer;
    public static final int closeIv = R.id.closeIv;
    public static final int codeErrorContainer = R.id.codeErrorContainer;
    public static final int codePinEt = R.id.codePinEt;
    public static final int errorTv = R.id.errorTv;
    public static final int giveButton = R.id.giveButton;
    public static final int iconIv = R.id.iconIv;
    public static final int keyOperationButton = R.id.keyOperationButton;
    public static final int messageTitleTv = R.id.messageTitleTv;
    public static final int messageTv = R.id.messageTv;
    public static final int nameCheckedIv = R.id.nameCheckedIv;
    public static final int nameContainer = R.id.nameContainer;
    public static final int nameEt = R.id.nameEt;
    public static final int nextButton = R.id.nextButton;
    public static final int okButton = R.id.okButton;
    public static final int phoneCheckedIv = R.id.phoneCheckedIv;
    public static final int phoneContainer = R.id.phoneContainer;
    public static final int phoneEt = R.id.phoneEt;
    public static final int phoneTv = R.id.phoneTv;
    public static final int privateKeyTv = R.id.privateKeyTv;
    public static final int resendCodeTv = R.id.resendCodeTv;
    public static final int sellButton = R.id.sellButton;
    public static final int signUpPager = R.id.signUpPager;
    public static final int supportTv = R.id.supportTv;
    public static final int tabLayout = R.id.tabLayout;
    public static final int titleTv = R.id.titleTv;

    /**
     * There are no instances: the constructor is private and the class only carries constants.
     */
    private ViewIds() {
    }
}
