/*
 * Holds one withdrawal or recharge record: status, amounts, creation time and reason, each as a
 * String with no parsing or checks.
 */
package com.vellalor.knight.entity;

/**
 * 提现/充值记录
 */
public class Withdraw {

    private String status;
    private String withdraw_amount;
    private String created_at;
    /**
     * Kept apart from status; nothing here ties a reason to a particular status value.
     */
    private String reason;
    /**
     * recharge and withdraw_amount are separate fields, so a record may fill one while the other
     * stays null.
     */
    private String recharge;

    public Withdraw() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWithdraw_amount() {
        return withdraw_amount;
    }

    public void setWithdraw_amount(String withdraw_amount) {
        this.withdraw_amount = withdraw_amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRecharge() {
        return recharge;
    }

    public void setRecharge(String recharge) {
        this.recharge = recharge;
    }
}
