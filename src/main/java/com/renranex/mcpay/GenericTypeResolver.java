/*
 * Resolves generic Types against a concrete implementation class using Spring's ResolvableType. A
 * bare type variable is looked up through the implementation class and its supertypes. A
 * parameterized type with unresolvable generics is rebuilt, with each variable argument replaced
 * by the class it resolves to. findVariableType walks the context type first, then its superclass
 * chain, then its interfaces, and returns the first binding that resolves. A static flag records
 * whether Class.forName succeeded at class load, and isAvailable reports it.
 */
package com.renranex.mcpay;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import org.springframework.core.ResolvableType;

/**
 * 借助 ResolvableType 解析泛型类型。
 */

public final class GenericTypeResolver {
    private static boolean classPresent;

    //检测类是否可加载
    static {
        try {
            // A ClassNotFoundException only sets the flag to false, so class initialisation still
            // completes.
            Class.forName(ParameterizedTypeImpl.decodeString(""));
            classPresent =true;
        }catch (ClassNotFoundException notFoundException){
            classPresent =false;
        }
    }
    private GenericTypeResolver() {

    }

    //借助 ResolvableType 解析类型变量和泛型参数
    private static Type resolveType(Type type, Class implClazz) {
        // Without an implementation class there is no context to resolve against, so the input
        // type is returned as is.
        if(implClazz==null){
            return type;
        }

        ResolvableType targetType =ResolvableType.forType(type);

        // If the variable is not found, this falls through and the original type is returned.
        if(type instanceof TypeVariable){
            ResolvableType resolvableType =findVariableType((TypeVariable<?>) type, ResolvableType.forClass(implClazz));
            if(resolvableType != ResolvableType.NONE){
                return  resolvableType.resolve();
            }

        }else if(type instanceof ParameterizedType && targetType.hasUnresolvableGenerics()){
            // Only types that Spring reports as having unresolvable generics are rebuilt. Example:
            // for an implementation class extending Base<String>, List<T> becomes List<String>.
            ParameterizedType rowType =(ParameterizedType)type;

            Class<?>[] classes =new Class<?>[rowType.getActualTypeArguments().length];
            Type[] actualTypeArguments =rowType.getActualTypeArguments();

            for(int i=0;i<actualTypeArguments.length;i++){

                Type tagType = actualTypeArguments[i];

                if(tagType instanceof TypeVariable){
                    ResolvableType resolvableType =findVariableType((TypeVariable<?>) tagType, ResolvableType.forClass(implClazz));
                    if(resolvableType != ResolvableType.NONE){
                        classes[i]=resolvableType.resolve();
                    }else {
                        // A variable that implClazz does not bind falls back to whatever
                        // ResolvableType resolves for the variable on its own.
                        classes[i]=ResolvableType.forType(tagType).resolve();
                    }
                }else {
                    classes[i]=ResolvableType.forType(tagType).resolve();
                }
            }
            // The rebuild uses the raw class plus the resolved argument classes, so nested generic
            // arguments are reduced to their raw classes.
            return  ResolvableType.forClassWithGenerics(targetType.getRawClass(),classes).getType();
        }
        return  type;
    }

    //类是否存在
    private static boolean isPresent() {
        return classPresent;
    }


    public static Type resolve2(Type type, Class clazz) {
        return resolveType(type,clazz);
    }


    /**
     * Checks the context type itself only when it has generics, then recurses into the superclass
     * and then each interface in turn. It returns ResolvableType.NONE when nothing resolves.
     */
    private static ResolvableType findVariableType(TypeVariable<?> type, ResolvableType contextType) {
        ResolvableType resolveType;
        if (contextType.hasGenerics()) {
            resolveType = ResolvableType.forType(type, contextType);
            if (resolveType.resolve() != null) {
                return resolveType;
            }
        }

        ResolvableType superType = contextType.getSuperType();
        if (superType != ResolvableType.NONE) {
            resolveType = findVariableType(type, superType);
            if (resolveType.resolve() != null) {
                return resolveType;
            }
        }

        for (ResolvableType resolvableType : contextType.getInterfaces()) {
            resolveType = findVariableType(type, resolvableType);
            if (resolveType.resolve() != null) {
                return resolveType;
            }
        }

        return ResolvableType.NONE;
    }

    public static boolean isAvailable() {
        return isPresent();
    }
}
