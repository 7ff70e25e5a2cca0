/*
 * A zero-argument callback queued by InfraRedDevice; when run it asks the device's remote for the
 * next code sequence for the key's command and transmits it through the service's transmitter.
 */
package app.remote.ir;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SendKeyAction extends Lambda implements Function0 {
   public final RemoteKeyWrapper keyWrapper;
   public final InfraRedDevice device;

   @Override
   public Object invoke() {
      this.device.service.transmitter.transmit(this.device.remote.nextSequence(this.keyWrapper.mCommand));
      return Unit.INSTANCE;
   }

   public SendKeyAction(RemoteKeyWrapper keyWrapper, InfraRedDevice device, Long delay) {
      super(0);
      this.keyWrapper = keyWrapper;
      this.device = device;
   }
}
