/*
 * A shared, stateless Callable whose call returns PaymentManager.emptyResult(). The private
 * constructor keeps getInstance's object the only one.
 */
package com.renranex.mcpay;

import java.util.concurrent.Callable;

public final class ResultCallable implements Callable {
	
	private static final ResultCallable INSTANCE = new ResultCallable();
	
	public static Callable getInstance() {
		return INSTANCE;
	}
	
	private ResultCallable() {
	}
	
	@Override
	public Object call() throws Exception {
		return PaymentManager.emptyResult();
	}
		
}
