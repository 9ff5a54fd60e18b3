package talnonix.com.ylalipay;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * ClassName:AliPayActivityClassUtil<br>
 * PackageName:talnonix.com.ylalipay<br>
 *
 */
public class AliPayActivityClassUtil {

	/**
	 * 获取类名称
	 * @param name
	 * @return Class
	 * @throws ClassNotFoundException
	 */
	public Class getClassName(String name) throws ClassNotFoundException {
		return Class.forName(name);
	}
	
	/**
	 * 获取真实类
	 * @param name
	 * @return Class
	 */
	public Class getCustomClass(String name) {
		Class clazz = null;
		try {
			clazz = getClassName(name);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return clazz;
	}
	
	/**
	 * 执行利用反射的方法
	 * @param methodName 指定方法名
	 * @param className 指定类名
	 * @param paramCls 方法中的参数类型
	 * @param paramValue 传入的参数
	 * @return Object 返回值
	 * @throws NoSuchMethodException 
	 * @throws IllegalAccessException 
	 * @throws InstantiationException 
	 * @throws InvocationTargetException 
	 */
	public Object invokeMethod(String methodName, String className, Class[] paramCls, Object... paramValue)
            throws NoSuchMethodException, IllegalAccessException, InstantiationException, InvocationTargetException {
        // This is null for an unknown class, and the next line then throws NullPointerException,
        // which only the general Exception catch below handles.
        Class tempClass = getCustomClass(className);
        // Finds only methods declared on this class itself, not inherited ones.
        Method method = tempClass.getDeclaredMethod(methodName, paramCls);
        method.setAccessible(true);
        // Builds a fresh instance on every call, so the class needs a no-argument constructor,
        // even when the target method is static.
        return method.invoke(tempClass.newInstance(), paramValue);
	}
	
	/**
	 * 执行利用反射的方法
	 * @param methodName 指定方法名
	 * @param className 指定类名
	 * @param paramCls 方法中的参数类型
	 * @param paramValue 传入的参数
	 * @return Object 返回值
	 */
	public Object invokeCustomMethod(String methodName, String className, Class[] paramCls, Object... paramValue) {
		Object o = null;
		try {
			o = invokeMethod(methodName, className, paramCls, paramValue);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null both on any failure and for void or null-returning methods.
		return o;
	}
	
	
	
}
