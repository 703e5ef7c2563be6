/*
 * Runnable adapter that runs a PayJob through the static PayJob.runJob; instances come only from
 * create, because the constructor is private.
 */
package com.renranex.mcpay;

public final class TaskRunner
implements Runnable
{
    private final PayJob job;
    
    @Override
	public void run() {
        PayJob.runJob(this.job);
    }
    
    public static Runnable create(final PayJob job) {
        return new TaskRunner(job);
    }
    
    private TaskRunner(final PayJob job) {
        this.job = job;
    }
}
