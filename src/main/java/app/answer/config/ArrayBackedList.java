/*
 * Exposes an existing array as a fixed-size List view; get and size read the array directly, and
 * the writes inherited from AbstractList throw.
 */
package app.answer.config;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class ArrayBackedList<T> extends AbstractList<T> implements RandomAccess {
    /**
     * Held by reference, so later changes to the array show through the list.
     */
    private final T[] array;

    public ArrayBackedList(T[] array){
        this.array = array;
    }

    // Matches by identity, not by equals()
    @Override
    public boolean contains(Object o) {
        for (T obj: array){
            if(obj == o){
                return true;
            }
        }
        return false;
    }

    @Override
    public T get(int index) {
        return array[index];
    }

    @Override
    public int size() {
        return array.length;
    }
}
