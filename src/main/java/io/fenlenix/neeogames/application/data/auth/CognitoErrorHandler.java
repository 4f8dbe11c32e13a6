/*
 * Turns sign-up and auth failures into app-level outcomes. handleError reports a failure to a
 * sign-up emitter, while rethrowWithSignOut posts a UserInaccessible event on the default EventBus
 * for rejected or missing users and then rethrows.
 */
package io.fenlenix.neeogames.application.data.auth;

import app.jvm.collections.j;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.exceptions.CognitoInternalErrorException;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.UserLambdaValidationException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException;

import io.reactivex.SingleEmitter;
import io.fenlenix.neeogames.model.error.UserAlreadyExists;
import io.fenlenix.neeogames.model.error.UserInaccessible;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;

public final class CognitoErrorHandler
{
  final private void notifySignedOut(Throwable ex) {
    if (ex instanceof NotAuthorizedException || ex instanceof UserNotFoundException) {
      org.greenrobot.eventbus.EventBus.getDefault().post(new UserInaccessible());
    }
  }

  /**
   * Every branch returns without emitting once the emitter is disposed, so a cancelled subscriber
   * gets no error. UsernameExistsException is replaced with UserAlreadyExists; every other
   * exception, UserLambdaValidationException included, is emitted unchanged.
   */
  public final void handleError(final Exception ex, SingleEmitter<SignUpInteractor.SignUpState> q) {
    j.b(ex, "ex");
    j.b(q, "it");
    Throwable exception = ex;
    if (exception instanceof UsernameExistsException) {
      if (!q.isDisposed())
        exception = new UserAlreadyExists();
      else
        return;
    }
    else if (exception instanceof UserLambdaValidationException) {
      if (q.isDisposed())
        return;
    }
    else if (q.isDisposed())
      return;
    q.onError(exception);
  }

  public final void rethrowWithSignOut(Throwable ex) throws Throwable {
    j.b(ex, "ex");
    // The cause is checked as well as the wrapper. A null cause fails both instanceof tests, so
    // nothing is posted for it.
    if (ex instanceof CognitoInternalErrorException) {
      this.notifySignedOut(ex.getCause());
    }
    this.notifySignedOut(ex);
    throw ex;
  }
}
