/*
 * Gson target of the get_profile call: status and message from CommonModel plus one
 * account_details object. Every field is a string, including totals, counts and the flag, so
 * callers compare or parse them as text. Each image is described by three fields that
 * GlobalMethods' image loaders combine. Three bank fields are reachable under two getter names
 * each, both reading the same field.
 */
package com.elnenia.crmapp.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Profile of one user: personal fields, images, wallet totals, bank details and the
 * force-password flag.
 */
public class getprofileModel extends CommonModel {

    /**
     * This is null when the reply has no account_details, for example when the status is not "1".
     */
    @SerializedName("account_details")
    private AccountDetails accountDetails;

    public AccountDetails getAccountDetails() {
        return accountDetails;
    }

    /**
     * Image fields hold the file name, the folder address and the full address. The wallet
     * reads the bank fields under its own getter names.
     */
    public static class AccountDetails {

        @SerializedName("name")
        private String name;

        @SerializedName("email")
        private String email;

        @SerializedName("address")
        private String address;

        @SerializedName("gender")
        private String gender;

        @SerializedName("image")
        private String image;

        /**
         * The folder address and the file name from image are joined only when
         * profile_image_full_url is empty. A non-empty full address wins in
         * GlobalMethods.loadImage.
         */
        @SerializedName("profile_image_url")
        private String profileImageUrl;

        @SerializedName("profile_image_full_url")
        private String profileImageFullUrl;

        @SerializedName("upi_image")
        private String upiImage;

        @SerializedName("upi_image_url")
        private String upiImageUrl;

        @SerializedName("upi_image_full_url")
        private String upiImageFullUrl;

        /**
         * Wallet balance and totals arrive as strings. Nothing here converts or checks them.
         */
        @SerializedName("wallet_balance")
        private String walletBalance;

        @SerializedName("total_redeems")
        private String totalRedeems;

        @SerializedName("total_transactions")
        private String totalTransactions;

        /**
         * The flag is a string, not a boolean. A check against "1" must compare text.
         */
        @SerializedName("force_password_change")
        private String forcePasswordChange;

        @SerializedName("bank_name")
        private String bankName;

        @SerializedName("acc_number")
        private String accNumber;

        @SerializedName("ifsc_code")
        private String ifscCode;

        @SerializedName("branch")
        private String branch;

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }

        public String getGender() {
            return gender;
        }

        public String getImage() {
            return image;
        }

        public String getProfileImageUrl() {
            return profileImageUrl;
        }

        public String getProfileImageFullUrl() {
            return profileImageFullUrl;
        }

        public String getUpiImage() {
            return upiImage;
        }

        public String getUpiImageUrl() {
            return upiImageUrl;
        }

        public String getUpiImageFullUrl() {
            return upiImageFullUrl;
        }

        public String getWalletBalance() {
            return walletBalance;
        }

        public String getTotalRedeems() {
            return totalRedeems;
        }

        public String getTotalTransactions() {
            return totalTransactions;
        }

        public String getForcePasswordChange() {
            return forcePasswordChange;
        }

        /**
         * getBank_name and getAccountName both return bankName. Renaming or changing the field
         * changes both.
         */
        public String getBank_name() {
            return bankName;
        }

        public String getAccountName() {
            return bankName;
        }

        /**
         * getAcc_number and getAccountNumber return the same field.
         */
        public String getAcc_number() {
            return accNumber;
        }

        public String getAccountNumber() {
            return accNumber;
        }

        /**
         * getIfsc_code and getIfcsCode both return ifscCode.
         */
        public String getIfsc_code() {
            return ifscCode;
        }

        public String getIfcsCode() {
            return ifscCode;
        }

        public String getBranch() {
            return branch;
        }
    }
}
