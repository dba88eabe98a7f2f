/*
 * Gson target of the transaction_list call. It carries status and message from CommonModel plus a
 * master_list of Transaction entries. Every field is a string, shown as received.
 * TransactionAdapter chooses each row's layout from type.
 */
package com.elnenia.crmapp.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's recent transactions, newest first.
 */
public class Transaction_Response extends CommonModel {

    /**
     * This is null when the key is absent. TransactionAdapter turns a null list into an empty one.
     */
    @SerializedName("master_list")
    private List<Transaction> masterList;

    public List<Transaction> getMasterList() {
        return masterList;
    }

    public static class Transaction {

        /**
         * "withdraw" for a withdrawal request, "credit" for a redeemed code.
         */
        @SerializedName("type")
        private String type;

        /**
         * The amount is text, with no numeric parsing. The adapter prints it after a rupee sign.
         */
        @SerializedName("amount")
        private String amount;

        @SerializedName("notes")
        private String notes;

        @SerializedName("date")
        private String date;

        public String getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }

        public String getNotes() {
            return notes;
        }

        public String getDate() {
            return date;
        }
    }
}
