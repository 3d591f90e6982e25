/*
 * Callback that, whenever it fires, sets the owner's shared settings to mode 2 and option 22,
 * ignoring the source and the arguments.
 */
package unnamed;

public final class InitCallbackAdapter implements CallbackHost.Callback {
   public final SettingsOwner owner;

   public InitCallbackAdapter(SettingsOwner owner) {
      this.owner = owner;
   }

   @Override
   public final void onCallback(CallbackSource source, CallbackArgs args) {
      IntSettings settings = this.owner.state.settings;
      settings.setMode(2);
      settings.setOption(22);
   }
}
