/*
 * Decides, once at construction, which infrared transmitter the phone supports, then creates and
 * starts it. Four detection strategies are tried in a fixed order and the first that applies sets
 * the type; if none apply the type is Undefined, which hasTransmitter reports as false. The
 * resulting TransmitterManager is the field SendKeyAction transmits through. Creation and start
 * failures are logged, not thrown.
 */
package app.remote.ir;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import detection.DetectionStrategy;
import detection.Detector;

import infrared.DetectedType;
import infrared.TransmitterFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import logging.Logger;
import logging.TaggedLogger;

import manager.TransmitterManager;

import strategies.LastDetectionStrategy;
import strategies.PrimaryDetectionStrategy;
import strategies.SecondaryDetectionStrategy;
import strategies.TertiaryDetectionStrategy;

public final class InfraRedService {
   public final TransmitterManager transmitter;
   public final DetectedType detectedType;
   public final TaggedLogger logger;

   public final boolean hasTransmitter() {
      // Undefined is the type left when no strategy matched.
      return this.detectedType != DetectedType.Undefined;
   }

   public InfraRedService(Context context) {
      this.logger = new TaggedLogger("IR");
      TransmitterManager manager = new TransmitterManager(context, this.logger);
      Context managerContext = manager.context;
      Logger managerLogger = manager.logger;
      List<DetectionStrategy> strategies = new ArrayList<>();
      // The detector shares the manager's context and logger, so its messages go to the same tag.
      Detector detector = new Detector(managerContext, managerLogger);
      String manufacturer = "Build.MANUFACTURER: " + Build.MANUFACTURER;
      Log.d(((TaggedLogger) managerLogger).tag, manufacturer);
      // Order is precedence: if both Secondary and Last apply, Secondary's type is used and Last
      // is never asked.
      strategies.add(new PrimaryDetectionStrategy());
      strategies.add(new SecondaryDetectionStrategy());
      strategies.add(new TertiaryDetectionStrategy());
      strategies.add(new LastDetectionStrategy());
      Log.d(((TaggedLogger) detector.logger).tag, "Detection started");

      // The first strategy that recognises the device decides the transmitter type.
      Iterator<DetectionStrategy> iterator = strategies.iterator();
      DetectedType type;
      while (true) {
         // Running out of strategies without a match ends detection as Undefined.
         if (!iterator.hasNext()) {
            type = DetectedType.Undefined;
            break;
         }

         DetectionStrategy strategy = iterator.next();
         if (strategy.isApplicable(detector)) {
            type = strategy.getType();
            break;
         }
      }

      Logger detectorLogger = detector.logger;
      String result = "Detection result: " + type;
      Log.d(((TaggedLogger) detectorLogger).tag, result);
      this.detectedType = type;

      // A transmitter is created only if the manager has none yet; a creation error is logged and
      // construction carries on.
      if (manager.transmitter == null) {
         try {
            manager.transmitter = TransmitterFactory.create(this.detectedType, manager.context, manager.logger);
         } catch (Exception e) {
            manager.logger.error("Error on create transmitter: " + this.detectedType, e);
         }
      } else {
         Log.w(((TaggedLogger) manager.logger).tag, "Transmitter already created!");
      }

      // If creation failed, transmitter is still null, so start() throws and the error is logged
      // here instead of leaving the constructor.
      try {
         manager.transmitter.start();
      } catch (Exception e) {
         manager.logger.error("Cannot start transmitter", e);
      }

      // The manager is kept even when creation or start failed.
      this.transmitter = manager;
   }
}
