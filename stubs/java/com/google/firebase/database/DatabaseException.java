// Stand-in for the Realtime Database client's DatabaseException (not served here).
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
