package adrian.util.wx.pay.ylwxpay;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 获取类对象工具类
 */
public class WxPayActivityClassUtil
{
    /**
     * 根据String值获取类对象
     * @param className 类名
     * @return 类对象
     * @throws ClassNotFoundException
     */
	public Class getClassName(String className) throws ClassNotFoundException
	{
		return Class.forName(className);
	}
	
	/**
     * 获取类对象简化，
     * 找不到类时返回null
     * @param className 类名
     * @return 类对象
     */
    public Class getCustomClass(String className)
    {
    	// Returns null instead of throwing when the class cannot be found.
    	Class cls = null;
    	try
		{
			cls = getClassName(className);
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
			cls = null;
		}
		return cls;
    }
	
	/**
	 * 在新建的类实例上调用方法
	 * @param methodName 方法名
	 * @param className 类名
	 * @param args 参数列表
	 * @param objects 参数对象
	 * @return 方法的返回值
	 * @throws NoSuchMethodException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws InvocationTargetException
	 */
	public Object invokeMethod(String methodName,String className, Class[] args, Object... objects)
			throws NoSuchMethodException, IllegalAccessException,
			InstantiationException, InvocationTargetException
	{
		Class tempClass = getCustomClass(className);
		// getDeclaredMethod only finds methods declared on this class itself, not inherited ones;
		// setAccessible lets private ones be called.
		Method tempMethod = tempClass.getDeclaredMethod(methodName, args);
		tempMethod.setAccessible(true);
		// Each call builds a fresh instance through the no-argument constructor, so no state
		// carries over between calls.
		return tempMethod.invoke(tempClass.newInstance(), objects);
	}
	
	/**
	 * 调用类方法简化，出错时返回null
	 * @param methodName 方法名
	 * @param className 类名
	 * @param args 参数列表
	 * @param objects 参数对象
	 * @return 方法的返回值
	 */
	public Object invokeCustomMethod(String methodName,String className, Class[] args, Object... objects)
	{
		// Every exception is printed and swallowed, so a null result can also mean the method
		// itself returned null or is void.
		try
		{
			return invokeMethod(methodName, className, args, objects);
		}
		catch (NoSuchMethodException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
		}
		catch (InvocationTargetException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
