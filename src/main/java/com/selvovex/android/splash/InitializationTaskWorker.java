package com.selvovex.android.splash;

/**
 * When driven by InitializationAsyncTask, initializingComponent runs on the thread creating the
 * task. The other callbacks run on the main thread.
 */
public interface InitializationTaskWorker {

	/**
	 * 开始初始化任务
	 */
	void startInitializationApplication();

	void addInitializationComponent(InitializationComponent component);

	/**
	 * 将转为下一个初始化
	 */
	void nextInitialization();

	/**
	 * 任务结束后
	 * 
	 * @param component
	 *            结束的控件
	 */
	void initializingComponentDone(InitializationComponent component);

	/**
	 * 全部任务结束后的动作
	 */
	void completedInitialization();
	/**
	 * 任务执行前
	 * @param component  将要执行的控件
	 */
	public void initializingComponent(InitializationComponent component);
}
