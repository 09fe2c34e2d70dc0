/*
 * Converts between Java collections and JSON arrays: serialize maps any Iterable element by
 * element through JsonValueConverter into an ArrayList, while deserialize makes an empty
 * collection with createCollection and fills it via JsonMapper.fromJson, using the first generic
 * argument as the item type.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

public final class CollectionConverter
  implements JsonSerializer, JsonDeserializer 
{
    @Override
    public final Object serialize(Object pc) {
        Iterable c = (Iterable) pc;
        List list = new ArrayList<>();
        for (Object obj : c)
            list.add(JsonValueConverter.toJsonValue(obj));
        return list;
    }

    /** 
     * We support the Collection interface only.
     */
    @Override
    public final boolean supportsType(Class<?> type) 
    {
        return Collection.class.isAssignableFrom(type);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
    public final Object deserialize(Object object, Type type) 
    {
    	// Any other input class yields null, not an exception.
    	if (!object.getClass().equals(org.json.alipay.a.class))
    	{
    		return null;
    	}
    	
        Class clazz = TypeUtils.getRawClass(type);
        org.json.alipay.a ja = (org.json.alipay.a) object;
        Collection col = createCollection(clazz, type);
        // The collection is built before this check, so a raw target type such as List still fails
        // here with IllegalArgumentException.
        if ( ! (type instanceof ParameterizedType))
        {
            throw new IllegalArgumentException("Does not support the implement for generics.");
        }

        Type itemType = ((ParameterizedType)type).getActualTypeArguments()[0];
        // Loops while i is below ja.a(), converting each ja.a(i) to the item type in order.
        for (int i = 0; i < ja.a(); i++) 
            col.add(JsonMapper.fromJson(ja.a(i), itemType));
        return col;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static Collection<Object> createCollection(Class<?> rawType, Type type){
        // The checks run in order and the first match wins, because isAssignableFrom is true for
        // every supertype: Set and Collection get a HashSet, SortedSet gets a TreeSet, and List
        // passes all three set checks and gets an ArrayList.
        Collection collection;

        // any collection
        if (rawType == AbstractCollection.class) {
            collection = new ArrayList<Object>();
        } else if (rawType.isAssignableFrom(HashSet.class)) {
            collection = new HashSet<Object>();
        } else if (rawType.isAssignableFrom(LinkedHashSet.class)) {
            collection = new LinkedHashSet<Object>();
        } else if (rawType.isAssignableFrom(TreeSet.class)) {
            collection = new TreeSet<Object>();
        } else if (rawType.isAssignableFrom(ArrayList.class)) {
            collection = new ArrayList<Object>();
        } else if (rawType.isAssignableFrom(EnumSet.class)) {
            Type elementType = Object.class;
            if (type instanceof ParameterizedType) {
                elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            }
            collection = EnumSet.noneOf((Class) elementType);
        } else {
            // Any other type must be a concrete class with an accessible no-argument constructor;
            // otherwise creation fails with IllegalArgumentException.
            try {
                collection = (Collection) rawType.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("create instane error, class " + rawType.getName());
            }
        }
        return collection;
    }
}
