/*
 * Drives annotation-based auto-configuration. runAutoConfig finds classes marked XEnableAutoConfig
 * and filters them. It registers each one, with any ActiveProperties configuration object, and
 * then invokes its bean methods. The two loops put every configuration object and auto-config
 * instance in the registry before any bean method runs. Bean methods returning an IXModule type
 * that carries XPhase are recorded per phase in lifeCycle. runLifeCycle later starts them phase by
 * phase and returns the last started module that is an XCloseWaiter, or the default waiter.
 */
package com.ai.aif.csf.configure.auto;

import com.ai.aif.csf.configure.NSSetting;
import com.ai.aif.csf.configure.XVersion;
import com.ai.aif.csf.configure.auto.annotation.ActiveProperties;
import com.ai.aif.csf.configure.auto.annotation.XBean;
import com.ai.aif.csf.configure.auto.annotation.XEnableAutoConfig;
import com.ai.aif.csf.configure.auto.annotation.XPhase;
import com.ai.aif.csf.configure.auto.annotation.XTagsBean;
import com.ai.aif.csf.configure.auto.bean.AutoTags;
import com.ai.aif.csf.configure.auto.bean.BeanRegistry;
import com.ai.aif.csf.configure.auto.condition.ConditionActive;
import com.ai.aif.csf.configure.auto.constant.XPhaseType;
import com.ai.aif.csf.configure.auto.filter.AutoConfigClassFilter;
import com.ai.aif.csf.configure.auto.info.TextUiInfo;
import com.ai.aif.csf.configure.auto.info.WelcomeInfo;
import com.ai.aif.csf.configure.auto.module.IXModule;
import com.ai.aif.csf.configure.auto.module.XCloseWaiter;
import com.ai.aif.csf.configure.auto.spi.XAutoConfigFinder;
import com.ai.aif.csf.configure.auto.spi.XClassFactories;
import com.ai.aif.csf.configure.factory.XConfig;
import com.ai.aif.csf.configure.utils.Strings;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Title: AutoConfigure.java Description: 自动配置主类 
 * 自动配置的配置顺序：1、根据配置项创建配置对象；2、创建自动配置对象；3、根据创建对象逐级根据依赖注入类型调用自动配置方法，创建bean
 */
public class AutoConfigure {
	private static final transient Logger LOGGER = LoggerFactory.getLogger(AutoConfigure.class);
	private AutoConfigureRegistry autoRegistry;
	/**
	 * Set by runAutoConfig and replaced on each call.
	 */
	List<Class<?>> autoConfigClasses;
	/**
	 * Maps each phase to its module types, each with an optional tag. autoBeanConfig fills it and
	 * runLifeCycle walks it.
	 */
	private Map<XPhaseType, Map<Class<? extends IXModule>, String>> lifeCycle = new HashMap<XPhaseType, Map<Class<? extends IXModule>, String>>();
	/**
	 * Returned by runLifeCycle unless a started module is itself an XCloseWaiter, which then
	 * replaces it.
	 */
	private XCloseWaiter waiter = new XCloseWaiter.DefaultCloseWaiter();

	public AutoConfigure(AutoConfigureRegistry autoRegistry) {
		this.autoRegistry = autoRegistry;
	}

