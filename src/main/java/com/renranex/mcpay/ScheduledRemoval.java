package com.renranex.mcpay;

public final class ScheduledRemoval
  extends NamedRunnable
{
  @Override
  public void execute() {
    this.registry.scheduler.schedule(this.key, this.handler);
    synchronized (this.registry) {
      this.registry.pending.remove(this.key);
    }
  }
  
  public ScheduledRemoval(ConnectionSession registry, String format, Object[] args, int key, TaskHandler handler) {
    super(format, args);
    this.registry = registry;
    this.key = key;
    this.handler = handler;
  }
  
  public final ConnectionSession registry;
  public final int key;
  public final TaskHandler handler;
}
