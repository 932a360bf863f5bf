package app.answer.config;

/** Owns keys; an {@link OwnedKey} hashes by its owner's id. */
public class KeyOwner {
    /**
     * Final, because an OwnedKey's hash is taken from this id.
     */
    public final String ownerId;

    public KeyOwner(String ownerId) {
        this.ownerId = ownerId;
    }
}