	public void runAutoConfig() {
		XAutoConfigFinder xAutoClass = XClassFactories.getXClass(XAutoConfigFinder.class);
		// Candidates come from the XAutoConfigFinder SPI, keyed by the XEnableAutoConfig
		// annotation's class name, and AutoConfigClassFilter narrows them.
		autoConfigClasses = new AutoConfigClassFilter()
				.doFilter(xAutoClass.getTypeClass(XEnableAutoConfig.class.getName()));
		for(Class<?> autoConfigClass : autoConfigClasses){
			doRegistry(autoConfigClass);
		}
		// The second pass starts only after the first loop has registered every class.
		for(Class<?> autoConfigClass : autoConfigClasses){
			autoBeanConfig(autoConfigClass);
		}
	}
	/**
	 * Description: 注册自动配置对象 
	 * @param autoConfigClass
	 */
	public AutoConfigure doRegistry(final Class<?> autoConfigClass) {
		Class<?> popClazz = null;
		ActiveProperties annotationProperties = autoConfigClass.getAnnotation(ActiveProperties.class);
		if (annotationProperties != null) {
			Object property = null;
			// 有配置类的先进行自动配置
			popClazz = annotationProperties.value();
			String ns = annotationProperties.ns();
			// A blank ns builds the configuration object directly; otherwise it is built under an
			// NSSetting for that namespace.
			if (Strings.isBlank(ns)) {
				property = XConfig.get(popClazz);
			} else {
				// 使用命名空间创建配置对象
				try {
					property = XConfig.getWithSetting(popClazz, new NSSetting(ns));
				} catch (Exception e) {
					// A failure is only logged, and property stays null but is still registered
					// under popClazz.
					if (LOGGER.isErrorEnabled()) {
						LOGGER.error("初始化配置{}失败,原因:{}", popClazz.getName(), e.getMessage());
					}
				}
			}
			// 注册配置类
			this.autoRegistry.registry(popClazz, property);
		}
		// The auto-config class is instantiated only when its activation condition passes. A null
		// from InstanceFactory is passed to the registry as is.
		if (ConditionActive.Factory.isActive(autoConfigClass)) {
			// 实例化自动配置类
			this.autoRegistry.registry(autoConfigClass, InstanceFactory.newInstance(autoConfigClass));
			if (LOGGER.isTraceEnabled()) {
				LOGGER.trace("成功注册自动配置类{},关联配置对象{}", autoConfigClass.getName(),
						popClazz != null ? popClazz.getName() : "空");
			}
			//发现bean的tag生成其在autoRegistry中进行注册
			Method[] methods = autoConfigClass.getDeclaredMethods();
			// For each method annotated with XTagsBean, the AutoTags generator is created through
			// its no-arg constructor and registered under its own class. A failure is logged and
			// skipped.
			for (Method method : methods) {
				XTagsBean tagsBean = method.getAnnotation(XTagsBean.class);
				if (tagsBean != null) {
					Class<? extends AutoTags> autoTagsClass = tagsBean.value();
					try {
						autoRegistry.registry(autoTagsClass, autoTagsClass.newInstance());
					} catch (Exception e) {
						if (LOGGER.isErrorEnabled())
						{
							LOGGER.error("注册BeanTag生成器[{}]失败", autoTagsClass.getName());
						}
					}
				}
			}
		}
		// Returning this lets autoConfigSingle chain startModule onto the same instance.
		return this;
	}

	/**
	 * Description: 执行bean的自动配置 
	 * @param autoConfigClass
	 */
	public Map<Class<? extends IXModule>, String> autoBeanConfig(Class<?> autoConfigClass) {
		Map<Class<? extends IXModule>, String> findModules = new HashMap<Class<? extends IXModule>, String>(16);
		// With no registered instance, such as a class whose condition was inactive in doRegistry,
		// no bean method runs and an empty map is returned.
		Object obj = autoRegistry.getBean(autoConfigClass);
		if (obj == null) {
			return findModules;
		}
		Method[] methods = autoConfigClass.getDeclaredMethods();
		for (Method method : methods) {
			// BeanRegistry.Factory.build returns null for methods it does not accept, and only
			// accepted methods are invoked.
			BeanRegistry moduleRegistry = BeanRegistry.Factory.build(method, autoRegistry);
			if (moduleRegistry != null) {
				try {
					Class<?> returnType = method.getReturnType();
					// The bean is registered under the method's declared return type, not under
					// its runtime class.
					Object bean = method.invoke(obj);// TODO 没有考虑构造方法参数和方法参数的注入
					// 注册消费者类型到注册中心
					moduleRegistry.registry(returnType, bean);
					// 注册模块
					if (IXModule.class.isAssignableFrom(returnType)) {
						// Only IXModule return types annotated with XPhase join the lifecycle;
						// other beans are only registered.
						XPhase phase = returnType.getAnnotation(XPhase.class);
						if (phase != null) {
							XPhaseType hPhase = phase.value();
							Map<Class<? extends IXModule>, String> phaseList = this.lifeCycle.get(hPhase);
							if (phaseList == null) {
								phaseList = new HashMap<Class<? extends IXModule>, String>(16);
								this.lifeCycle.put(hPhase, phaseList);
							}
							XBean hubxBean = method.getAnnotation(XBean.class);
							String tag = hubxBean != null ? hubxBean.value() : null;
							// Keyed by return type, so if two methods in one phase return the same
							// module type, only one tag survives. The tag is the XBean value, or
							// null without XBean.
							phaseList.put((Class<IXModule>) returnType, tag);
							findModules.put((Class<IXModule>) returnType, tag);
						}
					}
				} catch (Exception e) {
					// A failure is logged for this method and the loop moves on to the next
					// method.
					LOGGER.error("自动配置类[{}]，方法[{}]执行异常，原因:{}", new Object[] { autoConfigClass.getName(), method.getName(), e });
				}
			}
		}
		return findModules;
	}
	
