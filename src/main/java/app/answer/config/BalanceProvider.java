package app.answer.config;

/**
 * The user's balance as the server last reported it. Balances and amounts are text in yuan, as
 * the server sends them; source is the red packet code (1001 to 1006) that paid.
 */
public interface BalanceProvider {
    String getBalance();

    /**
     * The balance in fen, the unit of AmountParser.parse; a withdrawal may not be larger.
     */
    int getBalanceFen();

    /**
     * Sets the balance to fen.
     */
    void setBalance(int fen);

    void updateBalance(String balance);

    /**
     * source and amount say which red packet paid and how much; balance is the total to keep.
     */
    void updateBalance(int source, String amount, String balance);

    /**
     * Adds a reward paid on the device, in yuan.
     */
    void addReward(int source, float value);
}
