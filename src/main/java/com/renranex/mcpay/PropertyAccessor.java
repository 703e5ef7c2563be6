/*
 * Wraps one annotated field or method of a target object so it can be read and written by
 * reflection. collectProperties walks the target's class, superclasses and interfaces, and makes
 * one accessor for each member that carries DataAnnotation, ConfigAnnotation or FieldAnnotation.
 * The first two get a DelegatingAccessor as info, and the last keeps the annotation itself.
 * getValue and setValue go through the method when there is one, otherwise through the field.
 */
package com.renranex.mcpay;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class PropertyAccessor {
	private Method accessorMethod;
	private Field accessorField;
	private DelegatingAccessor info;
	private FieldAnnotation annotation;
	private Method cachedGetter;
	
	public PropertyAccessor(DelegatingAccessor field, FieldAnnotation annotation, Field accessorField, Method accessorMethod) {
		this.info = field;
		this.accessorMethod = accessorMethod;
		this.accessorField = accessorField;
		// Members found through DataAnnotation or ConfigAnnotation go through makeAccessible,
		// which rejects final fields. FieldAnnotation members are opened without that check.
		if (this.accessorField != null) {
			if (annotation == null) {
				makeAccessible(this.accessorField);
			} else {
				setAccessibleField(accessorField);
			}
		}
		this.annotation = annotation;
	}
	
	public Object getValue(Object target) {
		try {
			if (this.accessorMethod != null) {
				// The getter is a public no-argument method whose name is a decoded prefix plus
				// the accessor name without its first character. It is looked up once and kept in
				// cachedGetter.
				if (this.cachedGetter == null) {
					this.cachedGetter =
							this.accessorMethod.getDeclaringClass().getMethod(ImageOutputStreamAdapter.decryptString("") + this.accessorMethod.getName().substring(1), new Class<?>[0]);
				}
				return this.cachedGetter.invoke(target, new Object[0]);
			} else {
				return this.accessorField.get(target);
			}
		} catch (SecurityException | IllegalArgumentException | InvocationTargetException | IllegalAccessException exception) {
			throw new ReflectionException(exception);
		} catch (NoSuchMethodException exception) {
			// No matching getter: fall back to the field named after the accessor method
			String name = this.accessorMethod.getName();
			// The first three characters are dropped and the fourth is lowercased, so setAmount
			// maps to amount. The field must be declared on the accessor's own class. A missing
			// field gives null, and a final field throws ReflectionException from makeAccessible.
			name = Character.toLowerCase(name.charAt(3)) + name.substring(4);
			Object value = null;
			try {
				Field field = this.accessorMethod.getDeclaringClass().getDeclaredField(name);
				if (field != null) {
					makeAccessible(field);
					value = field.get(target);
				}
			} catch (NoSuchFieldException | IllegalAccessException e2) {}
			return value;
		}
	}
	
	public void setValue(Object target, Object value) {
		try {
			if (this.accessorMethod != null) {
				this.accessorMethod.invoke(target, new Object[] { value });
			} else {
				this.accessorField.set(target, value);
			}
		} catch (IllegalAccessException | IllegalArgumentException exception) {
			throw new ReflectionException(describeFailure(this.accessorMethod, exception));
		} catch (InvocationTargetException exception) {
			// A ReflectionException raised inside the setter is passed on unchanged rather than
			// wrapped again.
			if (exception.getTargetException() instanceof ReflectionException) {
				throw (ReflectionException) exception.getTargetException();
			}
			throw new ReflectionException(describeFailure(this.accessorMethod, exception));
		}
	}
	
	public boolean hasMarker(Field field) {
		// Returns true when the wrapped member carries ConfigAnnotation; the method is checked
		// when present, otherwise the field.
		if (this.accessorMethod != null) {
			if (this.accessorMethod.getAnnotation(ConfigAnnotation.class) != null) {
				return true;
			}
			return false;
		} else {
			if (this.accessorField.getAnnotation(ConfigAnnotation.class) != null) {
				return true;
			}
			return false;
		}
	}
	
	public boolean hasValue() {
		// This needs info, which only DataAnnotation and ConfigAnnotation members have.
		if (getInfo().getValue() != null) {
			return true;
		}
		return false;
	}
	
	private static String describeFailure(Method method, Exception exception) {
		return StringDecoder.decodeString("") + method + ImageOutputStreamAdapter
				.decryptString("") + exception.getMessage();
	}
	
	private static void makeAccessible(Field field) {
		// Final fields are refused with a ReflectionException whose message includes the declaring
		// class and the field name.
		if (Modifier.isFinal(field.getModifiers())) {
			throw new ReflectionException(StringDecoder.decodeString("") + field
					.getDeclaringClass()
					.getName() + ImageOutputStreamAdapter.decryptString("") + field.getName() + StringDecoder
					.decodeString(""));
		}
		setAccessibleField(field);
	}
	
	private static void setAccessibleField(Field accessorField) {
		accessorField.setAccessible(true);
	}
	
	public DelegatingAccessor getInfo() {
		return this.info;
	}
	
	public DataAnnotation getDataAnnotation() {
		return this.info.getDataAnnotation();
	}
	
	public static List collectProperties(Object target) {
		List<PropertyAccessor> list = DecodeHelperD.newList();
		// Supertypes come in visit order, so a class's own members are listed before those of its
		// superclasses.
		Iterator supers = getSupertypes(target.getClass()).iterator();
		while (supers.hasNext()) {
			Class<?> clazz = (Class<?>) supers.next();
			Field[] fields = clazz.getDeclaredFields();
			for (int length = fields.length, m = 0; m < length; m++) {
				Field fld = fields[m];
				// Each member yields at most one accessor. DataAnnotation takes precedence over
				// ConfigAnnotation, which takes precedence over FieldAnnotation.
				Annotation cdao = fld.getAnnotation(DataAnnotation.class);
				FieldAnnotation bfa = fld.getAnnotation(FieldAnnotation.class);
				Annotation cfa = fld.getAnnotation(ConfigAnnotation.class);
				if (cdao != null) {
					list.add(
							new PropertyAccessor(new DelegatingAccessor((DataAnnotation) cdao), null, fld, (Method) null));
				} else if (cfa != null) {
					list.add(
							new PropertyAccessor(new DelegatingAccessor((ConfigAnnotation) cfa), null, fld, (Method) null));
				} else if (bfa != null) {
					list.add(new PropertyAccessor(null, (FieldAnnotation) bfa, fld, (Method) null));
				}
			}
			// Within each class, fields are listed before methods.
			Method[] methods = clazz.getDeclaredMethods();
			for (int length = methods.length, n = 0; n < length; n++) {
				Method meth = methods[n];
				// Every declared method is opened before the annotation checks, whether or not it
				// is annotated.
				meth.setAccessible(true);
				Annotation cdao = meth.getAnnotation(DataAnnotation.class);
				FieldAnnotation bfa = meth.getAnnotation(FieldAnnotation.class);
				Annotation cfa = meth.getAnnotation(ConfigAnnotation.class);
				if (cdao != null) {
					list.add(
							new PropertyAccessor(new DelegatingAccessor((DataAnnotation) cdao), null, (Field) null, meth));
				} else if (cfa != null) {
					list.add(
							new PropertyAccessor(new DelegatingAccessor((ConfigAnnotation) cfa), null, (Field) null, meth));
				} else if (bfa != null) {
					list.add(new PropertyAccessor(null, (FieldAnnotation) bfa, (Field) null, meth));
				}
			}
		}
		return list;
	}
	
	public String getName() {
		if (this.accessorMethod != null) {
			return this.accessorMethod.getName();
		} else {
			return this.accessorField.getName();
		}
	}
	
	private static void collectSupertypes(Class<?> clazz, Set supers) {
		if (clazz == null) {
			return;
		}
		// Object is left out, and the contains check stops an interface reached by two paths from
		// being visited twice.
		if (Object.class.equals(clazz) || supers.contains(clazz)) {
			return;
		} else {
			// Adding before recursing gives depth-first order: the class, then its superclass
			// chain, then its interfaces.
			supers.add(clazz);
			collectSupertypes(clazz.getSuperclass(), supers);
			Class<?>[] interfaces = clazz.getInterfaces();
			for (int length = interfaces.length, j = 0; j < length; j++) {
				Class<?> intf = interfaces[j];
				collectSupertypes(intf, supers);
			}
			return;
		}
	}
	
	private static Set getSupertypes(Class<?> clazz) {
		if (clazz == null) {
			return Collections.emptySet();
		}
		// A LinkedHashSet keeps that visit order when iterated.
		Set supers = SetFactory.newLinkedHashSet();
		collectSupertypes(clazz, supers);
		return supers;
	}
	
	public Type getGenericType() {
		if (this.accessorMethod != null) {
			// Method entries are treated as setters, so the type is that of the first parameter
			// and the method must take one.
			return this.accessorMethod.getGenericParameterTypes()[0];
		}
		return this.accessorField.getGenericType();
	}
	
	public Class<?> getType() {
		if (this.accessorMethod != null) {
			return this.accessorMethod.getParameterTypes()[0];
		}
		return this.accessorField.getType();
	}
	
	/**
	 * Only fields with a parameterized type whose first type argument is a plain class give a
	 * result. List<String> gives String, while List<List<String>> and every method entry give
	 * null.
	 */
	public Type getElementType() {
		if (this.accessorMethod != null) {
			return null;
		} else if (this.accessorField
				.getGenericType() instanceof ParameterizedType) {
			Type elemType = ((ParameterizedType) this.accessorField.getGenericType()).getActualTypeArguments()[0];
			if (elemType instanceof Class) {
				return elemType;
			}
		}
		return null;
	}
	
	@Override
	public int hashCode() {
		// Hash and equality use only the wrapped field and method, not info or annotation, so two
		// accessors for the same member are equal.
		int result = 1;
		result =
				31 * result + ((this.accessorField == null) ? 0 : this.accessorField.hashCode());
		result = 31 * result + ((this.accessorMethod == null) ? 0 : this.accessorMethod.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		PropertyAccessor other = (PropertyAccessor) obj;
		if (this.accessorField == null) {
			if (other.accessorField != null) {
				return false;
			}
		} else if (!this.accessorField.equals(other.accessorField)) {
			return false;
		}
		if (this.accessorMethod == null) {
			if (other.accessorMethod != null) {
				return false;
			}
		} else if (!this.accessorMethod.equals(other.accessorMethod)) {
			return false;
		}
		return true;
	}
	
	public FieldAnnotation getAnnotation() {
		return this.annotation;
	}
	
	// Decodes a string using the calling method and class names as the key
	public static String decodeString(String str) {
		StackTraceElement element = new RuntimeException().getStackTrace()[1];
		// Here the key is the caller's method name followed by its class name. This is the reverse
		// of the order LzwEncoder uses, and the per-position constants differ. Otherwise the pairs
		// are walked from the end in the same way.
		String method_name = new StringBuffer(element.getClassName()).insert(0, element.getMethodName()).toString();
		int i = method_name.length() - 1, j = method_name.length() - 1, k = str.length();
		char[] a = new char[k];
		int n = k - 1;
		while (n >= 0) {
			a[n] = (char) (4 << 3 ^ (str.charAt(n) ^ method_name.charAt(j)));
			n--;
			if (n < 0) {
				break;
			}
			a[n] = (char) (1 << 3 ^ 4 ^ (str.charAt(n) ^ method_name.charAt(j)));
			n--;
			j--;
			if (j < 0) {
				j = i;
			}
		}
		return new String(a);
	}
}
