/*
 * Calls NeeoDatabase.clearAll when SingleExecutor invokes it with a Unit input and the database
 * instance; resetDatabaseThen passes the shared INSTANCE as the work step of its database reset.
 */
package io.fenlenix.neeogames.model.repository;

import kotlin.Unit;

import io.fenlenix.neeogames.model.database.NeeoDatabase;

final class ClearDatabaseAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

  public static final ClearDatabaseAction INSTANCE = new ClearDatabaseAction();

  @Override
  public Object invoke(Object unit, Object database) {
    clearDatabase((Unit) unit, (NeeoDatabase) database);
    return Unit.INSTANCE;
  }

  public final void clearDatabase(Unit unit, NeeoDatabase database) {
    // The Unit argument carries no data; it only fills the first input slot that SingleExecutor
    // passes in.
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(unit, "<anonymous parameter 0>");


    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(database, "database");

    database.clearAll();
  }


  ClearDatabaseAction() {
    // The 2 is the function arity, matching the two arguments invoke receives.
    super(2);
  }

}
