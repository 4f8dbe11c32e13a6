/*
 * Wraps a Function0 as an arity-0 Lambda that runs the wrapped action and returns Unit;
 * resetDatabaseThen uses it to pass signOut's reset step to SingleExecutor.
 */
package io.fenlenix.neeogames.model.repository;

import kotlin.Unit;

final class DatabaseCallbackRunner extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {



  public final void invokeAction() {
    action.invoke();
  }

  @Override
  public Object invoke() {
    invokeAction();
    return Unit.INSTANCE;
  }

  final kotlin.jvm.functions.Function0 action;


  DatabaseCallbackRunner(kotlin.jvm.functions.Function0 action) {
    super(0);

    this.action = action;
  }
}
