package com.lanvano.easycash.account;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stub.backend.LendingServer;

/** Accounts in the backend stand-in's tables, and the codes it sent, as a user's phone shows them. */
final class AccountFixtures {

    private AccountFixtures() {
    }

    /** A registered account; a null password means none was set. */
    static Map<String, Object> account(LendingServer server, String mobile, String password) {
        Map<String, Object> account = new ConcurrentHashMap<>();
        account.put("mobileNumber", mobile);
        account.put("name", "Budi");
        account.put("registered", Boolean.TRUE);
        if (password != null) {
            account.put("password", password);
        }
        server.table("users").put(mobile, account);
        return account;
    }

    /** The last code the server sent for the number and purpose, once it has been sent. */
    static String code(AccountDriver driver, LendingServer server, String mobile, String purpose) throws Exception {
        driver.until("a code for " + purpose, () -> server.table("otps").containsKey(purpose + ":" + mobile));
        return (String) server.table("otps").get(purpose + ":" + mobile);
    }
}
