/*
 * Presents one infrared remote as a controllable device. Each key press looks the command up on
 * the remote and, if found, queues a SendKeyAction on this device's own CommandQueue; the action
 * later transmits through the service's transmitter. The supported keys are found once, in the
 * constructor, by probing every RemoteCommand. setChannel turns a number into digit keys plus OK,
 * each queued with a delay of 333.
 */
package app.remote.ir;

import app.resources.CommandQueue;
import app.resources.ControllableDevice;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import pl.com.obralio.dci.domain.RemoteCommand;

public final class InfraRedDevice implements ControllableDevice {
   public final KeySequenceCycler remote;
   public final CommandQueue queue;
   public final String readableName;
   public final long remoteId;
   public final List<RemoteCommand> availableKeys;
   public final InfraRedService service;

   @Override
   public String getReadableName() {
      return this.readableName;
   }

   @Override
   public Maybe<Unit> sendKey(RemoteCommand command) {
      // Forwards with a null delay, unlike setChannel, which gives each key a delay.
      return this.sendCommand(command, null);
   }

   @Override
   public Maybe<Unit> setChannel(int number) {
      // String.valueOf yields only digits and a leading '-', so -12 becomes KEY_0, KEY_1, KEY_2,
      // then OK.
      CharSequence digits = String.valueOf(number);
      Collection<RemoteCommand> keys = new ArrayList<>(digits.length());

      for (int i = 0; i < digits.length(); ++i) {
         RemoteCommand key;
         switch (digits.charAt(i)) {
         case '0':
            key = RemoteCommand.KEY_0;
            break;
         case '1':
            key = RemoteCommand.KEY_1;
            break;
         case '2':
            key = RemoteCommand.KEY_2;
            break;
         case '3':
            key = RemoteCommand.KEY_3;
            break;
         case '4':
            key = RemoteCommand.KEY_4;
            break;
         case '5':
            key = RemoteCommand.KEY_5;
            break;
         case '6':
            key = RemoteCommand.KEY_6;
            break;
         case '7':
            key = RemoteCommand.KEY_7;
            break;
         case '8':
            key = RemoteCommand.KEY_8;
            break;
         case '9':
            key = RemoteCommand.KEY_9;
            break;
         // Only the '-' of a negative number reaches here, and it is sent as KEY_0.
         default:
            key = RemoteCommand.KEY_0;
            break;
         }

         keys.add(key);
      }

      // Each digit is queued with a short delay, followed by OK to confirm the channel.
      Iterable<RemoteCommand> sequence = CollectionsKt.plus(keys, RemoteCommand.OK);
      // The sequence is a List, so the capacity is its size: for channel 42 that is 3 (KEY_4,
      // KEY_2, OK); 10 would apply only to a non-collection.
      Collection<Maybe<Unit>> results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sequence, 10));

      for (RemoteCommand command : sequence) {
         // Digits the remote lacks get Maybe.empty and are simply not queued; the rest still go
         // out.
         results.add(this.sendCommand(command, 333L));
      }

      // Completes with Unit at once; the keys are sent later as the queue runs them.
      return Maybe.just(Unit.INSTANCE);
   }

   @Override
   public Maybe<Unit> ensureConnected(long timeout, boolean sendWol) {
      // Succeeds immediately whatever timeout or sendWol is given.
      return Maybe.just(Unit.INSTANCE);
   }

   /**
    * Returns Maybe.just(Unit) once the key is queued, or an empty Maybe when the remote has no key
    * for the command, so callers can tell unsupported keys apart.
    */
   public final Maybe<Unit> sendCommand(RemoteCommand command, Long delay) {
      Maybe<Unit> result;
      RemoteKeyWrapper keyWrapper = this.remote.findKey(command);
      if (keyWrapper != null) {
         // The action holds this device, so it transmits through this device's service and remote
         // when it runs.
         this.queue.enqueue(this, delay, false, new SendKeyAction(keyWrapper, this, delay));
         result = Maybe.just(Unit.INSTANCE);
         if (result != null) {
            return result;
         }
      }

      result = Maybe.empty();
      return result;
   }

   @Override
   public void disconnect() {
      // Drops the commands still waiting in this device's queue.
      this.queue.clear();
   }

   @Override
   public List<RemoteCommand> getAvailableKeys() {
      return this.availableKeys;
   }

   /**
    * availableKeys keeps enum order and holds only the commands findKey resolves, the same test
    * sendCommand uses before queuing.
    */
   public InfraRedDevice(InfraRedService service, KeySequenceCycler remote) {
      this.service = service;
      this.remote = remote;
      this.remoteId = this.remote.id;
      this.queue = new CommandQueue();
      this.readableName = this.remote.name;
      RemoteCommand[] commands = RemoteCommand.values();
      ArrayList<RemoteCommand> supported = new ArrayList<>();

      for (RemoteCommand command : commands) {
         if (this.remote.findKey(command) != null) {
            supported.add(command);
         }
      }

      this.availableKeys = supported;
   }
}
