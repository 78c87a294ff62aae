/*
 * Callback interface whose one method, onDismiss, takes no arguments and returns nothing.
 */
package app.selfie.profile;

public interface Dismissable {
   void onDismiss();
}
