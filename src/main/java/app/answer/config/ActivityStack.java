/*
 * Exposes one static Stack of Activity objects through the List interface, so every ActivityStack
 * object reads and writes the same shared stack. Most overrides forward to that stack after a
 * guard: null elements, empty collections and indices at or past the size are answered with false,
 * -1 or null instead of being passed on. The unguarded ones (clear, size, iterators, toArray)
 * forward directly.
 */
package app.answer.config;

import android.app.Activity;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Stack;

/**
 * 运用activity进行缓存
 */
public class ActivityStack implements List<Activity> {
    /**
     * Static, so its contents outlive any single ActivityStack object; code that uses the field
     * directly skips every null and index guard below.
     */
    public static final Stack<Activity> activities = new Stack<>();

    public static Stack<Activity> getActivities() {
        return activities;
    }
    @Override
    public boolean addAll(Collection<? extends Activity> c) {
        // A collection that CollectionUtils reports as empty returns false without touching the
        // stack.
        return CollectionUtils.isEmpty(c) ? false : activities.addAll(c);
    }
    @Override
    public void clear() {
        activities.clear();
    }
    @Override
    public boolean contains(Object o) {
        return CollectionUtils.contains(activities, o);
    }
    @Override
    public boolean containsAll(Collection<?> c) {
        // Unlike the usual List rule, an empty argument gives false here, so callers cannot rely
        // on a vacuous true.
        return CollectionUtils.isEmpty(c) ? false : activities.containsAll(c);
    }
    @Override
    public boolean add(Activity activity) {
        return activity == null ? false : activities.add(activity);
    }
    @Override
    public void add(int index, Activity element) {
        // A null element is dropped silently, and in that case the index is never checked.
        if (element == null) return;
        activities.add(index, element);
    }
    @Override
    public int indexOf(Object o) {
        return o == null ? -1 : activities.indexOf(o);
    }
    @Override
    public boolean isEmpty() {
        return CollectionUtils.isEmpty(activities);
    }
    @Override
    public Iterator<Activity> iterator() {
        return activities.iterator();
    }
    @Override
    public Activity set(int index, Activity element) {
        // A null replacement returns null and leaves the slot as it was.
        return element == null ? null : activities.set(index, element);
    }
    @Override
    public Activity remove(int index) {
        // Only the upper bound is guarded: with 3 entries, remove(3) returns null, while
        // remove(-1) still reaches Stack, which throws.
        return index >= this.size() ? null : activities.remove(index);
    }
    @Override
    public Activity get(int index) {
        return index >= this.size() ? null : activities.get(index);
    }
    @Override
    public int lastIndexOf(Object o) {
        return o == null ? -1 : activities.lastIndexOf(o);
    }
    @Override
    public ListIterator<Activity> listIterator() {
        return activities.listIterator();
    }
    @Override
    public boolean removeAll(Collection<?> c) {
        return CollectionUtils.isEmpty(c) ? false : activities.removeAll(c);
    }
    @Override
    public boolean retainAll(Collection<?> c) {
        return CollectionUtils.isEmpty(c) ? false : activities.retainAll(c);
    }
    @Override
    public int size() {
        return activities.size();
    }
    @Override
    public List<Activity> subList(int fromIndex, int toIndex) {
        // Null when either end passes the size, e.g. size 2 and subList(0, 3) gives null rather
        // than throwing; negative or reversed bounds still reach Stack.
        return fromIndex > this.size() || toIndex > this.size()
                ? null : activities.subList(fromIndex,toIndex);
    }
    @Override
    public Object[] toArray() {
        return activities.toArray();
    }
    @Override
    public boolean addAll(int index, Collection<? extends Activity> c) {
        return CollectionUtils.isEmpty(c) ? false : activities.addAll(index, c);
    }
    @Override
    public ListIterator<Activity> listIterator(int index) {
        return activities.listIterator(index);
    }
    @Override
    public boolean remove(Object o) {
        return o == null ? false : activities.remove(o);
    }
    @Override
    public <T> T[] toArray(T[] a) {
       // A null array is handed back as null instead of raising an exception.
       return a == null ? a : activities.toArray(a);
    }
}
