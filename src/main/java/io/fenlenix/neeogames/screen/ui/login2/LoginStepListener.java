/*
 * Declares three no-argument callbacks: one for finishing and one each for the first and second
 * steps.
 */
package io.fenlenix.neeogames.screen.ui.login2;

public interface LoginStepListener {
   void onFinish();

   void onFirstStep();

   void onSecondStep();
}
