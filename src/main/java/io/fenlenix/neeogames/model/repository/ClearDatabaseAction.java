package io.fenlenix.neeogames.model.repository;

import b.s;

import io.fenlenix.neeogames.model.database.NeeoDatabase;

final class ClearDatabaseAction extends b.f.b.k implements b.f.a.m {

  public static final ClearDatabaseAction INSTANCE = new ClearDatabaseAction();

  @Override
  public Object a(Object unit, Object database) {
    clearDatabase((s) unit, (NeeoDatabase) database);
    return s.a;
  }

  public final void clearDatabase(s unit, NeeoDatabase database) {
    b.f.b.j.b(unit, "<anonymous parameter 0>");


    b.f.b.j.b(database, "database");

    database.clearAll();
  }


  ClearDatabaseAction() {
    super(2);
  }

}
