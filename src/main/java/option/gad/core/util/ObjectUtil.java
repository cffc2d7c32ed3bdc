package option.gad.core.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Object에 대한 유틸리티 클래스입니다.
 */
public class ObjectUtil {
	// --------------------------------------------
	// Constant
	// --------------------------------------------
	private static final Log log = LogFactory.getLog(ObjectUtil.class);
	
	
	
	// --------------------------------------------
	// Constructors
	// --------------------------------------------
	protected ObjectUtil() {
		
	}
	
	
	// --------------------------------------------
	// Public Methods
	// --------------------------------------------
	/**
	 * 입력받은 인스턴스의 클래스가 ascii 범위의 기본 타입인지를 검사한다.
	 * 
	 * @param obj 검사대상 인스턴스
	 * @return 기본 타입인 경우 참, 그렇지 않은 경우 거짓
	 */
	public static boolean isLangType(final Object obj) {
		// A null obj throws NullPointerException here, while the Class overload returns false for
		// null.
		return isLangType(obj.getClass());
	}
	
	
	/**
	 * 입력받은 클래스가 ascii 범위의 기본 타입인지를 검사한다.
	 * 
	 * @param clazz 검사대상 클래스
	 * @return 기본 타입인 경우 참, 그렇지 않은 경우 거짓
	 */
	public static boolean isLangType(final Class<?> clazz) {
		if (clazz == null) {
			return false;
		}
		
		// Type
		boolean result = false;
		
		// Only these types count: short, char and their wrappers return false, and every enum type
		// returns true.
		if (clazz == boolean.class) result = true;
		else if (clazz == byte.class) result = true;
		else if (clazz == int.class) result = true;
		else if (clazz == long.class) result = true;
		else if (clazz == float.class) result = true;
		else if (clazz == double.class) result = true;
		else if (Boolean.class.isAssignableFrom(clazz)) result = true;
		else if (Byte.class.isAssignableFrom(clazz)) result = true;
		else if (Integer.class.isAssignableFrom(clazz)) result = true;
		else if (Long.class.isAssignableFrom(clazz)) result = true;
		else if (Float.class.isAssignableFrom(clazz)) result = true;
		else if (Double.class.isAssignableFrom(clazz)) result = true;
		else if (String.class.isAssignableFrom(clazz)) result = true;
		else if (clazz.isEnum()) result = true;
		
		return result;
	}
	
	
	/**
	 * 입력받은 객체를 얕게 복사하여 새로운 객체를 생성한다.
	 * 
	 * @param obj	대상객체
	 * @return 대상객체와 값을 가진 새로운 객체
	 */
	@SuppressWarnings("unchecked")
	public static <T> T shallowCopy(T obj) {
		// Needs a no-argument constructor. If creation fails, newInstance logs and returns null,
		// every field copy is then skipped, and null is returned.
		Object result = ReflectUtil.newInstance(obj.getClass());
		shallowCopy(obj, result);
		
		return (T)result;
	}
	
	
	/**
	 * 대상객체의 필드값을 타겟객체에 복사한다.
	 * <p>
	 * 
	 * 복사 중 발생한 예외는 무시한다.
	 * 
	 * @param source	대상객체
	 * @param target	타겟객체
	 */
	public static <T> void shallowCopy(T source, T target) {
		for (Field field : ReflectUtil.getFields(source)) {
			try {
				// The field is looked up by name on the target, so source and target may be
				// different classes. A name missing on the target, or a null value for a primitive
				// field, is skipped without error.
				ReflectUtil.setFieldValue(target, ReflectUtil.getField(target, field.getName()), ReflectUtil.getFieldValue(source, field));
			} catch (Exception e) {
				;
			}
		}
	}
	
	
	/**
	 * Collection 내용을 다른 Instance로 복사한다.
	 * 
	 * @param collection	원천 Collection
	 * @return 결과가 채워진 Collection
	 */
	public static <T> Collection<T> shallowCopy(Collection<T> collection) {
		// The collection's own class must have a no-argument constructor. Elements are copied one
		// level deep into the new instance, in iteration order.
		return shallowCopy(collection, ReflectUtil.newInstance(collection.getClass()));
	}
	
	
	/**
	 * Collection 내용을 다른 Instance로 복사한다.
	 * 
	 * @param collection	원천 Collection
	 * @param target		결과 Collection
	 * @return 결과가 채워진 Collection
	 */
	@SuppressWarnings("unchecked")
	public static <T> Collection<T> shallowCopy(Collection<T> collection, Collection<T> target) {
		Object result;
		for (Object source : collection) {
			// Each element is created from its own runtime class, so subclasses keep their type. A
			// null element throws NullPointerException.
			result = ReflectUtil.newInstance(source.getClass());
			shallowCopy(source, result);
			
			target.add((T)result);
		}
		
		return target;
	}
	
	
	/**
	 * 원본 array 내용을 target array에 복사한다.
	 * 
	 * @param source	원본 array
	 * @param target	결과 array
	 */
	@SuppressWarnings("unchecked")
	public static <T> void shallowCopy(T[] source, T[] target) {
		// The target must be at least as long as the source, or ArrayIndexOutOfBoundsException is
		// thrown partway through. Target slots past the source length are left untouched.
		int i = 0;
		Object result;
		for (Object obj : source) {
			result = ReflectUtil.newInstance(obj.getClass());
			shallowCopy(obj, result);
			
			target[i++] = (T)result;
		}
	}
	
	
	/**
	 * 입력받은 객체를 깊게 복사하여 새로운 객체를 생성한다.
	 * 
	 * Exception 발생시 null 객체로 생성되는데 원인을 파악하기 위해서는 로그를 확인해 볼 필요가 있다.
	 * 
	 * @param obj	깊은 복사를 할 객체
	 * @return 객체를 깊은 복사한 새로운 객체
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Serializable> T deepCopy(T obj) {
		// Every object reachable from obj must be Serializable for the copy to succeed.
		if (obj == null) return null;
		
		// Deep copy
		Serializable out = null;
		try {
			// Write
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			ObjectOutputStream oo = new ObjectOutputStream(buf);
			oo.writeObject(obj);
			
			// Read
			ByteArrayInputStream bais = new ByteArrayInputStream(buf.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bais);
			// Any failure, such as NotSerializableException, leaves out as null and is logged only
			// at debug level, so a null result may hide an error.
			out = (Serializable)ois.readObject();
		} catch (Exception e) {
			// Ignore
			log.debug("", e);
		}
		
		return (T)out;
	}
	
	
	/**
	 * 입력받은 객체를 문자열로 변환하여 반환한다.
	 * 
	 * @param obj	문자열로 변환할 객체
	 * @return 		문자열화 된 객체
	 */
	public static String toString(Object obj) {
		if (obj == null) return "null";
		
		// Only the field values are appended, without field names.
		ToStringBuilder builder = new ToStringBuilder(obj);
		Collection<Field> fields = ReflectUtil.getFields(obj);
		for (Field field : fields) {
			builder.append(ReflectUtil.getFieldValue(obj, field));
		}
		
		return builder.toString();
	}
	
	
	/**
	 * 입력받은 객체를 문자열로 변환하여 반환한다.
	 * 
	 * @param obj	문자열로 변환할 객체
	 * @return 		문자열화 된 객체(배열)
	 */
	public static String[] toStringArray(Object obj) {
		// Null field values are skipped, so positions do not follow field order. Three fields with
		// a null middle one give a two-element array.
		List<String> list = new ArrayList<String>();
		Collection<Field> fields = ReflectUtil.getFields(obj);
		for (Field field : fields) {
			Object fieldObj = ReflectUtil.getFieldValue(obj, field);
			if (fieldObj != null) {
				list.add(fieldObj.toString());
			}
		}
		
		return list.toArray(new String[list.size()]);
	}
	
	
	/**
	 * 두 객체의 내용의 일치 여부를 확인한다.
	 * 
	 * @param a	비교 대상 객체
	 * @param b	비교 대상 객체
	 * @return 객체의 일치 여부
	 */
	public static boolean equals(final Object a, final Object b) {
		// ex) a(null), b(null) -> true
		if (a == null && b == null) return true;
		
		// ex) a(O), b(null) -> false
		if (a != null && b == null) return false;
		
		// ex) a(null), b(O) -> false
		if (a == null && b != null) return false;
		
		// ex) a(O), b(O)
		return a.equals(b);
	}
	
	
	/**
	 * Class Field를 이용하여 입력받은 두 객체의 값이 일치하는지 검사한다.
	 * <p>
	 * 
	 * Null에 대한 검사를 Field 단위로 끊어 두 객체간 일치여부검사를 한다.
	 * <pre>
	 * 1) 대상 필드 a와 타겟 필드 b
	 * 	a=null,b=null		day_of_week, comp_cd
	 * 		equals(a, b) => true
	 * 2) 대상 필드 a와 타겟 필드 b
	 * 	a=null,b=value		day_of_week, comp_cd
	 * 		equals(a, b) => false
	 * 3) 대상 필드 a와 타겟 필드 b
	 * 	a=value,b=null		day_of_week, comp_cd
	 * 		equals(a, b) => false
	 * 4) 대상 필드 a와 타겟 필드 b
	 * 	a=value,b=value		day_of_week, comp_cd
	 * 		a.equals(b)
	 * </pre>
	 * 
	 * 
	 * @param obj		대상객체
	 * @param compObj	타겟객체
	 * @return 두 객체의 값의 일치 여부
	 */
	public static boolean equalFields(Object obj, Object compObj) {
		// Fields come from obj only, and compObj is read by the same names. A field that compObj
		// lacks reads as null, and the two values are compared with equals, not deeply.
		Collection<Field> fields = ReflectUtil.getFields(obj);
		for (Field field : fields) {
			String fieldName = field.getName();
			
			// Get Value
			Object a = ReflectUtil.getFieldValue(obj, fieldName);
			Object b = ReflectUtil.getFieldValue(compObj, fieldName);
			
			// a, b each filed equals
			if (a == null && b == null) {
				continue;
				// equals
			} else if (a == null && b != null) {
				return false;
				
			} else if (a != null && b == null) {
				return false;
				
			} else {
				// 비교
				boolean result = a.equals(b);
				// not equals
				if (!result) {
					return false;
				}
			}
		}
		
		// all fields equal
		return true;
		
	} // end public static boolean equalFields(Object obj, Object compObj)
	
}
