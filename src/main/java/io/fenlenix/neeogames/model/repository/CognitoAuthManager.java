/*
 * Wraps a Cognito user pool in RxJava types for sign-up, sign-in, password reset, attribute
 * changes and profile loading. Most operations start an SDK background call inside Single.create
 * or Completable.create and forward its callback to the emitter. The saved user name and password
 * in UserPreferences let fetchSession re-authenticate without asking the user. refreshAccessToken
 * uses that session to put the access token's JWT into TokenStorage, and fetchUserDetails uses it
 * to retry once after a failure. Profiles flow from fetchUserDetails through refreshProfile into
 * preferences and into the userSubject BehaviorSubject that observeProfile hands out.
 */
package io.fenlenix.neeogames.model.repository;

import kotlin.Unit;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GetDetailsHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.UpdateAttributesHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoAccessToken;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.fenlenix.neeogames.application.data.auth.CognitoErrorHandler;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.session.TokenStorage;
import io.fenlenix.neeogames.model.database.NeeoDatabase;
import io.fenlenix.neeogames.model.domain.UserProfileModel;
import io.fenlenix.neeogames.model.security.UserDetailsMapper;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.screen.ui2.SingleExecutor;

import java.util.List;
import java.util.concurrent.Callable;

public final class CognitoAuthManager {

  /**
   * Source of the saved user name and password for every call on the current user, and the store
   * for the mapped profile.
   */
  private final UserPreferences preferences;

  /**
   * Receives the access token's JWT string in refreshAccessToken.
   */
  private final TokenStorage tokenHolder;

  private final CognitoUserPool userPool;

  /**
   * Gets sign-up failures through handleError and every session failure through
   * rethrowWithSignOut.
   */
  private final CognitoErrorHandler responseConverter;

  /**
   * Turns CognitoUserDetails into the UserProfileModel that refreshProfile saves and publishes.
   */
  private final UserDetailsMapper userService;

  /**
   * Not final: resetUserSubject swaps in a fresh empty subject, and observeProfile hands out
   * whichever instance the field holds when it is subscribed.
   */
  private io.reactivex.subjects.BehaviorSubject<UserProfileModel> userSubject;

