/*
 * Turns the response of a pending request into a commit or rollback on the platform, logging as it
 * goes. handle parses the response body and branches on an integer status field, while handleError
 * covers parse failures and failed responses. One status instead schedules this job on a pool, and
 * runJob is the static entry point that reloads the registry, resets platform state, marks the
 * worker ready and notifies each listener. Log output is produced only when debugEnabled was set
 * in the constructor.
 */
package com.renranex.mcpay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.google.gson.JsonParseException;

public final class PayJob extends RequestContext {
   private final boolean debugEnabled;
   private final AppContext context;

   private void logMessage(String message) {
      if (this.debugEnabled) {
         LogUtil.enqueueDebug(message);
      }

   }

   private void logLine(String message) {
      if (this.debugEnabled) {
         LogUtil.enqueueLog(message);
      }

   }

   /**
    * Settles the transaction first, then logs; a null or empty message is replaced by a fixed
    * default text.
    */
   private void sendMessage(String message, boolean commit) {
      if (commit) {
         this.context.getPlatform().commit();
      } else {
         this.context.getPlatform().rollback();
      }

      if (message == null || message.isEmpty()) {
         message = DecodeHelperB.decodeString("");
      }

      this.logLine(ErrorResponse.decodeString(""));
      this.logLine(DecodeHelperB.decodeString("").concat(message));
      this.logMessage(ErrorResponse.decodeString(""));
   }

   @Override
   public void handle(FutureValue future) {
      JsonBuffer body;
      try {
         body = this.findEntry(future);
      } catch (JsonParseException e) {
         handleError(future, e);
         return;
      }

      // A missing body is treated as success, so the transaction is committed with the default
      // message.
      if (body == null) {
         sendMessage(null, true);
         return;
      }
      // Status 1 logs the lines and schedules work, status 2 commits with the body's message, and
      // any other value rolls back.
      switch (body.getInt(DecodeHelperB.decodeString(""))) {
         case 1:
            this.logMessage(ErrorResponse.decodeString(""));
            // One string field is split on a separator so that each piece is logged on its own
            // debug line.
            String[] logs = body.getString(DecodeHelperB.decodeString("")).split(ErrorResponse.decodeString(""));
            for (String log : logs) {
               this.logMessage(log);
            }
            this.logMessage(DecodeHelperB.decodeString(""));
            TaskScheduler.executeInPool(TaskRunner.create(this));
            break;
         case 2:
            sendMessage(body.getString(ErrorResponse.decodeString("")), true);
            break;
         default:
            sendMessage(body.getString(DecodeHelperB.decodeString("")), false);
            break;
      }
   }

   @Override
   public void handleError(FutureValue response, Exception error) {
      // A matching reason rolls back with a message ending in the current date and time, in the
      // default locale's format; any other failure is logged and then committed.
      if (response != null && ErrorResponse.decodeString("").equals(response.reason())) {
         this.sendMessage(DecodeHelperB.decodeString("").concat(SimpleDateFormat.getDateTimeInstance().format(new Date())), false);
      } else {
         ErrorLog.log(error);
         this.sendMessage(null, true);
      }
   }

   /**
    * The steps run in order: reload, reset state, mark ready, notify listeners. An exception at
    * any step commits and logs instead of propagating.
    */
   public static void runJob(PayJob job) {
      job.logMessage(ErrorResponse.decodeString(""));
      try {
         CommodityRegistry.reload();
         job.context.getPlatform().setState(PlatformBridge.defaultState);
         job.logMessage(DecodeHelperB.decodeString(""));
         job.context.getWorker().setReady();
         for (StateListener listener : (List<StateListener>) job.context.getHandlers()) {
            listener.onEnter(job.context);
         }
      } catch (Exception e) {
         job.context.getPlatform().commit();
         ErrorLog.log(e);
         job.logLine(ErrorResponse.decodeString(""));
      }
   }

   public PayJob(AppContext context, boolean debugEnabled) {
      this.context = context;
      this.debugEnabled = debugEnabled;
   }

}
