/*
 * Lazily gathers and caches reflective data about one class. This covers its direct interfaces,
 * annotations across the superclass chain, its own constructors, declared methods and fields of
 * the class and every superclass, generic interface arguments, and classes bound to fields typed
 * by a type variable. Each kind loads on first request: a volatile flag is checked, the lock on
 * that kind's map or set is taken, and the results are copied into a CopyOnWriteArrayList handed
 * to callers. Lookups scan key lists, match a name against the Java or Reflectable name, and keep
 * the last match.
 */
package option.gad.core.util;

import com.kt.annotation.Reflectable;
import com.kt.util.StringUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClassInfo{
	private static final Log log=LogFactory.getLog(ClassInfo.class);

	//　元となったクラス
	private Class<?> type=null;

	/**　配列型 */
	private Class<?> arrayType = null;

	/**
	 * Filled by the first getSuperclass call; it stays null for Object, interfaces and primitives,
	 * so those recompute on every call.
	 */
	private Class<?> superclass=null;
	/**
	 * Ordered set that builds the interfaces list and also serves as the lock for loading it.
	 */
	private LinkedHashSet<Class<?>> interfaceSet=new LinkedHashSet<Class<?>>();
	/**
	 * Ordered set that drops equal annotations and also serves as the lock for loading them.
	 */
	private LinkedHashSet<Annotation> annotationSet=new LinkedHashSet<Annotation>();
	/**
	 * TypeInfo does not override equals or hashCode, so every put adds a new entry and get only
	 * finds the exact key object. Lookups therefore scan the key list and fetch with the stored
	 * key. This map is also the constructor-loading lock.
	 */
	private LinkedHashMap<TypeInfo,Constructor<?>> constructorMap=new LinkedHashMap<TypeInfo,Constructor<?>>();

	private LinkedHashMap<TypeInfo,Method> methodMap=new LinkedHashMap<TypeInfo,Method>();
	private LinkedHashMap<TypeInfo,Field> fieldMap=new LinkedHashMap<TypeInfo,Field>();
	private LinkedHashMap<TypeInfo,Class<?>> genericsClassMap=new LinkedHashMap<TypeInfo,Class<?>>();

	/**
	 * Lists returned directly to callers; each is filled once, under its lock, and this class does
	 * not change it afterwards.
	 */
	private CopyOnWriteArrayList<Class<?>> genericParameterTypes=new CopyOnWriteArrayList<Class<?>>();
	private CopyOnWriteArrayList<Class<?>> interfaces=new CopyOnWriteArrayList<Class<?>>();
	private CopyOnWriteArrayList<Annotation> annotations=new CopyOnWriteArrayList<Annotation>();
	private CopyOnWriteArrayList<TypeInfo> constructorKeys=new CopyOnWriteArrayList<TypeInfo>();
	private CopyOnWriteArrayList<Constructor<?>> constructors=new CopyOnWriteArrayList<Constructor<?>>();
	private CopyOnWriteArrayList<TypeInfo> methodKeys=new CopyOnWriteArrayList<TypeInfo>();
	private CopyOnWriteArrayList<Method> methods=new CopyOnWriteArrayList<Method>();
	private CopyOnWriteArrayList<TypeInfo> fieldKeys=new CopyOnWriteArrayList<TypeInfo>();
	private CopyOnWriteArrayList<Field> fields=new CopyOnWriteArrayList<Field>();
	private CopyOnWriteArrayList<TypeInfo> genericsClassKeys=new CopyOnWriteArrayList<TypeInfo>();
	private CopyOnWriteArrayList<Class<?>> genericsClasses=new CopyOnWriteArrayList<Class<?>>();

	/**
	 * Each flag is set only after its lists are filled. Because the flags are volatile, a reader
	 * that sees true also sees the filled lists, which lets the fast path skip the lock.
	 */
	private volatile boolean interfacesLoaded=false;
	private volatile boolean annotationsLoaded=false;
	private volatile boolean genericsClassesLoaded=false;
	private volatile boolean genericParameterTypesLoaded=false;
	private volatile boolean constructorsLoaded=false;
	private volatile boolean methodsLoaded=false;
	private volatile boolean fieldsLoaded=false;

	public ClassInfo(Class<?> t){
		this.type=t;
	}

	public Class<?> getType(){
		return type;
	}

	/**
	 * For String[].class this yields String.class; for a non-array type it stays null.
	 */
	public Class<?> getArrayType() {
		if (arrayType == null && type.isArray()) {
			arrayType = type.getComponentType();
		}

		return arrayType;
	}

	/**
	 * ジェネリクスパラメータの型を取得する
	 * Class<SomeObject implements GenericsClass<Integer>>
	 * の場合 [java.lang.Integer]が取得される
	 */
	public Collection<Class<?>> getGenericParameterTypes() {
		// Only type arguments of interfaces the class itself implements are read; arguments given
		// to the superclass, or to interfaces of superclasses, are not.
		if (!genericParameterTypesLoaded) {
			synchronized (genericParameterTypes) {
				if (!genericParameterTypesLoaded) {
					for (Type _interface:type.getGenericInterfaces()) {
						if (_interface instanceof ParameterizedType) {
							ParameterizedType p = (ParameterizedType) _interface;
							for (Type typeArgument:p.getActualTypeArguments()) {
								if (typeArgument instanceof WildcardType) {
									// Each argument is reduced to a Class in order: a wildcard to
									// its first upper bound, then a type variable to its first
									// bound, then a parameterized type to its raw type.
									// Comparable<? extends List<String>> gives List<String>, then
									// List.class; any other form becomes Object.class.
									typeArgument = ((WildcardType) typeArgument).getUpperBounds()[0];
								}
								if (typeArgument instanceof TypeVariable<?>) {
									typeArgument = ((TypeVariable<?>) typeArgument).getBounds()[0];
								}
								if (typeArgument instanceof ParameterizedType) {
									typeArgument = ((ParameterizedType) typeArgument).getRawType();
								}
								genericParameterTypes.add(typeArgument instanceof Class<?> ? (Class<?>) typeArgument : Object.class);
							}
						}
					}

					genericParameterTypesLoaded=true;
				}
			}
		}

		return genericParameterTypes;
	}

	public Class<?> getSuperclass(){
		if (superclass == null){
			superclass=type.getSuperclass();
		}
		return superclass;
	}

	public Collection<Class<?>> getInterfaces(){
		if (!interfacesLoaded){
			synchronized (interfaceSet){
				if (!interfacesLoaded){
					// Only interfaces the class itself declares, kept in declaration order.
					for (Class<?> c:type.getInterfaces()){
						interfaceSet.add(c);
					}

					interfaces.addAll(interfaceSet);
					interfacesLoaded=true;
				}
			}
		}
		return interfaces;
	}

	public Collection<Annotation> getAnnotations(){
		if (!annotationsLoaded){
			synchronized (annotationSet){
				if (!annotationsLoaded){
					// Superclass annotations come first because collectAnnotations recurses before
					// adding the class's own. An inherited annotation seen again on the subclass
					// is equal to the superclass's and is kept once.
					annotationSet.addAll(collectAnnotations(type));
					annotations.addAll(annotationSet);

					annotationsLoaded=true;
				}
			}
		}
		return annotations;
	}

	public Constructor<?> getConstructor(Class<?>... paramTypes){
		loadConstructors();

		Constructor<?> constructor=null;

		// All keys are scanned and the last match wins. A declared parameter type must be
		// assignable from the given one, so Integer.class matches a Number or Object parameter but
		// not int. A null entry matches any type, and passing no types matches only the
		// no-argument constructor.
		for (final TypeInfo typeInfo:constructorKeys){
			if (matchesSignature(typeInfo,"constructor",null,paramTypes)){
				constructor=constructorMap.get(typeInfo);
			}
		}

		return constructor;
	}

	public Collection<Constructor<?>> getConstructors(){
		loadConstructors();
		return constructors;
	}

	public Method getMethod(final String name,Class<?>... paramTypes){
		if (StringUtil.isEmpty(name)){return null;}

		loadMethods();

		Method method=null;

		// Keys list superclass methods before the class's own. When both declare a matching
		// method, the subclass's entry comes later and is returned. Private and static methods of
		// every superclass up to Object are included; interface default methods are not.
		for (final TypeInfo typeInfo:methodKeys){
			if (matchesSignature(typeInfo,"method",name,paramTypes)){
				method=methodMap.get(typeInfo);
			}
		}

		return method;
	}

	public Collection<Method> getMethods(){
		loadMethods();
		return methods;
	}

	public Field getField(final String name){
		if (StringUtil.isEmpty(name)){return null;}

		loadFields();

		Field field=null;

		// A field matches by its own name or its Reflectable name. A subclass field with the same
		// name as a superclass field comes later and wins.
		for (TypeInfo typeInfo:fieldKeys){
			if (matchesKey(typeInfo,"field",name)){
				field=getFieldMap().get(typeInfo);
			}
		}

		return field;
	}

	public Collection<Field> getFields(){
		loadFields();
		return fields;
	}

	public Class<?> getGenericsClass(String name){
		if (StringUtil.isEmpty(name)){return null;}

		loadGenericsClasses();

		Class<?> t=null;

		for (TypeInfo typeInfo:genericsClassKeys){
			// The name is that of a field, or its Reflectable name, whose declared type is a bare
			// type variable.
			if (matchesKey(typeInfo,"generics_class",name)){
				t=genericsClassMap.get(typeInfo);
			}
		}

		return t;
	}

	public Collection<Class<?>> getGenericsClasses(){
		loadGenericsClasses();
		return genericsClasses;
	}

	public boolean existConstructor(Class<?>... paramTypes){
		if (getConstructor(paramTypes) != null){
			return true;
		}
		return false;
	}

	public boolean existMethod(final String name,Class<?>... paramTypes){
		if (getMethod(name,paramTypes) != null){
			return true;
		}
		return false;
	}

	public boolean existField(String name){
		if (getField(name) != null){
			return true;
		}
		return false;
	}

	private LinkedHashMap<TypeInfo,Field> getFieldMap() {
		loadFields();
		return fieldMap;
	}

	private Set<Annotation> collectAnnotations(Class<?> t){
		LinkedHashSet<Annotation> annotations=new LinkedHashSet<Annotation>();

		if (t==null){return annotations;}

		if (t.getSuperclass() != null){
			annotations.addAll(collectAnnotations(t.getSuperclass()));
		}

		for (final Annotation a:t.getAnnotations()){
			annotations.add(a);
		}

		return annotations;
	}

	private void loadConstructors(){
		if (constructorsLoaded){return;}

		synchronized (constructorMap){
			if (constructorsLoaded){return;}

			constructorMap.putAll(collectConstructors(type));
			constructorKeys.addAll(constructorMap.keySet());
			constructors.addAll(constructorMap.values());
			constructorsLoaded=true;
		}

	}

	private void loadMethods(){
		if (methodsLoaded){return;}

		synchronized (methodMap){
			if (methodsLoaded){return;}

			methodMap.putAll(collectMethods(type));
			methodKeys.addAll(methodMap.keySet());
			methods.addAll(methodMap.values());

			methodsLoaded=true;
		}

	}

	private Map<TypeInfo,Method> collectMethods(Class<?> t){
		LinkedHashMap<TypeInfo,Method> methods=new LinkedHashMap<TypeInfo,Method>();

		if (t==null){return methods;}

		if (t.getSuperclass() != null){
			// Superclass entries are put first. A subclass method with the same signature is added
			// as a new entry rather than replacing the old one, because keys compare by identity.
			methods.putAll(collectMethods(t.getSuperclass()));
		}

		for (final Method method:t.getDeclaredMethods()){
			Reflectable reflectable=method.getAnnotation(Reflectable.class);

			String name=null;

			if (reflectable != null){
				name=reflectable.name();
			}

			// The key keeps both the Java name and the Reflectable name (null without the
			// annotation), so getMethod accepts either.
			methods.put(createTypeInfo("method",method.getName(),name,method.getParameterTypes()),method);
		}

		return methods;
	}

	private void loadFields(){
		if (fieldsLoaded){return;}

		synchronized (fieldMap){
			if (fieldsLoaded){return;}

			fieldMap.putAll(collectFields(type));
			fieldKeys.addAll(fieldMap.keySet());
			fields.addAll(fieldMap.values());

			fieldsLoaded=true;
		}

	}

	private Map<TypeInfo,Field> collectFields(Class<?> t){
		LinkedHashMap<TypeInfo,Field> fields=new LinkedHashMap<TypeInfo,Field>();

		if (t==null){return fields;}

		if (t.getSuperclass() != null){
			fields.putAll(collectFields(t.getSuperclass()));
		}

		for (final Field field:t.getDeclaredFields()){
			Reflectable reflectable=field.getAnnotation(Reflectable.class);

			String name=null;

			if (reflectable != null){
				name=reflectable.name();
			}

			fields.put(createTypeInfo("field",field.getName(),name),field);
		}

		return fields;
	}

	private void loadGenericsClasses(){
		if (genericsClassesLoaded){return;}

		// Fields load before this lock is taken, so collectGenericsClasses finds them already
		// loaded and does not need the field lock while this one is held.
		loadFields();

		synchronized (genericsClassMap){
			if (genericsClassesLoaded){return;}

			genericsClassMap.putAll(collectGenericsClasses(type));
			genericsClassKeys.addAll(genericsClassMap.keySet());
			genericsClasses.addAll(genericsClassMap.values());

			genericsClassesLoaded=true;
		}
	}

	private Map<TypeInfo,Class<?>> collectGenericsClasses(Class<?> t){
		LinkedHashMap<TypeInfo,Class<?>> genericsClassMap=new LinkedHashMap<TypeInfo,Class<?>>();

		if (t==null){return genericsClassMap;}

		for (final Entry<TypeInfo,Field> entry:getFieldMap().entrySet()){
			Field field=entry.getValue();
			Reflectable reflectable=field.getAnnotation(Reflectable.class);
			String name=null;

			if (reflectable != null){
				name=reflectable.name();
			}

			Type type=field.getGenericType();

			// Only fields typed by a bare variable such as T count; a List<T> or T[] field is
			// skipped. The variable is resolved down this class's superclass chain and maps to
			// null when no class in the chain binds it, as for a field of Base<T> described from
			// Base itself.
			if (type instanceof TypeVariable<?>){
				TypeVariable<?> tv=(TypeVariable<?>)type;
				genericsClassMap.put(createTypeInfo("generics_class",field.getName(),name),resolveTypeArgument(t,tv.getName()));
			}
		}

		return genericsClassMap;
	}

	private TypeInfo createTypeInfo(String type,String name,String reflectName,Class<?>... paramTypes) {
		TypeInfo typeInfo = new TypeInfo();

		typeInfo.type = type;
		typeInfo.name = name;
		typeInfo.reflectName = reflectName;
		typeInfo.paramTypes = paramTypes;

		return typeInfo;
	}

	private static boolean matchesKey(TypeInfo typeInfo,String type,String name) {
		final String _type=StringUtil.emptyToZeroString(type);
		final String _name=StringUtil.emptyToZeroString(name);

		final String _typeInfoType=StringUtil.emptyToZeroString(typeInfo.type);
		final String _typeInfoName=StringUtil.emptyToZeroString(typeInfo.name);
		final String _typeInfoReflectName=StringUtil.emptyToZeroString(typeInfo.reflectName);

		if (!_typeInfoType.equals(_type)){
			return false;
		}

		// Both sides pass through StringUtil.emptyToZeroString in the same way, so constructor
		// keys, whose names are null, match the null name that getConstructor passes.
		if (!_typeInfoName.equals(_name) && !_typeInfoReflectName.equals(_name)) {
			return false;
		}

		return true;
	}

	private boolean matchesSignature(TypeInfo ti,String type,String name,Class<?>[] paramTypes) {
		if (!matchesKey(ti, type, name)) {
			return false;
		}

		final Class<?>[] typeInfoParamTypes = ti.paramTypes;
		boolean paramTypesMatch = false;

		// Method and constructor keys always carry an array from getParameterTypes, so a caller
		// passing a null array never matches.
		if ((typeInfoParamTypes == null && paramTypes == null)) {
			paramTypesMatch = true;
		} else if (typeInfoParamTypes == null && paramTypes != null) {
			paramTypesMatch = false;
		} else if (typeInfoParamTypes != null && paramTypes == null) {
			paramTypesMatch = false;
		} else if (typeInfoParamTypes.length != paramTypes.length) {
			paramTypesMatch = false;
		} else if (typeInfoParamTypes.length == 0 && paramTypes.length == 0) {
			paramTypesMatch = true;
		} else {
			paramTypesMatch = true;

			for (int i = 0; i < typeInfoParamTypes.length; i++) {
				// A null entry acts as a wildcard: getMethod("set", (Class<?>) null) matches any
				// one-parameter method named set.
				if (typeInfoParamTypes[i] == null || paramTypes[i] == null) {
					continue;
				}

				// Declared Number with given Integer passes, declared Integer with given Number
				// fails, and a primitive only matches the same primitive.
				if (!typeInfoParamTypes[i].isAssignableFrom(paramTypes[i])) {
					paramTypesMatch = false;
					break;
				}
			}
		}

		if (!paramTypesMatch) {
			return false;
		}

		return true;
	}

	private Map<TypeInfo,Constructor<?>> collectConstructors(Class<?> c){
		LinkedHashMap<TypeInfo,Constructor<?>> constructorMap=new LinkedHashMap<TypeInfo,Constructor<?>>();

		if (c != null){
			// Only this class's declared constructors, private ones included, are collected;
			// superclass constructors never are.
			for(Constructor<?> constructor:c.getDeclaredConstructors()){
				constructorMap.put(createTypeInfo("constructor",null,null,constructor.getParameterTypes()),constructor);
			}
		}

		return constructorMap;
	}

	@SuppressWarnings("unchecked")
	private <T> Class<T> resolveTypeArgument(Class<?> startCls,String typeName) {
		if (startCls == null) {
			return null;
		}

		// Builds a stack from startCls up to, but not including, Object. The top is then the class
		// directly below Object, so the search starts there and moves down toward startCls.
		Stack<Class<?>> parentClasses = new Stack<Class<?>>();
		Class<?> parentTmp = startCls;

		while (parentTmp != Object.class) {
			parentClasses.push(parentTmp);
			parentTmp = parentTmp.getSuperclass();
		}

		return (Class<T>)resolveTypeArgumentFrom(parentClasses.pop(), typeName, parentClasses);
	}

	// Walks down the class hierarchy until the named type variable of the superclass is bound
	@SuppressWarnings("unchecked")
	private <T> Class<T> resolveTypeArgumentFrom(Class<?> target,String typeName,Stack<Class<?>> parentClasses) {
		if (target == null) {return null;}

		// At each step, the target's superclass is searched for a type parameter named typeName.
		// The target's generic superclass then supplies the argument at that position.
		Class<?> parentClass = target.getSuperclass();

		if (parentClass == null) {return null;}

		int idx = 0;
		boolean found = false;
		TypeVariable<?>[] typeParameterArray = parentClass.getTypeParameters();

		for (TypeVariable<?> t : typeParameterArray) {
			if (typeName.equals(t.getName())) {
				found = true;
				break;
			}

			idx++;
		}

		// Take Base<T> holding the field, Mid<U> extends Base<U>, and Leaf extends Mid<String>,
		// starting from Leaf. Base's superclass Object has no T, so Mid is popped. Base declares T
		// at index 0 and Mid passes the variable U, so the search continues with Leaf and the name
		// U. Leaf passes String.class for U, and that is returned.
		if (found) {
			ParameterizedType pt = (ParameterizedType)target.getGenericSuperclass();
			Type ti = pt.getActualTypeArguments()[idx];

			if (ti instanceof Class<?>) {
				return (Class<T>)ti;
			} else if (ti instanceof TypeVariable<?>) {
				TypeVariable<?> t = (TypeVariable<?>)ti;
				Class<?> nextTarget = parentClasses.isEmpty() ? null : parentClasses.pop();

				return (Class<T>)resolveTypeArgumentFrom(nextTarget,t.getName(),parentClasses);
			} else if (ti instanceof ParameterizedType) {
				ParameterizedType wpt = (ParameterizedType)ti;
				// A parameterized argument such as List<String> resolves to its raw List.class.
				return (Class<T>)wpt.getRawType();
			} else {
				throw new IllegalArgumentException("予期せぬ型 : " + ti.toString() + " (" + ti.getClass() + ")");
			}
		}

		// This superclass does not declare the name, so the search moves one class down. Once the
		// stack is empty, the call with a null target returns null.
		Class<?> nextTarget = parentClasses.isEmpty() ? null : parentClasses.pop();

		return (Class<T>)resolveTypeArgumentFrom(nextTarget, typeName, parentClasses);
	}

	/**
	 * Key holder whose type is one of the tags constructor, method, field or generics_class;
	 * reflectName holds the Reflectable name or null.
	 */
	private final class TypeInfo{
		public String type=null;
		public String name=null;
		public String reflectName=null;
		public Class<?>[] paramTypes=null;
	}
}
