/*
 * A named task that passes its stream id and handler to the registry's scheduler, then removes
 * that stream from the registry's pending collection.
 */
package com.renranex.mcpay;

public final class ScheduledRemoval
  extends NamedRunnable
{
  @Override
  public void execute() {
    this.registry.scheduler.schedule(this.streamId, this.errorCode);
    // Only the removal holds the registry lock. The scheduler call runs before the lock and
    // outside it.
    synchronized (this.registry) {
      this.registry.pending.remove(this.streamId);
    }
  }
  
  public ScheduledRemoval(ConnectionSession registry, String format, Object[] args, int streamId, TaskHandler errorCode) {
    super(format, args);
    this.registry = registry;
    this.streamId = streamId;
    this.errorCode = errorCode;
  }
  
  public final ConnectionSession registry;
  public final int streamId;
  public final TaskHandler errorCode;
}
