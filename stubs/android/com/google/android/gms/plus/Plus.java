// Plain stand-in for the Google Play services class Plus, written for PrimeShots so that its code
// runs here; no real service is reached. The account is whatever setTestAccount was given.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
    public static final Api<PlusOptions> API = new Api<>();
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
    public static final Scope SCOPE_PLUS_PROFILE = new Scope("https://www.googleapis.com/auth/plus.me");
    public static final People PeopleApi = new People();
    public static final Account AccountApi = new Account();

    private static volatile Person testPerson;
    private static volatile String testAccountName;

    private Plus() {
    }

    /** Sets the signed-in account for later connects; a null person clears it (no account). */
    public static void setTestAccount(Person person, String accountName) {
        testPerson = person;
        testAccountName = person == null ? null : accountName;
    }

    public static boolean hasTestAccount() {
        return testPerson != null;
    }

    public static final class People {
        private People() {
        }

        /** The account's person while the client is connected, else null. */
        public Person getCurrentPerson(GoogleApiClient client) {
            return client != null && client.isConnected() ? testPerson : null;
        }
    }

    public static final class Account {
        private Account() {
        }

        /** The account name while the client is connected, else null. */
        public String getAccountName(GoogleApiClient client) {
            return client != null && client.isConnected() ? testAccountName : null;
        }

        /** Forgets the account that setTestAccount gave, while the client is connected. */
        public void clearDefaultAccount(GoogleApiClient client) {
            if (client != null && client.isConnected()) {
                setTestAccount(null, null);
            }
        }
    }

    public static final class PlusOptions {
        private PlusOptions() {
        }

        public static final class Builder {
            public Builder addActivityTypes(String... types) {
                return this;
            }

            public PlusOptions build() {
                return new PlusOptions();
            }
        }
    }
}
