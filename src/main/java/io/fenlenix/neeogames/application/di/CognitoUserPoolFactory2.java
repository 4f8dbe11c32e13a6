/*
 * Supplies a CognitoUserPool by fetching a Context and a Regions value from their providers and
 * passing both to AppModule.provideCognitoUserPool. Each get() resolves the context first, then
 * the region, then calls the module. Nothing is cached here, so every call asks the providers and
 * the module again.
 */
package io.fenlenix.neeogames.application.di;

import android.content.Context;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.regions.Regions;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CognitoUserPoolFactory2 implements Factory<CognitoUserPool> {
   private final AppModule module;
   private final Provider<Context> contextProvider;
   private final Provider<Regions> regionsProvider;

   public CognitoUserPoolFactory2(AppModule module, Provider<Context> contextProvider,
       Provider<Regions> regionsProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
      this.regionsProvider = regionsProvider;
   }

   @Override
   public CognitoUserPool get() {
      return provideCognitoUserPool(module, contextProvider.get(), regionsProvider.get());
   }

   public static CognitoUserPool provideCognitoUserPool(AppModule instance, Context context,
       Regions regions) {
      // A null pool from the module throws NullPointerException with this message.
      return Preconditions.checkNotNull(
          instance.provideCognitoUserPool(context, regions), "Cannot return null from a non-@Nullable @Provides method");
   }

   public static CognitoUserPoolFactory2 create(AppModule module, Provider<Context> contextProvider,
       Provider<Regions> regionsProvider) {
      return new CognitoUserPoolFactory2(module, contextProvider, regionsProvider);
   }
}
