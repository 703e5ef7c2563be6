package com.renranex.mcpay;

/**
 * The plug-in's standing with its payment platform. Only the platform's answers move it: the
 * login reply (PayJob) sets {@link #defaultState} or commits/rolls back, a failed connection
 * leaves a {@link BackoffRetryTask}. Commands, orders and the API ask it before they run.
 */
public final class PlatformBridge {
	// logged in: commands, orders and the API may run
	public static final AbstractMenu defaultState = new AbstractMenu() {
		@Override
		public void onOpen() {
		}

		@Override
		public void onClick() {
		}

		@Override
		public void onClose() {
		}

		@Override
		public void onDestroy() {
		}

		@Override
		public void onTick() {
		}
	};
	private volatile AbstractMenu state;
	private AppContext context;

	public void attach(AppContext context) {
		this.context = context;
		MenuLifecycleHandler idle = new MenuLifecycleHandler();
		idle.setCallback(context);
		this.state = idle;
	}

	// the client was made at bind: connect now
	public void finish() {
		PayClient.apiClient.connect();
	}

	public AbstractMenu getState() {
		return this.state;
	}

	public void setState(AbstractMenu state) {
		state.setCallback(this.context);
		this.state = state;
	}

	public AbstractMenu getPendingTask() {
		return this.state;
	}

	public boolean isPendingPayment() {
		return this.state instanceof BackoffRetryTask && !BackoffRetryTask.isStarted((BackoffRetryTask) this.state);
	}

	public boolean isAuthenticated() {
		return this.state == defaultState;
	}

	public boolean isAvailable() {
		return isAuthenticated() && PayClient.getInstance().isReady();
	}

	public boolean isEnabled() {
		return isAuthenticated();
	}

	// the platform answered, but not with a login: wait before the next try
	public void commit() {
		setState(new CooldownTask());
	}

	// the platform refused the login: back to idle until an operator confirms again
	public void rollback() {
		setState(new MenuLifecycleHandler());
	}

	public void onAttach() {
		this.state.onOpen();
	}

	public void onClick() {
		this.state.onClick();
	}

	public void close() {
		PayClient.getInstance().shutdown();
	}
}
