/*
 * Keeps a first-in, first-out queue of payment entries in which each order ID can be pending only
 * once, with a concurrent set of IDs mirroring the queue. offer records the ID before enqueuing,
 * and poll forgets it after dequeuing, so an order can be queued again once it has been taken out.
 * decryptString turns an encoded string back into text, using the calling method's name and class
 * name as its key.
 */
package com.renranex.mcpay;

import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentSkipListSet;

public final class OrderDedupQueue {
   private final Set orderIds = new ConcurrentSkipListSet();
   private final Queue queue = new ConcurrentLinkedQueue();

   public PaymentEntry poll() {
      PaymentEntry order;
      if ((order = (PaymentEntry)this.queue.poll()) != null) {
         this.orderIds.remove(order.getOrder().getOrderId());
      }

      return order;
   }

   public boolean offer(PaymentEntry order) {
      // A duplicate ID returns false and leaves the queue untouched.
      return this.orderIds.add(order.getOrder().getOrderId()) ? this.queue.add(order) : false;
   }

   public static String decryptString(String encrypted) {
      // Frame 1 is the direct caller, so the result depends on which method makes the call and
      // changes if that call moves elsewhere.
      StackTraceElement caller = (new RuntimeException()).getStackTrace()[1];
      // the key is the calling method's name followed by its class name
      String key = (new StringBuffer(caller.getMethodName())).append(caller.getClassName()).toString();
      int lastKeyIndex = key.length() - 1;
      int spareMask = (3 ^ 5) << 4 ^ (2 ^ 5) << 1;
      int length = encrypted.length();
      char[] chars = new char[length];
      int secondMask = (3 ^ 5) << 3 ^ 4;
      int firstMask = (2 ^ 5) << 4 ^ 5 << 1;
      int keyIndex = lastKeyIndex;
      int pos = length - 1;

      // Characters are decoded from the end backward in pairs, alternating two fixed masks, and
      // the key index steps back once per pair, wrapping to the key's last character.
      while (pos >= 0) {
         chars[pos] = (char)(firstMask ^ (encrypted.charAt(pos) ^ key.charAt(keyIndex)));
         --pos;
         if (pos < 0) {
            break;
         }

         chars[pos] = (char)(secondMask ^ (encrypted.charAt(pos) ^ key.charAt(keyIndex)));
         --pos;
         --keyIndex;
         if (keyIndex < 0) {
            keyIndex = lastKeyIndex;
         }
      }

      return new String(chars);
   }
}
