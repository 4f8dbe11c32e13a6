package io.fenlenix.neeogames.model.repository;

import b.s;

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

import io.a.p;
import io.a.q;
import io.a.t;
import io.fenlenix.neeogames.application.data.auth.CognitoErrorHandler;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.application.utils.LogUtils;
import io.fenlenix.neeogames.model.session.TokenStorage;
import io.fenlenix.neeogames.model.database.NeeoDatabase;
import io.fenlenix.neeogames.model.domain.UserProfileModel;
import io.fenlenix.neeogames.model.security.UserDetailsMapper;
import io.fenlenix.neeogames.model.signup.SignUpResult;
import io.fenlenix.neeogames.screen.ui2.SingleExecutor;

import java.util.List;
import java.util.concurrent.Callable;

public final class CognitoAuthManager {

  private final UserPreferences preferences;

  private final TokenStorage tokenHolder;

  private final CognitoUserPool userPool;

  private final CognitoErrorHandler responseConverter;

  private final UserDetailsMapper userService;

  private io.a.j.b_2<UserProfileModel> userSubject;

  private final AuthenticationHandler createAuthenticationHandler(final q<CognitoUserSession> emitter, String phone,
                                                                         String password) {
    return (AuthenticationHandler) new AuthenticationHandler() {
      public void a(CognitoUserSession cognitoUserSession, CognitoDevice device) {
        b.f.b.j.b(cognitoUserSession, "cognitoUserSession");
        if (!emitter.s_()) {
          emitter.a(cognitoUserSession);
        }
      }


      public void a(AuthenticationContinuation authenticationContinuation, String username) {
        b.f.b.j.b(authenticationContinuation, "authenticationContinuation");
        b.f.b.j.b(username, "username");
        authenticateWith(CognitoAuthManager.this, authenticationContinuation, phone, password);
      }

      public void a(ChallengeContinuation continuation) {
        b.f.b.j.b(continuation, "continuation");
        g.a.a_2.a("authenticationChallenge");
      }

      public void a(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {
        b.f.b.j.b(multiFactorAuthenticationContinuation, "multiFactorAuthenticationContinuation");
        g.a.a_2.a("getMFACode");
      }

      public void a(Exception e) {
        b.f.b.j.b(e, "e");
        if (!emitter.s_()) {
          emitter.a(e);
        }
      }
    };
  }

  // Clears the local database, then runs the action.
  private final void resetDatabaseThen(b.f.a.a_2<s> action) {
    SingleExecutor.Companion.executeAsync(SingleExecutor.Companion, s.a, NeeoDatabase.Companion.getInstance(), (b.f.a.m) ClearDatabaseAction.INSTANCE, null, null, null, null, (b.f.a.a_2) new DatabaseCallbackRunner(action), 120, null);
  }

  private final void authenticateContinuation(final AuthenticationContinuation continuation, String phone, String password) {
    continuation.a(new AuthenticationDetails(phone, password, null));
    continuation.a();
  }

  private final void saveProfile(UserProfileModel profile) {
    preferences.saveUserDetails(profile);
  }

  private final io.a.b_2 updateAttribute(String name, String value) {
    io.a.b_2 completable = io.a.b_2.a((io.a.e_2) new io.a.e_2() {
      public final void a(io.a.c_2 it) {
        b.f.b.j.b(it, "it");

        CognitoUserAttributes attributes = new CognitoUserAttributes();

        attributes.a(name, value);

        userPool.a(preferences.getUser()).a(attributes, new UpdateAttributesHandler() {
          public void a(Exception exception) {
            b.f.b.j.b(exception, "exception");

            if (!it.s_()) {
              it.a(exception);
            }
          }

          public void a(List<CognitoUserCodeDeliveryDetails> list) {
            if (!it.s_()) {
              it.o_();
            }
          }
        });
      }
    }).b((io.a.d.a_2) new io.a.d.a_2() {
      public final void a() {
        CognitoAuthManager.this.refreshProfile();
      }
    });

    b.f.b.j.a(completable, "Completable.create {\n   …erDetails()\n            }");

    return completable;
  }

  private final p<CognitoUserSession> fetchSession() {
    p single = p.a((io.a.s) new io.a.s() {
      public final void a(q it) {
        b.f.b.j.b(it, "it");
        CognitoUser user = userPool.a(preferences.getUser());

        CognitoUser cognitoUser = user;

        String s = preferences.getUser();


        if (s == null) {
          b.f.b.j.a();
        }

        String password = preferences.getPassword();


        if (password == null) {
          b.f.b.j.a();
        }

        cognitoUser.a(authenticationHandlerFor((CognitoAuthManager) CognitoAuthManager.this, it, s, password));
      }
    }).c((io.a.d.e_2) new io.a.d.e_2<Throwable>() {
      public final void a(Throwable it) {
        responseConverter.rethrowWithSignOut(it);
      }
    });

    b.f.b.j.a(single, "Single.create<CognitoUse…AuthenticationError(it) }");

    return single;
  }

  private final void signOutUser() {
    try {
      String s = preferences.getUser();


      if (s == null) {
        g.a.a_2.c("Tried to logout but saved user is null");
        return;
      }

      StringBuilder sb = new StringBuilder();

      sb.append("Logging out user:");
      sb.append(s);


      String message = sb.toString();

      g.a.a_2.a(message);

      userPool.a(s).d();
    } catch (Exception exception) {
      g.a.a_2.a((Throwable) exception);
    }
  }

  private final UserProfileModel loadSavedProfile() {
    return preferences.getUserDetails();
  }

  public final io.a.b_2 refreshAccessToken() {
    io.a.b_2 completable = fetchSession().d((io.a.d.f_2) AccessTokenMapper.INSTANCE)
            .c((io.a.d.f_2<? super CognitoAccessToken, ? extends io.a.f_2>) new io.a.d.f_2<CognitoAccessToken, io.a.f_2>() {
              public final io.a.e.e.a.f_2 a(CognitoAccessToken accessToken) {
                b.f.b.j.b(accessToken, "it");

                return new io.a.e.e.a.f_2((io.a.d.a_2) new io.a.d.a_2() {
                  public final void a() {
                    CognitoAccessToken it = accessToken;

                    b.f.b.j.a(it, "it");
                    String s = it.a();

                    g.a.a_2.a("Token received");

                    tokenHolder.setToken(s);
                  }
                });
              }
            }).b(io.a.i.a_2.b());

    b.f.b.j.a(completable, "getSession()\n           …scribeOn(Schedulers.io())");

    return completable;
  }

  public final io.a.b_2 requestPhoneVerification(String phone) {
    b.f.b.j.b(phone, "phone");

    io.a.b_2 completable = io.a.b_2.a((io.a.e_2) new io.a.e_2() {
      public final void a(io.a.c_2 it) {
        b.f.b.j.b(it, "it");
        userPool.a(phone).a((VerificationHandler) new VerificationHandler() {
          public void a(CognitoUserCodeDeliveryDetails details) {
            it.o_();
          }

          public void a(Exception exception) {
            b.f.b.j.b(exception, "exception");
            it.a(exception);
          }
        });
      }
    });

    b.f.b.j.a(completable, "Completable.create {\n   …\n            })\n        }");

    return completable;
  }

  public final io.a.b_2 signIn(String phone, String password) {
    b.f.b.j.b(phone, "phone");
    b.f.b.j.b(password, "password");

    io.a.b_2 completable = new io.a.e.e.a.f_2((io.a.d.a_2) new io.a.d.a_2() {
      public final void a() {
        CognitoAuthManager.this.signOut();
      }
    }).a((t) p.a((io.a.s) new io.a.s() {
      public final void a(q it) {
        b.f.b.j.b(it, "it");
        userPool.a(phone).a(authenticationHandlerFor(CognitoAuthManager.this, it, phone, password));
      }
    })).q_();

    b.f.b.j.a(completable, "CompletableFromAction { …         .ignoreElement()");

    return completable;
  }

  public final io.a.b_2 confirmPasswordReset(String phone, String passwordRecoveryCode, String password) {
    b.f.b.j.b(phone, "phone");
    b.f.b.j.b(passwordRecoveryCode, "passwordRecoveryCode");

    io.a.b_2 completable = io.a.b_2.a((io.a.e_2) new io.a.e_2() {
      public final void a(io.a.c_2 it) {
        b.f.b.j.b(it, "it");
        userPool.a(phone).a(passwordRecoveryCode, password, (ForgotPasswordHandler) new ForgotPasswordHandler() {
          public void a() {
            if (!it.s_()) {
              it.o_();
            }
          }

          public void a(ForgotPasswordContinuation continuation) {
            g.a.a_2.c("getResetCode on confirm password");
            if (!it.s_()) {
              it.a((Throwable) new IllegalStateException("getResetCode"));
            }
          }

          public void a(Exception exception) {
            b.f.b.j.b(exception, "exception");
            if (!it.s_()) {
              it.a(exception);
            }
          }
        });
      }
    });

    b.f.b.j.a(completable, "Completable.create {\n   …             })\n        }");

    return completable;
  }

  public final p<SignUpResult.SignUpState> signUp(String phone, String password, CognitoUserAttributes userAttributes) {
    b.f.b.j.b(phone, "phone");
    b.f.b.j.b(password, "password");
    b.f.b.j.b(userAttributes, "userAttributes");

    p single = p.a((io.a.s) new io.a.s() {
      public final void a(q it) {
        b.f.b.j.b(it, "it");

        CognitoUserPool userPool = CognitoAuthManager.this.userPool;

        userPool.a(phone, password, userAttributes, null, (SignUpHandler) new SignUpHandler() {
          public void a(CognitoUser user, boolean tempConfirmed,
                               CognitoUserCodeDeliveryDetails deliveryDetails) {
            b.f.b.j.b(user, "user");
            it.a(tempConfirmed ? SignUpResult.SignUpState.Confirmed : SignUpResult.SignUpState.NeedToConfirm);
          }

          public void a(Exception ex) {
            b.f.b.j.b(ex, "ex");
            responseConverter.handleError(ex, it);
            LogUtils.logError((Throwable) ex);
          }
        });
      }
    });

    b.f.b.j.a(single, "Single.create {\n        …\n            })\n        }");

    return single;
  }

  public final io.a.b_2 requestPasswordReset(String phone) {
    b.f.b.j.b(phone, "phone");

    io.a.b_2 completable = io.a.b_2.a((io.a.e_2) new io.a.e_2() {
      public final void a(io.a.c_2 it) {
        b.f.b.j.b(it, "it");
        userPool.a(phone).a((ForgotPasswordHandler) new ForgotPasswordHandler() {
          public void a() {
            if (!it.s_()) {
              it.o_();
            }
          }

          public void a(ForgotPasswordContinuation continuation) {
            if (!it.s_()) {
              it.o_();
            }
          }

          public void a(Exception exception) {
            b.f.b.j.b(exception, "exception");
            if (!it.s_()) {
              it.a(exception);
            }
          }
        });
      }
    });

    b.f.b.j.a(completable, "Completable.create {\n   …\n            })\n        }");

    return completable;
  }

  public final io.a.b_2 confirmSignUp(String phone, String code) {
    b.f.b.j.b(phone, "phone");
    b.f.b.j.b(code, "code");

    io.a.b_2 completable = io.a.b_2.a((io.a.e_2) new io.a.e_2() {
      public final void a(io.a.c_2 it) {
        b.f.b.j.b(it, "it");

        CognitoUserPool userPool = CognitoAuthManager.this.userPool;

        userPool.a(phone).a(code, true, (GenericHandler) new GenericHandler() {
          public void a() {
            it.o_();
          }

          public void a(Exception exception) {
            b.f.b.j.b(exception, "exception");
            it.a(exception);
          }
        });
      }
    });

    b.f.b.j.a(completable, "Completable.create {\n   …             })\n        }");

    return completable;
  }

  public final p<CognitoUserDetails> fetchUserDetails() {
    p single = p.a((io.a.s) new io.a.s() {
      public final void a(q it) {
        b.f.b.j.b(it, "it");
        userPool.a(preferences.getUser()).a((GetDetailsHandler) new GetDetailsHandler() {
          public void a(CognitoUserDetails cognitoUserDetails) {
            b.f.b.j.b(cognitoUserDetails, "cognitoUserDetails");
            if (!it.s_()) {
              it.a(cognitoUserDetails);
            }
          }

          public void a(Exception exception) {
            b.f.b.j.b(exception, "exception");
            if (!it.s_()) {
              it.a(exception);
            }
          }
        });
      }
    }).e((io.a.d.f_2) new io.a.d.f_2<Throwable, t<? extends CognitoUserDetails>>() {
      public final p<CognitoUserDetails> a(Throwable it) {
        b.f.b.j.b(it, "it");
        return getSessionSingle(CognitoAuthManager.this).a((io.a.d.f_2) new io.a.d.f_2() {
          public final p a(CognitoUserSession it) {
            b.f.b.j.b(it, "it");
            return CognitoAuthManager.this.fetchUserDetails();
          }

          public java.lang.Object a(java.lang.Object value) {
            return a((CognitoUserSession) value);
          }
        });
      }
    });

    b.f.b.j.a(single, "Single.create<CognitoUse…etails()) }\n            }");

    return single;
  }

  public final io.a.b_2 updateFullName(String fullName) {
    return updateAttribute("custom:full_name", fullName);
  }

  public final io.a.b_2 changePassword(String oldPassword, String newPassword) {
    io.a.b_2 completable = io.a.b_2.a((io.a.e_2) new io.a.e_2() {
      public final void a(io.a.c_2 it) {
        b.f.b.j.b(it, "it");
        userPool.a(preferences.getUser()).a(oldPassword, newPassword, (GenericHandler) new GenericHandler() {

          public void a() {
            if (!it.s_()) {
              it.o_();
            }
          }

          public void a(Exception exception) {
            b.f.b.j.b(exception, "exception");
            if (!it.s_()) {
              it.a(exception);
            }
          }
        });
      }
    }).b((io.a.d.a_2) new io.a.d.a_2() {
      public final void a() {
        preferences.setPassword(newPassword);
      }
    });

    b.f.b.j.a(completable, "Completable.create {\n   …newPassword\n            }");

    return completable;
  }

  public final void signOut() {
    class ResetAction extends b.f.b.k implements b.f.a.a_2 {
      ResetAction() {
        super(0);
      }

      public final void invokeReset() {
        signOutAndReset(CognitoAuthManager.this);
      }

      public java.lang.Object invoke() {
        invokeReset();
        return s.a;
      }
    }

    resetDatabaseThen((b.f.a.a_2<s>) new ResetAction());
  }

  public final io.a.b_2 updatePhoto(String path) {
    b.f.b.j.b(path, "path");

    return updateAttribute("custom:photo", path);
  }

  public final io.a.l<UserProfileModel> observeProfile() {
    io.a.l observable = p.b((Callable) new Callable() {
      public final boolean a() {
        return userSubject.k();
      }

      public java.lang.Object call() {
        return java.lang.Boolean.valueOf(a());
      }
    }).b((io.a.d.f_2) new io.a.d.f_2() {
      public final io.a.j.b_2 a(Boolean it) {
        b.f.b.j.b(it, "it");
        if (!it.booleanValue()) {

          UserProfileModel profile =
                  preferences.getUserDetails();


          if (profile != null && getCurrentProfile(CognitoAuthManager.this) != null) {
            userSubject.b_(profile);
          }
        }

        CognitoAuthManager.this.refreshProfile();

        return userSubject;
      }

      public java.lang.Object a(java.lang.Object value) {
        return a((Boolean) value);
      }
    });

    b.f.b.j.a(observable, "Single.fromCallable { us…userSubject\n            }");

    return observable;
  }

  public final void refreshProfile() {
    b.f.b.j.a(fetchUserDetails().f((io.a.d.f_2<? super io.a.g_2<Throwable>, ? extends org.b.b_2<?>>) RetryWhenFunction.INSTANCE)
            .b(io.a.i.a_2.b())
            .a(io.a.i.a_2.b())
            .d((io.a.d.f_2) new io.a.d.f_2() {
              public final UserProfileModel a(CognitoUserDetails it) {
                b.f.b.j.b(it, "it");
                return userService.map(it);
              }

              public java.lang.Object a(java.lang.Object value) {
                return a((CognitoUserDetails) value);
              }
            }).b((io.a.d.e_2) new io.a.d.e_2<UserProfileModel>() {
              public final void a(UserProfileModel profile) {
                saveProfile(profile);
              }
            }).a((io.a.d.e_2) new io.a.d.e_2<UserProfileModel>() {
              public final void a(UserProfileModel profile) {
                userSubject.b_(profile);
                preferences.saveUserDetails(profile);
              }
            }, (io.a.d.e_2) ErrorLogger.INSTANCE),
            "getRemoteUserDetails()\n \u2026     }, { logError(it) })");
  }


  public final void resetUserSubject() {
    io.a.j.b_2 subject = io.a.j.b_2.j();


    b.f.b.j.a(subject, "BehaviorSubject.create<UserProfileModel>()");

    userSubject = subject;
  }


  public CognitoAuthManager(UserPreferences prefs, TokenStorage tokenHolder, CognitoUserPool cognitoUserPool,
                            CognitoErrorHandler responseConverter, UserDetailsMapper userService) {

    b.f.b.j.b(prefs, "prefs");
    b.f.b.j.b(tokenHolder, "tokenHolder");

    b.f.b.j.b(cognitoUserPool, "cognitoUserPool");
    b.f.b.j.b(responseConverter, "responseConverter");

    b.f.b.j.b(userService, "userService");

    this.preferences = prefs;
    this.tokenHolder = tokenHolder;
    this.userPool = cognitoUserPool;
    this.responseConverter = responseConverter;
    this.userService = userService;

    io.a.j.b_2 userSubject = io.a.j.b_2.j();


    b.f.b.j.a(userSubject, "BehaviorSubject.create<UserProfileModel>()");

    this.userSubject = userSubject;
  }

  public static final AuthenticationHandler authenticationHandlerFor(CognitoAuthManager manager, q emitter,
                                                                     String phone, String password) {
    return manager.createAuthenticationHandler(emitter, phone, password);
  }

  public static final TokenStorage getTokenHolder(CognitoAuthManager manager) {
    return manager.tokenHolder;
  }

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

  public static final p getSessionSingle(CognitoAuthManager manager) {
    return manager.fetchSession();
  }

  public static final void signOutAndReset(CognitoAuthManager manager) {
    manager.signOutUser();
  }

  public static final UserProfileModel getCurrentProfile(CognitoAuthManager manager) {
    return manager.loadSavedProfile();
  }

  public static final UserDetailsMapper getUserService(CognitoAuthManager manager) {
    return manager.userService;
  }

  public static final io.a.j.b_2 getUserSubject(CognitoAuthManager manager) {
    return manager.userSubject;
  }
}