	/**
	 * 执行所需执行的模块
	 * @return XCloseWaiter 用来表示所有的模块执行都不同要关闭系统，只有外部有任务需要关闭系统的时候才会执行关闭任务。
	 */
	public XCloseWaiter runLifeCycle(){
		if (LOGGER.isDebugEnabled())
		{
			LOGGER.debug("自动配置完成，开始执行生命周期！");
		}
		// Collects the name of every started module across all phases; its rendering is logged
		// once at the end.
		TextUiInfo textInfo = new TextUiInfo("XModules");
		// Phases run in XPhaseType declaration order, and phases with no recorded modules are
		// skipped.
		for (XPhaseType phase : XPhaseType.values()) {
			Map<Class<? extends IXModule>, String> lifePhaseClass = this.lifeCycle.get(phase);
			if (lifePhaseClass != null) {
				if (LOGGER.isErrorEnabled())
				{
					LOGGER.error("开始执行生命周期:{}............................", phase.name());
				}
				Thread curThread = Thread.currentThread();
				String oldName = curThread.getName();
				// For example, a thread named "main" runs phase TEST as "main-TEST".
				curThread.setName(String.format(XVersion.THREAD_NAME_FORMATER, oldName, phase.name()));
				textInfo.setSuffix(phase.name());
				startModule(lifePhaseClass, textInfo);
				// A module failure surfaces as a RuntimeException from XModuleStarter and leaves
				// runLifeCycle before this line runs.
				curThread.setName(oldName);
				if (LOGGER.isErrorEnabled())
				{
					LOGGER.error("完成执行生命周期:{}............................", phase.name());
				}
				
			}
		}
		LOGGER.error("本次启动模块:\n{}",textInfo.rendering());
		return waiter;
	}
	/**
	 * 开始执行每个模块
	 * @param modules
	 */
	public void startModule(Map<Class<? extends IXModule>, String> modules,WelcomeInfo welcomeInfo){
		for (Map.Entry<Class<? extends IXModule>, String> clazzEntry : modules.entrySet()) {
			IXModule module = null;
			// A non-blank tag selects the tagged bean; a null or blank tag uses the untagged
			// lookup.
			if(Strings.isNotBlank(clazzEntry.getValue())){
				module = autoRegistry.getBean(clazzEntry.getKey(),clazzEntry.getValue());
			}else{
				module = autoRegistry.getBean(clazzEntry.getKey());
			}
			// A null lookup result is shown under its module type, and XModuleStarter skips it.
			welcomeInfo.begin((module != null ? module.getClass() : clazzEntry.getKey()).getName());
			XModuleStarter.start(module);
			welcomeInfo.end();
			// A later XCloseWaiter module overwrites an earlier one, so runLifeCycle returns the
			// last one started.
			if(module instanceof XCloseWaiter){
				waiter = (XCloseWaiter) module;
			}
		}
	}
	/**
	 * 专门给平台运行提供的方法
	 * @param autoConfigClass 
	 */
	public void autoConfigSingle(Class<?> autoConfigClass){
		// Registers one class, builds its beans and starts its modules directly, without phase
		// ordering. Only bean methods whose module type carries XPhase are started.
		doRegistry(autoConfigClass).startModule(autoBeanConfig(autoConfigClass),new WelcomeInfo.DefaultWelcomeInfo());
	}
}
