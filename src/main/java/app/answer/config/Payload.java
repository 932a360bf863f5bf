package app.answer.config;

/**
 * Anything that can stand as an element of an encoded list: it gives its primitive form.
 */
public interface Payload {
    /**
     * A Primitive returns itself; other implementations give their encoded form.
     */
    Primitive toASN1Primitive();
}
