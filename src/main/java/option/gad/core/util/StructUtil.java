package option.gad.core.util;

import com.kt.annotation.Reflectable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import option.gad.core.dxo.TypeConvertUtil;

/**
 * Struct에 대한 유틸리티 클래스입니다.
 * <p>
 * 
 * 클래스 필드와 문자열 배열, 맵, 값 목록 사이의 변환을 리플렉션으로 처리합니다.
 * Struct 클래스 필드와 Row 데이터의 데이터 타입은 변환 가능해야 합니다.
 */
public class StructUtil {
	// --------------------------------------------
	// Constructors
	// --------------------------------------------
	protected StructUtil() {
		
	}
	
	
	// --------------------------------------------
	// Methods
	// --------------------------------------------
	/**
	 * 입력받은 객체를 문자열화 한다.
	 * 
	 * @param vo	변환대상객체
	 * @return 문자열화 된 객체
	 */
	public static <E> String[] createStrings(final E vo) {
		return createStrings(vo, null);
	}
	
	
	/**
	 * 입력받은 객체를 문자열화 한다.
	 * 
	 * @param vo	변환대상객체
	 * @param ac	특정어노테이션
	 * @return 문자열화 된 객체
	 */
	public static <E, A extends Annotation> String[] createStrings(final E vo, Class<A> ac) {
		// items size
		int count = 0;
		// Counts only the fields that pass the annotation filter, in the same way as the fill
		// step, so the array has one slot per selected field.
		for (Field field : ReflectUtil.getFields(vo)) {
			
			if (ac != null) {
				if (field.getAnnotation(ac) == null) {
					continue;
				}
			}
			
			count++;
		}
		
		// Struct to string
		String[] result = new String[count];
		// Slots of fields whose value is null stay null.
		settingStructToStrings(vo, result, ac);
		
		return result;
	}
	
	
	/**
	 * 입력받은 객체를 문자열로 변환한다.
	 * 
	 * @param vo	변환대상객체
	 * @param result	결과 문자열 객체
	 */
	public static <E> void settingStructToStrings(final E vo, final String[] result) {
		settingStructToStrings(vo, result, null);
	}
	
	
	/**
	 * 입력받은 객체를 문자열로 변환한다.
	 * 
	 * @param vo	변환대상객체
	 * @param result	결과 문자열 객체
	 * @param ac	특정어노테이션
	 */
	public static <E, A extends Annotation> void settingStructToStrings(final E vo, final String[] result, Class<A> ac) {
		// vo instance
		Collection<Field> fields = ReflectUtil.getFields(vo.getClass());
		
		settingStructToStrings(vo, fields, result, ac);
	}
	
	
	/**
	 * 필드 값을 문자열로 변환하여 결과 배열에 순서대로 채운다.
	 * 
	 * @param vo
	 * @param fields
	 * @param result
	 * @param ac
	 */
	@SuppressWarnings("unchecked")
	protected static <A extends Annotation> void settingStructToStrings(final Object vo, Collection<Field> fields, final String[] result, Class<A> ac) {
		// One map is reused per field and cleared each time, so its single entry is always the
		// current field's value.
		Map<String, Object> rowMap = new LinkedHashMap<String, Object>();
		int i = 0;
		for (Field field : fields) {
			if (ac != null) {
				if (field.getAnnotation(ac) == null) {
					continue;
				}
			}
			
			rowMap.clear();
			if (settingStructToMap(vo, field, rowMap)) {
				result[i] = (String)TypeConvertUtil.convert(String.class, rowMap.values().iterator().next());
			}
			
			// The index advances even when the value is null, keeping slot i aligned with the i-th
			// selected field.
			i++;
		}
	}
	
	
	/**
	 * 입력받은 객체를 맵으로 변환한다.
	 * 
	 * @param vo	변환대상객체
	 * @return 맵으로 변환된 객체
	 */
	public static <E> Map<String, Object> createMap(final E vo) {
		return createMap(vo, null);
	}
	
	
	/**
	 * 입력받은 객체를 맵으로 변환한다.
	 * 
	 * @param vo	변환대상객체
	 * @param ac	특정어노테이션
	 * @return 맵으로 변환된 객체
	 */
	public static <E, A extends Annotation> Map<String, Object> createMap(final E vo, Class<A> ac) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		
		// Struct to map
		settingStructToMap(vo, result, ac);
		return result;
	}
	
	
	/**
	 * 입력받은 객체를 맵으로 변환한다.
	 * 
	 * @param vo	변환대상객체
	 * @param result	결과 객체
	 */
	public static <E> void settingStructToMap(final E vo, final Map<String, Object> result) {
		settingStructToMap(vo, result, null);
	}
	
	
	/**
	 * 입력받은 객체를 맵으로 변환한다.
	 * 
	 * @param vo	변환대상객체
	 * @param result	결과 객체
	 * @param ac	특정어노테이션
	 */
	public static <E, A extends Annotation> void settingStructToMap(final E vo, final Map<String, Object> result, Class<A> ac) {
		// vo instance
		Collection<Field> fields = ReflectUtil.getFields(vo.getClass());
		
		settingStructToMap(vo, fields, result, ac);
	}
	
	
	/**
	 * 
	 * @param vo
	 * @param fields
	 * @param values
	 * @param ac
	 */
	protected static <A extends Annotation> void settingStructToMap(final Object vo, Collection<Field> fields, final Map<String, Object> values, Class<A> ac) {
		for (Field field : fields) {
			
			if (ac != null) {
				if (field.getAnnotation(ac) == null) {
					continue;
				}
			}
			
			settingStructToMap(vo, field, values);
		}
	}
	
	
	/**
	 * 필드 값이 있으면 접두어를 제거한 필드명으로 맵에 넣는다.
	 * 
	 * @param vo
	 * @param field
	 * @param result
	 * @return 값을 넣은 경우 true
	 */
	protected static boolean settingStructToMap(final Object vo, Field field, final Map<String, Object> result) {
		Object fieldValue = ReflectUtil.getFieldValue(vo, field);
		if (fieldValue == null) {
			// 비어있는 값은 세팅하지 않게 한다.
			return false;
		}
		
		// The key is the field name with its prefix removed by NameUtil. Two fields that map to
		// the same key leave only the later value.
		result.put(NameUtil.removePrefix(field.getName()), fieldValue);
		return true;
	}
	
	
	/**
	 * 입력받은 객체해당클래스의 인스턴스를 생성하고 입력받은 데이터를 기반으로 객체를 세팅한다.
	 * <p>
	 * 
	 * 
	 * 생성자 유무와 리플렉션 데이터타입오류가 생길 수 있다.
	 * 
	 * @param vo	인스턴스 클래스
	 * @param row	인스턴스 값
	 * @return 입력받은 데이터가 세팅된 해당 클래스 인스턴스
	 */
	public static <E> E createStruct(final Class<E> vo, Object[] row) {
		return createStruct(vo, row, null);
	}
	
	
	/**
	 * 입력받은 객체해당클래스의 인스턴스를 생성하고 입력받은 데이터를 기반으로 객체를 세팅한다.
	 * <p>
	 * 
	 * 
	 * 생성자 유무와 리플렉션 데이터타입오류가 생길 수 있다.
	 * 
	 * @param vo	인스턴스 클래스
	 * @param row	인스턴스 값
	 * @param ac	특정어노테이션
	 * @return 입력받은 데이터가 세팅된 해당 클래스 인스턴스
	 */
	public static <E, A extends Annotation> E createStruct(final Class<E> vo, Object[] row, Class<A> ac) {
		// Arrays.asList makes a fixed view of row with no copy, and a null row throws
		// NullPointerException.
		List<Object> list = Arrays.asList(row);
		return createStruct(vo, list, ac);
	}
	
	
	/**
	 * 입력받은 객체해당클래스의 인스턴스를 생성하고 입력받은 데이터를 기반으로 객체를 세팅한다.
	 * <p>
	 * 
	 * 생성자 유무와 리플렉션 데이터타입오류가 생길 수 있다.
	 * 
	 * @param vo	인스턴스 클래스
	 * @param row	인스턴스 값
	 * @return 입력받은 데이터가 세팅된 해당 클래스 인스턴스
	 */
	public static <E, O> E createStruct(final Class<E> vo, Collection<O> row) {
		return createStruct(vo, row, null);
	}
	
	
	/**
	 * 입력받은 객체해당클래스의 인스턴스를 생성하고 입력받은 데이터를 기반으로 객체를 세팅한다.
	 * <p>
	 * 
	 * 생성자 유무와 리플렉션 데이터타입오류가 생길 수 있다.
	 * 
	 * @param vo	인스턴스 클래스
	 * @param row	인스턴스 값
	 * @param ac	특정어노테이션
	 * @return 입력받은 데이터가 세팅된 해당 클래스 인스턴스
	 */
	public static <E, O, A extends Annotation> E createStruct(final Class<E> vo, Collection<O> row, Class<A> ac) {
		ClassInfo classInfo = ClassInfoManager.getInstance().getClassInfo(vo);
		
		// The class needs a no-argument constructor. Otherwise newInstance yields null and
		// clearStruct throws NullPointerException.
		Object rowObj = ReflectUtil.newInstance(classInfo.getType());
		// Clearing first nulls the selected object fields, so values set by the constructor do not
		// survive for fields absent from the data. Primitive fields keep their values.
		clearStruct(rowObj, ac);
		settingObjectsToStruct(row, rowObj, ac);
		
		return (E)rowObj;
	}
	
	
	/**
	 * 입력받은 객체해당클래스의 인스턴스를 생성하고 입력받은 데이터기반으로 객체를 세팅한다.
	 * <p>
	 * 
	 * 생성자 유무와 리플렉션 데이터타입오류가 생길 수 있다.
	 * 
	 * @param row	변환을 위한 현재 필드 값
	 * @param result	결과 객체
	 */
	public static <E, O> void settingObjectsToStruct(Collection<O> row, final E result) {
		settingObjectsToStruct(row, result, null);
	}
	
	
	/**
	 * 입력받은 객체해당클래스의 인스턴스를 생성하고 입력받은 데이터 기반으로 객체를 세팅한다.
	 * <p>
	 * 
	 * 생성자 유무와 리플렉션 데이터타입오류가 생길 수 있다.
	 * 
	 * @param row	변환을 위한 현재 필드 값
	 * @param result	결과 객체
	 * @param ac	특정어노테이션
	 */
	public static <E, O, A extends Annotation> void settingObjectsToStruct(Collection<O> row, final E result, Class<A> ac) {
		// vo instance
		Collection<Field> fields = ReflectUtil.getFields(result.getClass());
		
		settingStringsToStruct(row, result, fields, ac);
	}
	
	
	/**
	 * 값 목록을 필드 순서대로 객체에 세팅한다.
	 * 
	 * @param row
	 * @param result
	 * @param fields
	 * @param ac
	 */
	protected static <E, O, A extends Annotation> void settingStringsToStruct(Collection<O> row, final E result, Collection<Field> fields, Class<A> ac) {
		// Values are matched to fields purely by position in ClassInfo field order. Extra values
		// are ignored, and too few values throw.
		final Iterator<O> iterator = row.iterator();
		for (Field field : fields) {
			
			if (ac != null) {
				if (field.getAnnotation(ac) == null) {
					continue;
				}
			}
			
			// 값이 모자라면 예외를 던진다.
			O rowObj;
			try {
				rowObj = iterator.next();
			} catch (NoSuchElementException e) {
				throw new RuntimeException("row not found. class[" + result.getClass().getName() + "] field[" + field.getName() + "]", e);
			}
			
			// A value that converts to null leaves the field unchanged.
			settingObjectToStruct(rowObj, result, field);
		}
	}
	
	
	/**
	 * 입력받은 객체 해당클래스의 인스턴스를 생성하고 입력받은 데이터 기반으로 객체를 세팅한다.
	 * <p>
	 * 
	 * 생성자 유무와 리플렉션 데이터 타입오류가 생길 수 있다.
	 * 
	 * @param vo	생성할 인스턴스 클래스
	 * @param values	생성할 인스턴스에 세팅할 값 리스트
	 * @return 입력받은 데이터가 세팅된 해당 클래스 인스턴스
	 */
	public static <E> E createStruct(final Class<E> vo, Map<String, Object> values) {
		return createStruct(vo, values, null);
	}
	
	
	/**
	 * 입력받은 객체 해당클래스의 인스턴스를 생성하고 입력받은 데이터 기반으로 객체를 세팅한다.
	 * <p>
	 * 
	 * 생성자 유무와 리플렉션 데이터 타입오류가 생길 수 있다.
	 * 
	 * @param vo	생성할 인스턴스 클래스
	 * @param values	생성할 인스턴스에 세팅할 값 리스트
	 * @param ac	특정어노테이션
	 * @return 입력받은 데이터가 세팅된 해당 클래스 인스턴스
	 */
	public static <E, A extends Annotation> E createStruct(final Class<E> vo, Map<String, Object> values, Class<A> ac) {
		ClassInfo classInfo = ClassInfoManager.getInstance().getClassInfo(vo);
		
		Object rowObj = ReflectUtil.newInstance(classInfo.getType());
		clearStruct(rowObj, ac);
		settingMapToStruct(values, rowObj, ac);
		
		return (E)rowObj;
	}
	
	
	/**
	 * 입력받은 데이터 기반으로 객체를 세팅한다.
	 * <p>
	 * 
	 * 생성자 유무와 리플렉션 데이터 타입오류가 생길 수 있다.
	 * 
	 * @param values	원천 데이터
	 * @param result	결과객체
	 */
	public static <E> void settingMapToStruct(Map<String, Object> values, final E result) {
		settingMapToStruct(values, result, null);
	}
	
	
	/**
	 * 입력받은 데이터 기반으로 객체를 세팅한다.
	 * <p>
	 * 
	 * 생성자 유무와 리플렉션 데이터 타입오류가 생길 수 있다.
	 * 
	 * @param values	원천 데이터
	 * @param result	결과객체
	 * @param ac	특정어노테이션
	 */
	public static <E, A extends Annotation> void settingMapToStruct(Map<String, Object> values, final E result, Class<A> ac) {
		// vo instance
		Collection<Field> fields = ReflectUtil.getFields(result.getClass());
		
		settingMapToStruct(values, result, fields, ac);
	}
	
	
	/**
	 * 맵의 키와 일치하는 필드를 찾아 값을 세팅한다.
	 * 
	 * @param values
	 * @param result
	 * @param fields
	 * @param ac
	 */
	protected static <E, A extends Annotation> void settingMapToStruct(Map<String, Object> values, final E result, Collection<Field> fields, Class<A> ac) {
		for (String key : values.keySet()) {
			// The field is looked up in this order: the exact key, the key with the 'm' prefix,
			// the key with the '_' prefix, and then a field whose Reflectable name equals the key.
			Field field = ReflectUtil.getField(result, key);
			if (field == null) {
				// prefix(m) + key 로 필드를 찾는다.
				field = ReflectUtil.getField(result, NameUtil.addPrefix(key, 'm'));
			}
			if (field == null) {
				// precfix(_) 를 처리하도록 함.
				field = ReflectUtil.getField(result, NameUtil.addPrefix(key, '_'));
			}
			
			if (field == null) {
				// 필드의 어노테이션을 검사하여 해당값을 가져온다.
				for (Field currField : fields) {
					Reflectable reflectable = currField.getAnnotation(Reflectable.class);
					if (reflectable != null && key.equals(reflectable.name())) {
						// 어노테이션과 key 가 일치함.
						field = currField;
						break;
					}
				}
			}
			
			if (field != null) {
				// The annotation filter is applied after the lookup, so a matched field without
				// the annotation is skipped, not searched further.
				if (ac != null) {
					if (field.getAnnotation(ac) == null) {
						continue;
					}
				}
				
				settingObjectToStruct(values.get(key), result, field);
			}
		}
	}
	
	
	/**
	 * 값을 필드 타입으로 변환하여 객체에 세팅한다.
	 * 
	 * @param value
	 * @param vo
	 * @param field
	 * @return 세팅에 성공한 경우 true
	 */
	protected static <E> boolean settingObjectToStruct(Object value, final E vo, Field field) {
		// 입력값과 일치하는 필드가 있는 경우 입력값을 확정적으로 처리하기 위한 값 변환처리를 한다.
		Class<?> dataType = null;	// ex) java.lang.String
		Type gtype = field.getGenericType();
		// For a field declared as a type variable, the concrete class's generic binding is used,
		// falling back to the erased type.
		if (gtype instanceof TypeVariable) {
			// 클래스명이 아닌 E(generic type)으로 표현되는 경우.
			ClassInfo objClassInfo = ClassInfoManager.getInstance().getClassInfo(vo.getClass());
			dataType = objClassInfo.getGenericsClass(field.getName());
			if (dataType == null) {
				dataType = field.getType();
			}
		} else {
			dataType = field.getType();
		}
		
		Object obj = TypeConvertUtil.convert(dataType, value);
		// When the conversion yields null, the field is not touched and false is returned.
		if (obj == null) {
			return false;
		}
		
		return ReflectUtil.setFieldValue(vo, field, obj);
	}
	
	
	/**
	 * Struct 객체을 struct.clear() 수행처럼 초기화한다.
	 * 
	 * @param rowObj	대상객체
	 * @param ac	특정어노테이션
	 */
	public static <E, A extends Annotation> void clearStruct(final E rowObj, Class<A> ac) {
		// vo instance
		Collection<Field> fields = ReflectUtil.getFields(rowObj.getClass());
		
		clearStruct(rowObj, fields, ac);
	}
	
	
	/**
	 * Struct 객체을 struct.clear() 수행처럼 초기화한다.
	 * 
	 * @param obj	대상객체
	 * @param fields	대상객체의 필드들
	 * @param ac	특정어노테이션
	 */
	public static <E, A extends Annotation> void clearStruct(final E obj, Collection<Field> fields, Class<A> ac) {
		for (Field field : fields) {
			
			if (ac != null) {
				if (field.getAnnotation(ac) == null) {
					continue;
				}
			}
			
			// setFieldValue skips null for primitive fields, so they keep their current values.
			ReflectUtil.setFieldValue(obj, field, null);
		}
	}
	
}
