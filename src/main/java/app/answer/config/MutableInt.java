/*
 * Mutable int box usable as a Number, a Comparable and a ValueHolder. Every operation reads or
 * writes the single value field with plain, unsynchronized int arithmetic, so results wrap on
 * overflow. Overloads taking a Number first truncate it with intValue: add(2.9) adds 2. equals and
 * hashCode both use only the value, so equal holders hash alike.
 */
package app.answer.config;

public class MutableInt extends Number implements Comparable<MutableInt>, ValueHolder<Number> {
    private static final long serialVersionUID = 512176391864L;
    private int value;

    public MutableInt() {
    }

    @Override
    public double doubleValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object object) {
        // Only another MutableInt can be equal; an Integer with the same value gives false.
        return (object instanceof MutableInt) && this.value == ((MutableInt) object).intValue();
    }

    /**
     * Pre-increment: from 5 it returns 6, whereas getAndIncrement returns 5.
     */
    public int incrementAndGet() {
        this.value++;
        return this.value;
    }

    public Integer toInteger() {
        return Integer.valueOf(intValue());
    }

    public void subtract(int operand) {
        this.value -= operand;
    }

    /**
     * Returns the old value and stores old plus the argument: from 5, getAndAdd(3) returns 5 and
     * leaves 8.
     */
    public int getAndAdd(Number number) {
        int previous = this.value;
        this.value = number.intValue() + previous;
        return previous;
    }

    @Override
    public void setValue(Number number) {
        this.value = number.intValue();
    }

    public void add(Number number) {
        this.value += number.intValue();
    }

    public int decrementAndGet() {
        this.value--;
        return this.value;
    }

    @Override
    public float floatValue() {
        return this.value;
    }

    public void add(int operand) {
        this.value += operand;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Returns a boxed Integer, narrower than the Number type that ValueHolder declares.
     */
    @Override
    public Integer getValue() {
        return Integer.valueOf(this.value);
    }

    public void increment() {
        this.value++;
    }

    @Override
    public int hashCode() {
        return this.value;
    }

    @Override
    public int intValue() {
        return this.value;
    }

    public void decrement() {
        this.value--;
    }

    @Override
    public int compareTo(MutableInt mutableInt) {
        return IntCompare.compare(this.value, mutableInt.value);
    }

    public int addAndGet(Number number) {
        this.value += number.intValue();
        return this.value;
    }

    public void subtract(Number number) {
        this.value -= number.intValue();
    }

    public int addAndGet(int operand) {
        this.value += operand;
        return this.value;
    }

    public int getAndIncrement() {
        int previous = this.value;
        this.value++;
        return previous;
    }

    public int getAndAdd(int operand) {
        int previous = this.value;
        this.value = operand + previous;
        return previous;
    }

    public int getAndDecrement() {
        int previous = this.value;
        this.value--;
        return previous;
    }

    @Override
    public long longValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }

    public MutableInt(int value) {
        this.value = value;
    }

    public MutableInt(Number number) {
        this.value = number.intValue();
    }

    /**
     * Throws NumberFormatException for text that Integer.parseInt rejects, such as 1.5.
     */
    public MutableInt(String str) throws NumberFormatException {
        this.value = Integer.parseInt(str);
    }
}
