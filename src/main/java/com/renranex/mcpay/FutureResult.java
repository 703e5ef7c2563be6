/*
 * A one-shot future: a single-count latch holds readers back until complete or fail stores a value
 * or a throwable in an atomic reference and releases the latch. The timed get waits on the latch;
 * on timeout it records a TimeoutException as the error if none is set yet, then throws it.
 * Otherwise it throws the stored error wrapped in ExecutionException or returns the stored value.
 * It never cancels: cancel and isCancelled always return false.
 */
package com.renranex.mcpay;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class FutureResult implements Future {
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public FutureValue get() throws InterruptedException, ExecutionException {
        try {
            // The untimed form waits at most three minutes and reports a timeout as
            // InterruptedException instead.
            return this.get(3L, TimeUnit.MINUTES);
        } catch (TimeoutException e) {
            throw new InterruptedException(DecodeHelperD.decodeString(""));
        }
    }

    @Override
    public FutureValue get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if(!this.latch.await(timeout, unit)) {
            TimeoutException timeoutException = new TimeoutException();
            // The error is checked before the value, so once a timeout is recorded, any later get
            // that finds the latch released still throws it wrapped, even if complete was called
            // afterwards.
            if(this.error.get() == null) {
                this.error.set(timeoutException);
            }

            throw timeoutException;
        } else if(this.error.get() != null) {
            throw new ExecutionException((Throwable)this.error.get());
        } else {
            return (FutureValue)this.value.get();
        }
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        try {
            // A zero wait polls the latch without blocking; an interrupt during the poll counts as
            // not done.
            return this.latch.await(0L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return false;
        }
    }

    private void setException(Throwable throwable) {
        this.error.set(throwable);
        // The error is stored before the latch is released so that released readers already see
        // it.
        this.latch.countDown();
    }

    private void setResult(FutureValue result) {
        this.value.set(result);
        this.latch.countDown();
    }

    private final CountDownLatch latch;
    private final AtomicReference value;
    private final AtomicReference error;

    public FutureResult() {
        this.latch = new CountDownLatch(1);
        this.value = new AtomicReference();
        this.error = new AtomicReference();
    }

    public static void complete(FutureResult future, FutureValue result) {
        future.setResult(result);
    }

    public static void fail(FutureResult future, Throwable throwable) {
        future.setException(throwable);
    }
}
