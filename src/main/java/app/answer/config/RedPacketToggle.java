package app.answer.config;

/**
 * Whether the answer red packets (source 1001) may bring an insertion ad: the init config's
 * isAnswerInsertion switch.
 */
public final class RedPacketToggle {
    private RedPacketToggle() {
    }

    public static boolean isOpen() {
        // Throws NullPointerException if called before SdkManager.init registers SwitchConfig.
        return ServiceLocator.get(SwitchConfig.class).isAnswerInsertion();
    }
}
