/*
 * Holds one bill entry as four Strings; nothing is parsed or validated, and each getter returns
 * exactly what its setter stored, null included.
 */
package com.vellalor.knight.entity;

/**
 * 账单（收入/支出）
 */
public class MyBill {

    /**
     * Both amounts are text, so any total or sign has to be worked out by the reader after
     * parsing.
     */
    private String recharge;
    private String expense;
    private String created_at;
    private String credit;

    public MyBill() {
    }

    public String getRecharge() {
        return recharge;
    }

    public void setRecharge(String recharge) {
        this.recharge = recharge;
    }

    public String getExpense() {
        return expense;
    }

    public void setExpense(String expense) {
        this.expense = expense;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }
}