  /**
   * Bridges the SDK's callback-style authentication to a SingleEmitter. When the SDK asks for
   * credentials, the captured phone and password are supplied, and the outcome ends the Single.
   * Anonymous classes reach it through authenticationHandlerFor.
   */
  private final AuthenticationHandler createAuthenticationHandler(final SingleEmitter<CognitoUserSession> emitter, String phone,
                                                                         String password) {
    return (AuthenticationHandler) new AuthenticationHandler() {
      public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice device) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cognitoUserSession, "cognitoUserSession");
        // The disposal check keeps a late SDK callback from signalling a Single whose subscriber
        // has already gone.
        if (!emitter.isDisposed()) {
          emitter.onSuccess(cognitoUserSession);
        }
      }


      public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String username) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(authenticationContinuation, "authenticationContinuation");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(username, "username");
        // The username the SDK passes is ignored; the phone captured when the handler was built is
        // sent together with the password.
        authenticateWith(CognitoAuthManager.this, authenticationContinuation, phone, password);
      }

      public void authenticationChallenge(ChallengeContinuation continuation) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(continuation, "continuation");
        // Challenge and MFA requests are only logged; neither continuation is resumed here.
        timber.log.Timber.d("authenticationChallenge");
      }

      public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(multiFactorAuthenticationContinuation, "multiFactorAuthenticationContinuation");
        timber.log.Timber.d("getMFACode");
      }

      public void onFailure(Exception e) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(e, "e");
        // When this handler belongs to fetchSession, the error also passes through that Single's
        // doOnError before reaching the subscriber.
        if (!emitter.isDisposed()) {
          emitter.onError(e);
        }
      }
    };
  }

  // Clears the local database, then runs the action.
  private final void resetDatabaseThen(kotlin.jvm.functions.Function0<Unit> action) {
    // ClearDatabaseAction receives the Unit input and the NeeoDatabase instance. The caller's
    // action is wrapped in DatabaseCallbackRunner so it can be handed over as a plain Function0.
    SingleExecutor.Companion.executeAsync(SingleExecutor.Companion, Unit.INSTANCE, NeeoDatabase.Companion.getInstance(), (kotlin.jvm.functions.Function2) ClearDatabaseAction.INSTANCE, null, null, null, null, (kotlin.jvm.functions.Function0) new DatabaseCallbackRunner(action), 120, null);
  }

  private final void authenticateContinuation(final AuthenticationContinuation continuation, String phone, String password) {
    // The third AuthenticationDetails argument is null, so no validation data goes with the phone
    // and password.
    continuation.setAuthenticationDetails(new AuthenticationDetails(phone, password, null));
    // continueTask resumes the SDK flow, which then reports the result to the same handler's
    // onSuccess or onFailure.
    continuation.continueTask();
  }

  private final void saveProfile(UserProfileModel profile) {
    preferences.saveUserDetails(profile);
  }

  /**
   * Sets one attribute on the saved user and, once the server accepts it, starts refreshProfile so
   * that userSubject gets the new value. The refresh runs on its own subscription, so this
   * Completable completes without waiting for the refresh or seeing its errors.
   */
  private final io.reactivex.Completable updateAttribute(String name, String value) {
    io.reactivex.Completable completable = io.reactivex.Completable.create((io.reactivex.CompletableOnSubscribe) new io.reactivex.CompletableOnSubscribe() {
      public final void subscribe(io.reactivex.CompletableEmitter it) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");

        CognitoUserAttributes attributes = new CognitoUserAttributes();

        // Only this single name/value pair is sent in the request.
        attributes.addAttribute(name, value);

        userPool.getUser(preferences.getUser()).updateAttributesInBackground(attributes, new UpdateAttributesHandler() {
          public void onFailure(Exception exception) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(exception, "exception");

            if (!it.isDisposed()) {
              it.onError(exception);
            }
          }

          // The code delivery list is ignored; reaching this callback is treated as the attribute
          // being stored.
          public void onSuccess(List<CognitoUserCodeDeliveryDetails> list) {
            if (!it.isDisposed()) {
              it.onComplete();
            }
          }
        });
      }
    }).doOnComplete((io.reactivex.functions.Action) new io.reactivex.functions.Action() {
      public final void run() {
        CognitoAuthManager.this.refreshProfile();
      }
    });

    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.create {\n   …erDetails()\n            }");

    return completable;
  }

  /**
   * Gets a session for the saved user. The SDK asks for credentials through the handler, which
   * answers with the saved phone and password.
   */
  private final Single<CognitoUserSession> fetchSession() {
    Single single = Single.create((io.reactivex.SingleOnSubscribe) new io.reactivex.SingleOnSubscribe() {
      public final void subscribe(SingleEmitter it) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
        CognitoUser user = userPool.getUser(preferences.getUser());

        CognitoUser cognitoUser = user;

        String s = preferences.getUser();


        // A missing saved user or password throws NullPointerException inside subscribe.
        // Single.create turns that into onError, so the doOnError handler below sees it like any
        // SDK failure.
        if (s == null) {
          kotlin.jvm.internal.Intrinsics.throwNpe();
        }

        String password = preferences.getPassword();


        if (password == null) {
          kotlin.jvm.internal.Intrinsics.throwNpe();
        }

        cognitoUser.getSessionInBackground(authenticationHandlerFor((CognitoAuthManager) CognitoAuthManager.this, it, s, password));
      }
    }).doOnError((io.reactivex.functions.Consumer) new io.reactivex.functions.Consumer<Throwable>() {
      @lombok.SneakyThrows
      public final void accept(Throwable it) {
        // Runs for every error of this Single before the subscriber sees it. The sneaky-throws
        // annotation lets a checked exception from the converter escape; if the converter throws,
        // RxJava delivers both errors together as a CompositeException.
        responseConverter.rethrowWithSignOut(it);
      }
    });

    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(single, "Single.create<CognitoUse…AuthenticationError(it) }");

    return single;
  }

  /**
   * Never throws: a missing saved user only logs a warning, and any exception from the SDK is
   * logged and swallowed, so signOut and signIn can call it unconditionally.
   */
  private final void signOutUser() {
    try {
      String s = preferences.getUser();


      if (s == null) {
        timber.log.Timber.w("Tried to logout but saved user is null");
        return;
      }

      StringBuilder sb = new StringBuilder();

      sb.append("Logging out user:");
      sb.append(s);


      String message = sb.toString();

      timber.log.Timber.d(message);

      userPool.getUser(s).signOut();
    } catch (Exception exception) {
      timber.log.Timber.e((Throwable) exception);
    }
  }

  /**
   * Reads the profile last written to preferences; it does not look at userSubject.
   */
  private final UserProfileModel loadSavedProfile() {
    return preferences.getUserDetails();
  }

  /**
   * Chains fetchSession, access-token extraction and a write of the JWT into TokenStorage. It
   * completes only after the token is set, and otherwise fails with the session's error.
   */
  public final io.reactivex.Completable refreshAccessToken() {
    // subscribeOn(io) at the end of the chain moves the subscription, and with it the SDK session
    // call, onto the io scheduler.
    io.reactivex.Completable completable = fetchSession().map((io.reactivex.functions.Function) AccessTokenMapper.INSTANCE)
            .flatMapCompletable((io.reactivex.functions.Function<? super CognitoAccessToken, ? extends io.reactivex.CompletableSource>) new io.reactivex.functions.Function<CognitoAccessToken, io.reactivex.CompletableSource>() {
              public final io.reactivex.internal.operators.completable.CompletableFromAction apply(CognitoAccessToken accessToken) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(accessToken, "it");

                return new io.reactivex.internal.operators.completable.CompletableFromAction((io.reactivex.functions.Action) new io.reactivex.functions.Action() {
                  public final void run() {
                    CognitoAccessToken it = accessToken;

                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    String s = it.getJWTToken();

                    timber.log.Timber.d("Token received");

                    // Only the JWT string is kept; the session object and its other tokens are not
                    // stored here.
                    tokenHolder.setToken(s);
                  }
                });
              }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io());

    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(completable, "getSession()\n           …scribeOn(Schedulers.io())");

    return completable;
  }

  /**
   * Asks Cognito to resend the sign-up confirmation code for the given phone. The delivery details
   * are dropped, so only success or failure reaches the caller.
   */
  public final io.reactivex.Completable requestPhoneVerification(String phone) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(phone, "phone");

    io.reactivex.Completable completable = io.reactivex.Completable.create((io.reactivex.CompletableOnSubscribe) new io.reactivex.CompletableOnSubscribe() {
      public final void subscribe(io.reactivex.CompletableEmitter it) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
        userPool.getUser(phone).resendConfirmationCodeInBackground((VerificationHandler) new VerificationHandler() {
          public void onSuccess(CognitoUserCodeDeliveryDetails details) {
            it.onComplete();
          }

          public void onFailure(Exception exception) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(exception, "exception");
            it.onError(exception);
          }
        });
      }
    });

    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.create {\n   …\n            })\n        }");

    return completable;
  }

  /**
   * Signs out whoever is saved, then authenticates the given phone and password. ignoreElement
   * discards the resulting session, and this method stores neither the credentials nor a token;
   * later calls through fetchSession read the user and password from preferences.
   */
  public final io.reactivex.Completable signIn(String phone, String password) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(phone, "phone");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(password, "password");

    // CompletableFromAction runs signOut on each subscription, before the Single below is
    // subscribed, so every retry of signIn signs out again first.
    io.reactivex.Completable completable = new io.reactivex.internal.operators.completable.CompletableFromAction((io.reactivex.functions.Action) new io.reactivex.functions.Action() {
      public final void run() {
        CognitoAuthManager.this.signOut();
      }
    }).andThen((SingleSource) Single.create((io.reactivex.SingleOnSubscribe) new io.reactivex.SingleOnSubscribe() {
      public final void subscribe(SingleEmitter it) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
        // Uses the phone from the arguments rather than the saved user, with the same handler type
        // that fetchSession uses.
        userPool.getUser(phone).getSessionInBackground(authenticationHandlerFor(CognitoAuthManager.this, it, phone, password));
      }
    })).ignoreElement();

    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(completable, "CompletableFromAction { …         .ignoreElement()");

    return completable;
  }

  /**
   * Sends the recovery code and the new password for the given phone in one step.
   */
  public final io.reactivex.Completable confirmPasswordReset(String phone, String passwordRecoveryCode, String password) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(phone, "phone");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(passwordRecoveryCode, "passwordRecoveryCode");

    io.reactivex.Completable completable = io.reactivex.Completable.create((io.reactivex.CompletableOnSubscribe) new io.reactivex.CompletableOnSubscribe() {
      public final void subscribe(io.reactivex.CompletableEmitter it) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
        userPool.getUser(phone).confirmPasswordInBackground(passwordRecoveryCode, password, (ForgotPasswordHandler) new ForgotPasswordHandler() {
          public void onSuccess() {
            if (!it.isDisposed()) {
              it.onComplete();
            }
          }

          // The code was already supplied, so a request for one here is treated as an error,
          // unlike in requestPasswordReset where the same callback completes.
          public void getResetCode(ForgotPasswordContinuation continuation) {
            timber.log.Timber.w("getResetCode on confirm password");
            if (!it.isDisposed()) {
              it.onError((Throwable) new IllegalStateException("getResetCode"));
            }
          }

          public void onFailure(Exception exception) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(exception, "exception");
            if (!it.isDisposed()) {
              it.onError(exception);
            }
          }
        });
      }
    });

    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.create {\n   …             })\n        }");

    return completable;
  }

  /**
   * Registers the phone and password with the given attributes. The Single reports whether Cognito
   * already confirmed the account.
   */
  public final Single<SignUpInteractor.SignUpState> signUp(String phone, String password, CognitoUserAttributes userAttributes) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(phone, "phone");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(password, "password");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(userAttributes, "userAttributes");

    Single single = Single.create((io.reactivex.SingleOnSubscribe) new io.reactivex.SingleOnSubscribe() {
      public final void subscribe(SingleEmitter it) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");

        CognitoUserPool userPool = CognitoAuthManager.this.userPool;

        // The fourth argument, validation data, is null.
        userPool.signUpInBackground(phone, password, userAttributes, null, (SignUpHandler) new SignUpHandler() {
          public void onSuccess(CognitoUser user,
                               com.amazonaws.services.cognitoidentityprovider.model.SignUpResult signUpResult) {
            // Boolean.TRUE.equals maps a null flag to false. For example, a result whose flag is
            // null or false yields NeedToConfirm, and true yields Confirmed.
            boolean tempConfirmed = Boolean.TRUE.equals(signUpResult.getUserConfirmed());
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(user, "user");
            it.onSuccess(tempConfirmed ? SignUpInteractor.SignUpState.Confirmed : SignUpInteractor.SignUpState.NeedToConfirm);
          }

          public void onFailure(Exception ex) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(ex, "ex");
            // The emitter goes to the error handler, which decides what the Single emits; the
            // exception is then also logged.
            responseConverter.handleError(ex, it);
            UiUtilsKt.logError((Throwable) ex);
          }
        });
      }
    });

    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(single, "Single.create {\n        …\n            })\n        }");

    return single;
  }

  /**
   * Starts the forgot-password flow for the given phone. Both onSuccess and getResetCode complete
   * the Completable, and the continuation is not used; the code is submitted later in a separate
   * confirmPasswordReset call.
   */
  public final io.reactivex.Completable requestPasswordReset(String phone) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(phone, "phone");

    io.reactivex.Completable completable = io.reactivex.Completable.create((io.reactivex.CompletableOnSubscribe) new io.reactivex.CompletableOnSubscribe() {
      public final void subscribe(io.reactivex.CompletableEmitter it) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
        userPool.getUser(phone).forgotPasswordInBackground((ForgotPasswordHandler) new ForgotPasswordHandler() {
          public void onSuccess() {
            if (!it.isDisposed()) {
              it.onComplete();
            }
          }

          public void getResetCode(ForgotPasswordContinuation continuation) {
            if (!it.isDisposed()) {
              it.onComplete();
            }
          }

          public void onFailure(Exception exception) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(exception, "exception");
            if (!it.isDisposed()) {
              it.onError(exception);
            }
          }
        });
      }
    });

    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.create {\n   …\n            })\n        }");

    return completable;
  }

  /**
   * Confirms the sign-up code for the given phone; signalling is not guarded by disposal checks.
   */
  public final io.reactivex.Completable confirmSignUp(String phone, String code) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(phone, "phone");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(code, "code");

    io.reactivex.Completable completable = io.reactivex.Completable.create((io.reactivex.CompletableOnSubscribe) new io.reactivex.CompletableOnSubscribe() {
      public final void subscribe(io.reactivex.CompletableEmitter it) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");

        CognitoUserPool userPool = CognitoAuthManager.this.userPool;

        // true is the SDK's forced-alias-creation flag.
        userPool.getUser(phone).confirmSignUpInBackground(code, true, (GenericHandler) new GenericHandler() {
          public void onSuccess() {
            it.onComplete();
          }

          public void onFailure(Exception exception) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(exception, "exception");
            it.onError(exception);
          }
        });
      }
    });

    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.create {\n   …             })\n        }");

    return completable;
  }

  /**
   * Loads the saved user's attributes. After a first failure of any kind, fetchSession
   * re-authenticates with the saved credentials and rawDetails is subscribed once more. That
   * second attempt is outside onErrorResumeNext, so its failure reaches the caller. For example,
   * if the details call fails, the session succeeds and the details call then succeeds, the caller
   * gets the details. If the session fails, the chain ends with the session's error.
   */
  public final Single<CognitoUserDetails> fetchUserDetails() {
    final Single rawDetails = Single.create((io.reactivex.SingleOnSubscribe) new io.reactivex.SingleOnSubscribe() {
      public final void subscribe(SingleEmitter it) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
        userPool.getUser(preferences.getUser()).getDetailsInBackground((GetDetailsHandler) new GetDetailsHandler() {
          public void onSuccess(CognitoUserDetails cognitoUserDetails) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cognitoUserDetails, "cognitoUserDetails");
            if (!it.isDisposed()) {
              it.onSuccess(cognitoUserDetails);
            }
          }

          public void onFailure(Exception exception) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(exception, "exception");
            if (!it.isDisposed()) {
              it.onError(exception);
            }
          }
        });
      }
    });
    Single single = rawDetails.onErrorResumeNext((io.reactivex.functions.Function) new io.reactivex.functions.Function<Throwable, SingleSource<? extends CognitoUserDetails>>() {
      public final Single<CognitoUserDetails> apply(Throwable it) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
        return getSessionSingle(CognitoAuthManager.this).flatMap((io.reactivex.functions.Function) new io.reactivex.functions.Function() {
          public final Single apply(CognitoUserSession it) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
            // The session value only gates the second attempt; its contents are not used.
            return rawDetails;
          }

          public java.lang.Object apply(java.lang.Object value) {
            return apply((CognitoUserSession) value);
          }
        });
      }
    });

    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(single, "Single.create<CognitoUse…etails()) }\n            }");

    return single;
  }

  public final io.reactivex.Completable updateFullName(String fullName) {
    // Goes through updateAttribute, so a successful change also starts a profile refresh.
    return updateAttribute("custom:full_name", fullName);
  }

  /**
   * Changes the saved user's password. After the server accepts it, the new password replaces the
   * saved one, so fetchSession keeps authenticating with current credentials. On failure the saved
   * password stays as it was.
   */
  public final io.reactivex.Completable changePassword(String oldPassword, String newPassword) {
    io.reactivex.Completable completable = io.reactivex.Completable.create((io.reactivex.CompletableOnSubscribe) new io.reactivex.CompletableOnSubscribe() {
      public final void subscribe(io.reactivex.CompletableEmitter it) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
        userPool.getUser(preferences.getUser()).changePasswordInBackground(oldPassword, newPassword, (GenericHandler) new GenericHandler() {

          public void onSuccess() {
            if (!it.isDisposed()) {
              it.onComplete();
            }
          }

          public void onFailure(Exception exception) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(exception, "exception");
            if (!it.isDisposed()) {
              it.onError(exception);
            }
          }
        });
      }
    }).doOnComplete((io.reactivex.functions.Action) new io.reactivex.functions.Action() {
      public final void run() {
        preferences.setPassword(newPassword);
      }
    });

    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.create {\n   …newPassword\n            }");

    return completable;
  }

  public final void signOut() {
    // Local Function0 handed to resetDatabaseThen; when invoked it calls signOutAndReset, which
    // only runs signOutUser again.
    class ResetAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
      ResetAction() {
        super(0);
      }

      public final void invokeReset() {
        signOutAndReset(CognitoAuthManager.this);
      }

      public java.lang.Object invoke() {
        invokeReset();
        return Unit.INSTANCE;
      }
    }

    // The SDK drops the saved user's cached tokens now, while the saved user is still known
    signOutUser();
    // signOut resets neither userSubject nor TokenStorage; resetUserSubject is a separate call.
    resetDatabaseThen((kotlin.jvm.functions.Function0<Unit>) new ResetAction());
  }

  public final io.reactivex.Completable updatePhoto(String path) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(path, "path");

    return updateAttribute("custom:photo", path);
  }

  /**
   * Returns the profile stream. At subscription, if userSubject holds nothing yet, the profile
   * saved in preferences is pushed first, so the subscriber sees it at once. The remote result
   * arrives later on the same subject.
   */
  public final io.reactivex.Observable<UserProfileModel> observeProfile() {
    io.reactivex.Observable observable = Single.fromCallable((Callable) new Callable() {
      public final boolean a() {
        // Evaluated on each subscription, because fromCallable defers the call.
        return userSubject.hasValue();
      }

      public java.lang.Object call() {
        return java.lang.Boolean.valueOf(a());
      }
    }).flatMapObservable((io.reactivex.functions.Function) new io.reactivex.functions.Function() {
      public final io.reactivex.subjects.BehaviorSubject apply(Boolean it) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
        if (!it.booleanValue()) {

          UserProfileModel profile =
                  preferences.getUserDetails();


          // Both checks read the same saved profile from preferences, so nothing is pushed when
          // none has been saved.
          if (profile != null && getCurrentProfile(CognitoAuthManager.this) != null) {
            userSubject.onNext(profile);
          }
        }

        // Runs whether or not a value was cached, so each subscription starts one remote refresh.
        CognitoAuthManager.this.refreshProfile();

        // The subscriber stays on the instance returned here. After a later resetUserSubject,
        // refreshProfile's results go to the new instance instead.
        return userSubject;
      }

      public java.lang.Object apply(java.lang.Object value) {
        return apply((Boolean) value);
      }
    });

    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(observable, "Single.fromCallable { us…userSubject\n            }");

    return observable;
  }

  /**
   * Fetches user details, retrying as RetryWhenFunction decides, maps them to a profile, saves it
   * and pushes it to userSubject. It runs as fire-and-forget: the Disposable is not kept, so the
   * work cannot be cancelled, and a final error only reaches ErrorLogger.
   */
  public final void refreshProfile() {
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(fetchUserDetails().retryWhen((io.reactivex.functions.Function<? super io.reactivex.Flowable<Throwable>, ? extends org.reactivestreams.Publisher<?>>) RetryWhenFunction.INSTANCE)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .map((io.reactivex.functions.Function) new io.reactivex.functions.Function() {
              public final UserProfileModel apply(CognitoUserDetails it) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
                // observeOn(io) makes the mapping and both saves run on an io thread, whatever
                // thread the SDK callback used.
                return userService.map(it);
              }

              public java.lang.Object apply(java.lang.Object value) {
                return apply((CognitoUserDetails) value);
              }
            }).doOnSuccess((io.reactivex.functions.Consumer) new io.reactivex.functions.Consumer<UserProfileModel>() {
              public final void accept(UserProfileModel profile) {
                saveProfile(profile);
              }
            }).subscribe((io.reactivex.functions.Consumer) new io.reactivex.functions.Consumer<UserProfileModel>() {
              public final void accept(UserProfileModel profile) {
                // Observers of userSubject see the profile only after doOnSuccess has already
                // written it to preferences.
                userSubject.onNext(profile);
                preferences.saveUserDetails(profile);
              }
            }, (io.reactivex.functions.Consumer) ErrorLogger.INSTANCE),
            "getRemoteUserDetails()\n \u2026     }, { logError(it) })");
  }


  // The names SignUpInteractor and UploadInteractor call refreshAccessToken, requestPasswordReset,
  // requestPhoneVerification, confirmSignUp and updatePhoto by.

  public final io.reactivex.Completable refreshToken() {
    return refreshAccessToken();
  }

  public final io.reactivex.Completable requestRestorePassword(String phone) {
    return requestPasswordReset(phone);
  }

  public final io.reactivex.Completable resendCode(String phone) {
    return requestPhoneVerification(phone);
  }

  public final io.reactivex.Completable confirmCode(String phone, String code) {
    return confirmSignUp(phone, code);
  }

  public final io.reactivex.Completable updatePicture(String path) {
    return updatePhoto(path);
  }

  /**
   * Replaces userSubject with a new empty subject. The old one is not completed, so its
   * subscribers simply stop receiving updates.
   */
  public final void resetUserSubject() {
    io.reactivex.subjects.BehaviorSubject subject = io.reactivex.subjects.BehaviorSubject.create();


    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(subject, "BehaviorSubject.create<UserProfileModel>()");

    userSubject = subject;
  }


  /**
   * Stores the collaborators, throwing on any null, and starts with an empty userSubject, so the
   * first observeProfile falls back to preferences.
   */
  public CognitoAuthManager(UserPreferences prefs, TokenStorage tokenHolder, CognitoUserPool cognitoUserPool,
                            CognitoErrorHandler responseConverter, UserDetailsMapper userService) {

    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(prefs, "prefs");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(tokenHolder, "tokenHolder");

    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cognitoUserPool, "cognitoUserPool");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(responseConverter, "responseConverter");

    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(userService, "userService");

    this.preferences = prefs;
    this.tokenHolder = tokenHolder;
    this.userPool = cognitoUserPool;
    this.responseConverter = responseConverter;
    this.userService = userService;

    io.reactivex.subjects.BehaviorSubject userSubject = io.reactivex.subjects.BehaviorSubject.create();


    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(userSubject, "BehaviorSubject.create<UserProfileModel>()");

    this.userSubject = userSubject;
  }

  /**
   * Static bridge through which fetchSession and signIn build the private authentication handler
   * from their anonymous classes.
   */
  public static final AuthenticationHandler authenticationHandlerFor(CognitoAuthManager manager, SingleEmitter emitter,
                                                                     String phone, String password) {
    return manager.createAuthenticationHandler(emitter, phone, password);
  }

  public static final TokenStorage getTokenHolder(CognitoAuthManager manager) {
    return manager.tokenHolder;
  }

  /**
   * Called from the handler's getAuthenticationDetails to send the credentials and resume the SDK
   * flow.
   */
  public static final void authenticateWith(CognitoAuthManager manager, AuthenticationContinuation continuation,
                                            String phone, String password) {
    manager.authenticateContinuation(continuation, phone, password);
  }

  public static final void saveProfileFor(CognitoAuthManager manager, UserProfileModel profile) {
    manager.saveProfile(profile);
  }

  public static final CognitoUserPool getUserPool(CognitoAuthManager manager) {
    return manager.userPool;
  }

  public static final UserPreferences getPreferences(CognitoAuthManager manager) {
    return manager.preferences;
  }

  public static final CognitoErrorHandler getResponseConverter(CognitoAuthManager manager) {
    return manager.responseConverter;
  }

  /**
   * Used by fetchUserDetails' error recovery to re-authenticate before the second attempt.
   */
  public static final Single getSessionSingle(CognitoAuthManager manager) {
    return manager.fetchSession();
  }

  /**
   * Only calls signOutUser; it neither clears the database nor resets userSubject.
   */
  public static final void signOutAndReset(CognitoAuthManager manager) {
    manager.signOutUser();
  }

  /**
   * Reads from preferences, not from userSubject.
   */
  public static final UserProfileModel getCurrentProfile(CognitoAuthManager manager) {
    return manager.loadSavedProfile();
  }

  public static final UserDetailsMapper getUserService(CognitoAuthManager manager) {
    return manager.userService;
  }

  public static final io.reactivex.subjects.BehaviorSubject getUserSubject(CognitoAuthManager manager) {
    return manager.userSubject;
  }
}
