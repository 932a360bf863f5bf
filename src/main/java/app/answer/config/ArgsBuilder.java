/*
 * Builds a Bundle of fragment arguments through chained calls. Each put method forwards to the
 * Bundle method of the same name and returns the builder. A builder starts empty or from a copy of
 * an existing Bundle, so later puts add no keys to the source. The result is read with getBundle
 * or set on a Fragment by attachArguments, and both hand out the builder's own Bundle rather than
 * a copy.
 */
package app.answer.config;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;

public class ArgsBuilder {
    /**
     * Never null, because the private constructor always assigns a Bundle, either new or copied.
     */
    private final Bundle bundle;

    /**
     * Passes null to the private constructor, which then starts from an empty Bundle.
     */
    public ArgsBuilder() {
        this(null);
    }

    /**
     * Starts from a copy of args; with null args the builder is empty, the same as with the
     * no-argument constructor.
     */
    public static ArgsBuilder of(Bundle args) {
        return new ArgsBuilder(args);
    }

    /**
     * As with every put here, a key that is already present has its old value replaced.
     */
    public ArgsBuilder putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    /**
     * TargetApi only silences lint for the named API level and adds no runtime check, so callers
     * on older devices must guard the call themselves.
     */
    @TargetApi(8)
    public ArgsBuilder putCharSequenceArrayList(String key, ArrayList<CharSequence> value) {
        bundle.putCharSequenceArrayList(key, value);
        return this;
    }

    public ArgsBuilder putIntArray(String key, int[] value) {
        bundle.putIntArray(key, value);
        return this;
    }

    public ArgsBuilder putFloatArray(String key, float[] value) {
        bundle.putFloatArray(key, value);
        return this;
    }

    public ArgsBuilder putParcelable(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    @TargetApi(21)
    public ArgsBuilder putSize(String key, Size value) {
        bundle.putSize(key, value);
        return this;
    }

    public ArgsBuilder putParcelableArray(String key, Parcelable[] value) {
        bundle.putParcelableArray(key, value);
        return this;
    }

    public ArgsBuilder putSparseParcelableArray(String key, SparseArray<? extends Parcelable> value) {
        bundle.putSparseParcelableArray(key, value);
        return this;
    }

    public ArgsBuilder putByteArray(String key, byte[] value) {
        bundle.putByteArray(key, value);
        return this;
    }

    public ArgsBuilder putFloat(String key, float value) {
        bundle.putFloat(key, value);
        return this;
    }

    /**
     * Passes the builder's own Bundle, not a copy, to setArguments. Returning the same fragment
     * keeps its subtype, so attachArguments(new QuestionFragment()) yields a QuestionFragment.
     */
    public <T extends Fragment> T attachArguments(T fragment) {
        fragment.setArguments(getBundle());
        return fragment;
    }

    public ArgsBuilder putBundle(String key, Bundle value) {
        bundle.putBundle(key, value);
        return this;
    }

    /**
     * Returns the field itself, so changes to the returned Bundle and further puts on the builder
     * affect each other.
     */
    public Bundle getBundle() {
        return this.bundle;
    }

    public ArgsBuilder putShort(String key, short value) {
        bundle.putShort(key, value);
        return this;
    }

    public ArgsBuilder putDouble(String key, double value) {
        bundle.putDouble(key, value);
        return this;
    }

    public ArgsBuilder putCharSequence(String key, CharSequence value) {
        bundle.putCharSequence(key, value);
        return this;
    }

    @TargetApi(8)
    public ArgsBuilder putCharSequenceArray(String key, CharSequence[] value) {
        bundle.putCharSequenceArray(key, value);
        return this;
    }

    public ArgsBuilder putShortArray(String key, short[] value) {
        bundle.putShortArray(key, value);
        return this;
    }

    public ArgsBuilder putIntegerArrayList(String key, ArrayList<Integer> value) {
        bundle.putIntegerArrayList(key, value);
        return this;
    }

    public ArgsBuilder putParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        bundle.putParcelableArrayList(key, value);
        return this;
    }

    public ArgsBuilder putBooleanArray(String key, boolean[] value) {
        bundle.putBooleanArray(key, value);
        return this;
    }

    public ArgsBuilder putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    @TargetApi(21)
    public ArgsBuilder putSizeF(String key, SizeF value) {
        bundle.putSizeF(key, value);
        return this;
    }

    /**
     * Copies every mapping of value into the builder's Bundle; for keys present in both, the value
     * from value wins.
     */
    public ArgsBuilder putAll(Bundle value) {
        bundle.putAll(value);
        return this;
    }

    public ArgsBuilder putStringArray(String key, String[] value) {
        bundle.putStringArray(key, value);
        return this;
    }

    @TargetApi(18)
    public ArgsBuilder putBinder(String key, IBinder value) {
        bundle.putBinder(key, value);
        return this;
    }

    public ArgsBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public ArgsBuilder putStringArrayList(String key, ArrayList<String> value) {
        bundle.putStringArrayList(key, value);
        return this;
    }

    public ArgsBuilder putLongArray(String key, long[] value) {
        bundle.putLongArray(key, value);
        return this;
    }

    public ArgsBuilder putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public ArgsBuilder putDoubleArray(String key, double[] value) {
        bundle.putDoubleArray(key, value);
        return this;
    }

    public ArgsBuilder putLong(String key, long value) {
        bundle.putLong(key, value);
        return this;
    }

    public ArgsBuilder putCharArray(String key, char[] value) {
        bundle.putCharArray(key, value);
        return this;
    }

    public ArgsBuilder putByte(String key, byte value) {
        bundle.putByte(key, value);
        return this;
    }

    public ArgsBuilder putChar(String key, char value) {
        bundle.putChar(key, value);
        return this;
    }

    /**
     * new Bundle(args) copies the mappings into a separate Bundle, so puts on the builder never
     * add or replace keys in the caller's args; the values themselves are shared, not cloned.
     */
    private ArgsBuilder(Bundle args) {
        this.bundle = args == null ? new Bundle() : new Bundle(args);
    }
}
