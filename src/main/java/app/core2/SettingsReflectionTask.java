/*
 * Records a settings-derived state in the signals message by invoking the reflected static method
 * with the host context. The state is first set to 3 and then replaced with 2 for true or 1 for
 * false. If the call fails, 3 is left in place.
 */
package app.core2;

import android.provider.Settings;

import java.lang.reflect.InvocationTargetException;

public final class SettingsReflectionTask extends ReflectionTask {
    @Override
    public final void execute() throws IllegalAccessException, InvocationTargetException {
        LiteBuilder builder = this.builder;
        // ensureMutable precedes each write to the builder's instance.
        builder.ensureMutable();
        SignalsMessage.setSettingState((SignalsMessage) builder.instance, 3);
        try {
            boolean booleanValue = (Boolean) this.method.invoke(null, host.context);
            LiteBuilder builder2 = this.builder;
            int state = true == booleanValue ? 2 : 1;
            builder2.ensureMutable();
            SignalsMessage.setSettingState((SignalsMessage) builder2.instance, state);
        } catch (InvocationTargetException ex) {
            // A missing setting is swallowed, leaving state 3. Any other target exception is
            // rethrown.
            if (!(ex.getTargetException() instanceof Settings.SettingNotFoundException)) {
                throw ex;
            }
        }
    }

    public SettingsReflectionTask(final ReflectionHost host, SignalCollector collector, int i) {
        // Passes empty names and the value 49 to the base ReflectionTask.
        super(host, "", "", collector, i, 49);
    }
}
