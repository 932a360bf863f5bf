/*
 * Mutable int type tag whose setter returns this so calls chain.
 */
package app.answer.config;

public class TypedItem {
    private int type;

    public TypedItem setType(int type) {
        this.type = type;
        return this;
    }
    public int getType() {
        return type;
    }
}
