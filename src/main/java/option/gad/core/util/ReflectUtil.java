package option.gad.core.util;

import com.kt.annotation.Reflectable;
import com.kt.util.StringUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reflect에 대한 유틸리티 클래스입니다.
 */
public class ReflectUtil {
	// --------------------------------------------
	// Constant
	// --------------------------------------------
	private static final Log log = LogFactory.getLog(ReflectUtil.class);
	
	
	
	// --------------------------------------------
	// Constructors
	// --------------------------------------------
	protected ReflectUtil() {
		
	}
	
	
	
	// --------------------------------------------
	// Methods
	// --------------------------------------------
	/**
	 * 입력받은 클래스를 참조하여 인스턴스를 생성한다.
	 * 
	 * 입력받은 생성자 파라메터에 따라 생성자를 호출한다.
	 * 
	 * @param className	클래스명
	 * @param args		파라메터 인자
	 * @return 생성한 인스턴스
	 */
	@SuppressWarnings("unchecked")
	public static <T> T newInstance(final String className, final Object... args) {
		// An unknown class name throws IllegalStateException from getClass, outside the catch
		// below.
		return (T)newInstance(getClass(className), args);
	}
	
	
	/**
	 * 입력받은 클래스를 참조하여 인스턴스를 생성한다.
	 * 
	 * 입력받은 생성자 파라메터에 따라 생성자를 호출한다.
	 * 
	 * @param clazz	클래스
	 * @param args	파라메터 인자
	 * @return 생성한 인스턴스
	 */
	@SuppressWarnings("unchecked")
	public static <T> T newInstance(final Class<T> clazz, final Object... args) {
		// Any failure, including a missing constructor, is logged at info level and returns null
		// instead of throwing.
		Object result = null;
		try {
			// Constructor
			Constructor<T> constructor = (Constructor<T>) getConstructor(clazz, getParameterTypes(args));
			
			// Access setting
			if (!constructor.isAccessible()) {
				// Lets private and protected constructors be called.
				constructor.setAccessible(true);
			}
			
			// Instance
			result = constructor.newInstance(args);
			
		} catch (Exception e) {
			log.info(new StringBuilder().append("class name[").append(clazz.getName()).append("]").toString(), e);
		}
		
		return (T)result;
	}
	
	
	/**
	 * 입력받은 이름의 메소드를 호출한다.
	 * 
	 * 파라메터에 따른 메소드를 찾아서 호출한다.
	 * 
	 * @param className	클래스명
	 * @param name		메소드명
	 * @param args		파라메터 인자
	 * @return 결과 객체
	 */
	public static Object invokeMethod(final String className, final String name, final Object... args) {
		return invokeMethod(getClass(className), name, args);
	}
	
	
	/**
	 * 입력받은 이름의 메소드를 호출한다.
	 * 
	 * 파라메터에 따른 메소드를 찾아서 호출한다.
	 * 
	 * @param clazz	클래스
	 * @param name	메소드명
	 * @param args	파라메터 인자
	 * @return 결과객체
	 */
	public static Object invokeMethod(final Class<?> clazz, final String name, final Object... args) {
		// Method
		Method method = getMethod(clazz, name, getParameterTypes(args));
		// A missing method is only logged, and the call below then returns null.
		if (method == null) {
			log.info(new StringBuilder().append("The method '").append(name).append("' not found in ").append(clazz.getName()).append(".").toString());
		}
		
		// Call
		return invokeMethod(clazz, method, args);
	}
	
	
	/**
	 * 입력받은 이름의 메소드를 호출한다.
	 * 
	 * 파라메터에 따른 메소드를 찾아서 호출한다.
	 * 
	 * @param obj  객체
	 * @param name 메소드명
	 * @param args 파라메터 인자
	 * @return 결과객체
	 */
	public static Object invokeMethod(final Object obj, final String name, final Object... args) {
		// Method
		Method method = getMethod(obj, name, getParameterTypes(args));
		if (method == null) {
			log.info(new StringBuilder().append("The method '").append(name).append("' not found in '").append(obj.getClass().getName()).append("'.").toString());
		}
		
		// Call
		return invokeMethod(obj, method, args);
	}
	
	
	/**
	 * 입력받은 메소드를 호출한다.
	 * 
	 * @param obj    객체
	 * @param method 메소드명
	 * @param args   파라메터 인자
	 * @return 결과객체
	 */
	public static Object invokeMethod(final Object obj, final Method method, final Object... args) {
		// args
		if (obj == null) return null;
		// Neither obj nor method may be null, even for a static method, or null is returned
		// without invoking.
		if (method == null) return null;
		
		// Call
		Object result = null;
		try {
			// Access setting
			if (!method.isAccessible()) {
				method.setAccessible(true);
			}
			
			// invoke
			result = method.invoke(obj, args);
			
		} catch (Exception e) {
			// Exceptions thrown by the method arrive wrapped in InvocationTargetException. Both
			// are logged and give null, which cannot be told apart from a method that returns
			// null.
			log.info("", e);
		}
		
		return result;
	}
	
	
	/**
	 * 입력받은 필드명의 값을 설정한다.
	 * 
	 * @param clazz 대상 클래스
	 * @param name  필드명
	 * @param value 설정할 값 객체
	 * @return 결과코드(성공시 true, 실패시 false)
	 */
	public static boolean setFieldValue(final Class<?> clazz, final String name, final Object value) {
		// A null receiver means only static fields can be set. An instance field fails and returns
		// false.
		return setFieldValue(null, getField(clazz, name), value);
	}
	
	
	/**
	 * 입력받은 필드명의 값을 설정한다.
	 * 
	 * @param obj   객체
	 * @param name  필드명
	 * @param value 설정할 값 객체
	 * @return 결과코드(성공시 true, 실패시 false)
	 */
	public static boolean setFieldValue(final Object obj, final String name, final Object value) {
		if (obj == null) {
			return false;
		}
		return setFieldValue(obj, getField(obj, name), value);
	}
	
	
	/**
	 * 입력받은 필드명의 값을 설정한다.
	 * 
	 * @param obj   객체
	 * @param field 객체의 필드
	 * @param value 설정할 값 객체
	 * @return 결과코드(성공시 true, 실패시 false)
	 */
	public static boolean setFieldValue(final Object obj, final Field field, final Object value) {
		if (field == null) return false;
		
		// Set
		boolean result = false;
		try {
			// Primitive 타입에 대한 null 처리
			if (field.getType().isPrimitive() && value == null) {
				// Primitive 타입에는 null 을 설정하지 않는다.
				
			} else {
				// Access setting
				if (!field.isAccessible()) {
					field.setAccessible(true);
				}
				
				// setting
				field.set(obj, value);
				result = true;
			}
			
		} catch (Exception e) {
			log.info("", e);
		}
		
		return result;
	}
	
	
	/**
	 * 객체의 값을 받는다.
	 * 
	 * @param clazz 대상 클래스
	 * @param name  객체의 필드명
	 * @return 필드의 값을 가진 객체
	 */
	public static Object getFieldValue(final Class<?> clazz, final String name) {
		// A null receiver works only for static fields. An instance field is logged and null is
		// returned.
		return getFieldValue(null, getField(clazz, name));
	}
	
	
	/**
	 * 객체의 값을 받는다.
	 * 
	 * @param obj  객체
	 * @param name 객체의 필드명
	 * @return 필드의 값을 가진 객체
	 */
	public static Object getFieldValue(final Object obj, final String name) {
		if (obj == null) {
			return null;
		}
		return getFieldValue(obj, getField(obj, name));
	}
	
	
	/**
	 * 객체의 값을 받는다.
	 * 
	 * @param obj   객체
	 * @param field 객체의 필드
	 * @return 필드의 값을 가진 객체
	 */
	public static Object getFieldValue(final Object obj, final Field field) {
		if (field == null) return null;
		
		Object result = null;
		try {
			// Access setting
			if (!field.isAccessible()) {
				field.setAccessible(true);
			}
			// Primitive field values come back boxed.
			result = field.get(obj);
		} catch (Exception e) {
			log.info("", e);
		}
		
		return result;
	}
	
	
	/**
	 * 입력받은 클래스명에 따른 클래스타입을 반환한다.
	 * <p>
	 * 
	 * 대상클래스명 체크
	 * 
	 * @param className	클래스명
	 * @return 클래스 타입
	 */
	public static Class<?> getClass(final String className) {
		// args
		if (className == null) {
			return null;
		}
		
		// Class Info
		ClassInfo classInfo = ClassInfoManager.getInstance().getClassInfo(className);
		if (classInfo == null) {
			// Unlike a null name, an unknown name throws rather than returning null.
			throw new IllegalStateException(new StringBuilder().append(className).append(" not found.").toString());
		}
		
		// Class type
		return classInfo.getType();
	}
	
	
	/**
	 * 입력받은 클래스와 입력된 파라메터에 일치하는 생성자를 반환한다.
	 * 
	 * @param clazz			클래스 타입
	 * @param parameterTypes	생성자의 파라메터 타입
	 * @return 생성자 객체
	 */
	public static Constructor<?> getConstructor(final Class<?> clazz, Class<?>... parameterTypes) {
		// args
		if (clazz == null) {
			return null;
		}
		
		// Class Info
		ClassInfo classInfo = ClassInfoManager.getInstance().getClassInfo(clazz);
		if (classInfo == null) {
			throw new IllegalStateException(clazz + " not found.");
		}
		
		// Constructor
		Constructor<?> constructor = classInfo.getConstructor(parameterTypes);
		if (constructor == null) {
			// A missing constructor throws. newInstance catches this and turns it into a null
			// result.
			throw new IllegalStateException(clazz + "'s constructor not found.");
		}
		
		return constructor;
	}
	
	
	/**
	 * 입력받은 메소드명과 입력된 파라메터가 일치하는 메소드를 반환한다.
	 * 
	 * @param obj			객체
	 * @param name			메소드명
	 * @param parameterTypes	메소드의 파라메터 타입
	 * @return 메소드 객체
	 */
	public static Method getMethod(final Object obj, final String name, Class<?>... parameterTypes) {
		if (obj == null) return null;
		
		return getMethod(obj.getClass(), name, parameterTypes);
	}
	
	
	/**
	 * 입력받은 메소드명과 입력된 파라메터가 일치하는 메소드를 반환한다.
	 * 
	 * 검색순서는 ClassInfo 을 참조한다.
	 * 
	 * @param clazz			클래스 타입
	 * @param name			메소드명
	 * @param parameterTypes	메소드의 파라메터 타입 
	 * @return 메소드 객체
	 */
	public static Method getMethod(final Class<?> clazz, final String name, Class<?>... parameterTypes) {
		// args
		if (clazz == null) {
			return null;
		}
		if (name == null) {
			return null;
		}
		
		Method method = null;
		ClassInfo classInfo = ClassInfoManager.getInstance().getClassInfo(clazz);
		// The ClassInfo is used without a null check here, unlike getClass and getConstructor.
		method = classInfo.getMethod(name, parameterTypes);
		
		return method;
	}
	
	
	/**
	 * 입력받은 객체가 가지고 있는 메소드들을 반환한다.
	 * 
	 * @param obj 객체
	 * @return 메소드 객체들의 컬렉션
	 */
	public static Collection<Method> getMethods(final Object obj) {
		if (obj == null) {
			return null;
		}
		return ClassInfoManager.getInstance().getClassInfo(obj.getClass()).getMethods();
	}
	
	
	/**
	 * 입력받은 클래스타입의 메소드들을 반환한다.
	 * 
	 * @param clazz 클래스 타입
	 * @return 메소드 객체들의 컬렉션
	 */
	public static Collection<Method> getMethods(final Class<?> clazz) {
		if (clazz == null) {
			return null;
		}
		return ClassInfoManager.getInstance().getClassInfo(clazz).getMethods();
	}
	
	
	/**
	 * 입력받은 객체가 가지고 있는 이름과 일치하는 필드를 반환한다.
	 * 
	 * 검색순서는 ClassInfo 을 참조한다.
	 * 
	 * @param obj  객체
	 * @param name 필드명
	 * @return 필드 객체
	 */
	public static Field getField(final Object obj, final String name) {
		if (obj == null) return null;
		
		return getField(obj.getClass(), name);
	}
	
	
	/**
	 * 입력받은 클래스타입의 이름과 일치하는 필드를 반환한다.
	 * 
	 * 검색순서는 ClassInfo 을 참조한다.
	 * 
	 * @param clazz 클래스 타입
	 * @param name  필드명
	 * @return 필드 객체
	 */
	public static Field getField(final Class<?> clazz, final String name) {
		// args
		if (clazz == null) {
			return null;
		}
		// Null and empty names both return null without a lookup.
		if (StringUtil.isEmpty(name)) {
			return null;
		}
		
		Field field = null;
		ClassInfo classInfo = ClassInfoManager.getInstance().getClassInfo(clazz);
		field = classInfo.getField(name);
		
		return field;
	}
	
	
	/**
	 * 입력받은 객체가 가지고 있는 필드들을 반환한다.
	 * 
	 * @param obj 객체
	 * @return 필드 객체들의 컬렉션
	 */
	public static Collection<Field> getFields(final Object obj) {
		// A null obj throws NullPointerException; there is no null guard here.
		return ClassInfoManager.getInstance().getClassInfo(obj.getClass()).getFields();
	}
	
	
	/**
	 * 입력받은 클래스타입의 필드들을 반환한다.
	 * 
	 * @param clazz 클래스 타입
	 * @return 필드 객체들의 컬렉션
	 */
	public static Collection<Field> getFields(final Class<?> clazz) {
		return ClassInfoManager.getInstance().getClassInfo(clazz).getFields();
	}
	
	
	/**
	 * 입력받은 파라메터와 일치하는 생성자가 실제 존재하는지 검사한다.
	 * 
	 * @param clazz			클래스 타입
	 * @param parameterTypes	생성자의 파라메터 타입 
	 * @return 생성자 존재 여부
	 */
	public static boolean existConstructor(final Class<?> clazz, Class<?>... parameterTypes) {
		return ClassInfoManager.getInstance().getClassInfo(clazz).existConstructor(parameterTypes);
	}
	
	
	/**
	 * 입력받은 메소드명과 파라메터와 일치하는 메소드가 실제 존재하는지 검사한다.
	 * 
	 * @param clazz			클래스 타입
	 * @param name			메소드명
	 * @param parameterTypes	메소드의 파라메터 타입
	 * @return 메소드의 존재 여부
	 */
	public static boolean existMethod(final Class<?> clazz, final String name, Class<?>... parameterTypes) {
		return ClassInfoManager.getInstance().getClassInfo(clazz).existMethod(name, parameterTypes);
	}
	
	
	/**
	 * 입력받은 필드명과 일치하는 필드가 실제 존재하는지 검사한다.
	 * 
	 * @param clazz 클래스 타입
	 * @param name  필드명
	 * @return 필드의 존재 여부
	 */
	public static boolean existField(final Class<?> clazz, final String name) {
		return ClassInfoManager.getInstance().getClassInfo(clazz).existField(name);
	}
	
	
	/**
	 * 입력받은 파라메터 객체들의 클래스 타입을 반환한다.
	 * 
	 * @param args 메소드의 파라메터 객체들
	 * @return 파라메터 객체들의 클래스 (null 인 파라메터는 null)
	 */
	public static Class<?>[] getParameterTypes(final Object... args) {
		// A null args array gives null, not an empty array.
		if (args == null) return null;
		Class<?>[] classes = new Class[args.length];
		for (int i = 0; i < args.length; i++) {
			// For example, args (1, null, "a") give {Integer.class, null, String.class}, so a
			// parameter declared as int or Object is not named here.
			if (args[i] != null) classes[i] = args[i].getClass();
		}
		
		return classes;
	}
	
	
	/**
	 * 객체의 generic정보에 따른 클래스정보를 반환한다.
	 * 
	 * @param obj 객체
	 * @return generic field의 클래스 정보들
	 */
	public static Collection<Class<?>> getGenericParameterClasses(Object obj) {
		return getGenericParameterClasses(obj.getClass());
	}
	
	
	/**
	 * 클래스 타입의 generic정보에 따른 클래스정보를 반환한다.
	 * 
	 * @param clazz 클래스 타입
	 * @return generic field의 클래스 정보들
	 */
	public static Collection<Class<?>> getGenericParameterClasses(Class<?> clazz) {
		if (clazz == null) {
			return null;
		}
		return ClassInfoManager.getInstance().getClassInfo(clazz).getGenericParameterTypes();
	}
	
	
	/**
	 * 클래스의 간략 클래스명을 반환한다.
	 * 
	 * @param clazz 클래스 타입
	 * @return 해당 클래스의 간략명
	 */
	public static String getSimpleClassName(Class<?> clazz) {
		Reflectable reflectable = clazz.getAnnotation(Reflectable.class);
		
		String result = null;
		if (reflectable != null) {
			// A non-empty Reflectable name wins; otherwise the simple class name is used.
			result = reflectable.name();
		}
		
		if (StringUtil.isEmpty(result)) {
			result = clazz.getSimpleName();
		}
		
		return result;
	}
	
}
