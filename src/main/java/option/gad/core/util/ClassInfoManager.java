/*
 * Singleton that hands out ClassInfo objects keyed by fully qualified class name, so each class's
 * reflective data is gathered once and reused while caching is on.
 */
package option.gad.core.util;

import java.util.HashMap;
import java.util.Map;

public class ClassInfoManager {
	protected static ClassInfoManager mInstance=new ClassInfoManager();
	protected boolean mCacheable=true;
	protected Map<String,ClassInfo> mStringKeyMap=new HashMap<String,ClassInfo>();

	protected ClassInfoManager(){}

	public static ClassInfoManager getInstance(){
		return mInstance;
	}

	public ClassInfo getClassInfo(Class<?> cls){
		ClassInfo classInfo=null;

		if (mCacheable){
			classInfo=mStringKeyMap.get(cls.getName());
		}

		if (classInfo == null){
			classInfo=new ClassInfo(cls);
			// With caching off, the lookup is skipped but the new instance still replaces the
			// stored one, so every call returns a fresh ClassInfo with empty caches.
			mStringKeyMap.put(classInfo.getType().getName(),classInfo);
		}

		return classInfo;
	}

	public ClassInfo getClassInfo(String fqcn){
		ClassInfo classInfo=null;

		if (mCacheable){
			classInfo=mStringKeyMap.get(fqcn);
		}

		if (classInfo == null){
			Class<?> cls=null;
			try {
				// A class that cannot be found leaves cls null, so nothing is stored and null is
				// returned.
				cls = Class.forName(fqcn);
			}catch(ClassNotFoundException cnfe){
			}

			if (cls != null){
				classInfo=new ClassInfo(cls);
				mStringKeyMap.put(fqcn,classInfo);
			}

		}

		return classInfo;
	}

	public void setCacheable(boolean cacheable){
		mCacheable=cacheable;
	}

}
