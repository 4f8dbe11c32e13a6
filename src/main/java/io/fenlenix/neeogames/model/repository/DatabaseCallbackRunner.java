package io.fenlenix.neeogames.model.repository;

import b.s;

final class DatabaseCallbackRunner extends b.f.b.k implements b.f.a.a_2 {



  public final void invokeAction() {
    action.invoke();
  }

  @Override
  public Object invoke() {
    invokeAction();
    return s.a;
  }

  final b.f.a.a_2 action;


  DatabaseCallbackRunner(b.f.a.a_2 action) {
    super(0);

    this.action = action;
  }
}
