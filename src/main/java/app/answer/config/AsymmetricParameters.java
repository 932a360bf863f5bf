package app.answer.config;

/**
 * Parameters of one half of a key pair; isPrivate tells which half.
 */
public class AsymmetricParameters implements CipherParameters {
    private final boolean isPrivate;

    /**
     * Fixed at construction: true marks the private half.
     */
    public AsymmetricParameters(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public boolean isPrivate() {
        return isPrivate;
    }
}
