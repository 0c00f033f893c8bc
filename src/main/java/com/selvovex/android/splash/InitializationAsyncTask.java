/*
 * Runs one initialization component on the executor's thread and posts the outcome to the main
 * thread. The worker hears of the start during construction, then of the end and of the move to
 * the next component.
 */
package com.selvovex.android.splash;

import android.os.Handler;
import android.os.Looper;

public class InitializationAsyncTask implements Runnable {

	private InitializationComponent component;

	private Handler handler;

	private InitializationTaskWorker worker;

	public InitializationAsyncTask(InitializationComponent component,
			InitializationTaskWorker worker) {
		this.component = component;
		// Bound to the main looper, so every callback runs on the UI thread whichever thread
		// builds the task.
		this.handler = new Handler(Looper.getMainLooper());
		this.worker = worker;

		// 执行前
		worker.initializingComponent(component);
	}

	@Override
	public void run() {
		executor();
	}

	private void executor() {
		try {
			// Both posts share one handler, so done arrives before next. False posts only done,
			// which ends the chain. An exception posts only the component's breakInitChain.
			if (component.performInitialization()) {
				// 结束后
				initializingComponentDone();
				// 完成后->下一个
				nextInitialization();
			} else {
				// 结束后
				initializingComponentDone();
			}
		} catch (Exception ex) {
			// 异常
			breakInitChain(ex);
		}
	}

	private void breakInitChain(final Exception ex) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// 异常
				component.breakInitChain(ex);
			}
		});
	}

	private void nextInitialization() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// 完成后->下一个
				worker.nextInitialization();
			}
		});
	}

	private void initializingComponentDone() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// 结束后
				worker.initializingComponentDone(component);
			}
		});
	}
}
