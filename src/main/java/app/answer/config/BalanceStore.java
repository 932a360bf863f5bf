/*
 * Keeps the balance as yuan text under one LocalStore key; every write goes through store, which
 * rounds half up to two places, and a balance never stored reads as "0.00".
 */
package app.answer.config;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The program's BalanceProvider: the balance kept in LocalStore, with two decimals.
 */
public class BalanceStore implements BalanceProvider {
    private static final String KEY_BALANCE = "user_balance";

    @Override
    public String getBalance() {
        return LocalStore.getString(KEY_BALANCE, "0.00");
    }

    @Override
    public int getBalanceFen() {
        return AmountParser.parse(getBalance());
    }

    @Override
    public void setBalance(int fen) {
        // valueOf(fen, 2) moves the point two places, so 1234 fen is stored as "12.34".
        store(BigDecimal.valueOf(fen, 2));
    }

    @Override
    public void updateBalance(String balance) {
        store(new BigDecimal(balance.trim()));
    }

    @Override
    public void updateBalance(int source, String amount, String balance) {
        updateBalance(balance);
    }

    @Override
    public synchronized void addReward(int source, float value) {
        // Float.toString keeps 0.3f as 0.3, not its longer binary expansion.
        store(new BigDecimal(getBalance()).add(new BigDecimal(Float.toString(value))));
    }

    private void store(BigDecimal balance) {
        LocalStore.putString(KEY_BALANCE, balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
    }
}
