package com.selvovex.android.splash;

import android.os.Bundle;
import android.util.Log;

import com.selvovex.android.activity.SelvovexActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

/**
 * Splash界面初始基类，这个类基本上是模板性质，只要提供各个组件的
 * 异步任务即可进行连续初始化化工作。组成结构如下： InitializationComponent ：顾名思意，初始化组成类，
 * 想要实现的初始化请实现本类的对应接口 InitializationTaskWorker : 工作人员类，负责各个InitializationComponent
 * 的连贯工作，如初始化之前下一个的执行，完成通知等 InitializationAsyncTask : 任务执行类，
 * 主要提供异步初始化功能，不阻塞主UI线程 SelvovexInitializationComponent : 本基类中的固定实现的空壳类，有需要的可以自行通过覆盖其中方法进行完善
 * 
 * 基本顺序执行说明： startInitializationApplication(); -> 执行第一个初始化组件 executeTask(InitializationComponent
 * component); -> 执行InitializationAsyncTask executor(); -> 执行InitializationComponent中的 performInitialization()，返回true后，自动执行nextInitialization()
 * nextInitialization(); -> 在主线程执行下一个初始化 不断执行此过程，直到所有的工作完成后，调用completedInitialization()
 */
public class SelvovexSplashActivity extends SelvovexActivity implements
		InitializationTaskWorker {

	/**
	 * 执行初始化任务的线程池
	 */
	public Executor executor = Executors.newScheduledThreadPool(Runtime.getRuntime()
			.availableProcessors());

	private List<InitializationComponent> components = new ArrayList<InitializationComponent>();
	/**
	 * Components run one at a time in the order they were added. Index points at the one now
	 * running.
	 */
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		index = 0;
		// Runs after the field initializer, so an overridden getExecutor replaces the default pool
		// before any task is submitted.
		executor = getExecutor();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A running task still finishes; the pool's idle threads end with the screen.
		if (executor instanceof ExecutorService) {
			((ExecutorService) executor).shutdown();
		}
	}

	/**
	 * 子类可覆盖以提供其他线程池
	 * 
	 * @return 执行初始化任务的线程池
	 */
	protected Executor getExecutor() {
		return executor;
	}

	/**
	 * 开始初始化任务
	 */
	@Override
	public final void startInitializationApplication() {
		// With no components there is nothing to wait for, so initialization is complete at once.
		if (components.isEmpty()) {
			completedInitialization();
			return;
		}

		// Only one task is submitted here. The next starts from nextInitialization on the main
		// thread, so pool size gives no parallelism.
		executeTask(components.get(index));
	}

	@Override
	public void addInitializationComponent(InitializationComponent component) {
		components.add(component);
	}

	@Override
	public void nextInitialization() {
		// After the last component finishes, completedInitialization is called once.
		++index;

		if (index < components.size()) {
			Log.d("selvoVex", "init next task : " + index);
			executeTask(components.get(index));
		} else {
			completedInitialization();
		}
	}

	@Override
	public void initializingComponent(InitializationComponent component) {
		// empty
	}

	/**
	 * 任务结束
	 * 
	 * @param component
	 */
	@Override
	public void initializingComponentDone(InitializationComponent component) {
		// empty
	}

	@Override
	public void completedInitialization() {
		// empty
	}

	private void executeTask(InitializationComponent component) {
		executor.execute(new InitializationAsyncTask(component, this));
	}

	/**
	 * Base 实现，请根据实际情况进行覆盖操作
	 */
	public abstract class SelvovexInitializationComponent implements
			InitializationComponent {
		@Override
		public String getDescription() {
			return "初始化控件";
		}

		/**
		 * The chain stops here because nextInitialization is never called after an exception.
		 */
		@Override
		public void breakInitChain(Exception ex) {
			ex.printStackTrace();
			Logger.getLogger("selvoVex").error(
					getDescription(), ex);
		}
	}

}
