/*
 * Pairs a key with its owner; equality needs the same key reference and equal owners, and the
 * volatile active flag starts true.
 */
package app.answer.config;

public final class OwnedKey {
    public final Object key;
    public final KeyOwner owner;
    public volatile boolean active;

    public OwnedKey(Object key, KeyOwner owner) {
        this.key = key;
        this.owner = owner;
        this.active = true;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof OwnedKey && this.key == ((OwnedKey) obj).key &&
                this.owner.equals(((OwnedKey) obj).owner);
    }

    @Override
    public int hashCode() {
        // Sums the two hash codes; int overflow simply wraps.
        return key.hashCode() + owner.ownerId.hashCode();
    }
}
