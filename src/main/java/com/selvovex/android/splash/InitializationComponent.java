package com.selvovex.android.splash;

/**
 * 初始化控件接口
 */
public interface InitializationComponent {

	/**
	 * 初始化
	 * 
	 * @return true 继续下一个， false 终结循环，不再继续
	 * @throws Exception
	 */
	public boolean performInitialization() throws Exception;
	/**
	 * 控件描述
	 * @return 控件描述 
	 */
	public String getDescription();
	/**
	 * 初始化错误处理
	 * @param ex 错误
	 */
	public void breakInitChain(Exception ex);
}
