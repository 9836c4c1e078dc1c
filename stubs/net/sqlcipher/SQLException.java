// Stand-in for SQLCipher's net.sqlcipher.SQLException: thrown by the stand-in SQLiteDatabase when
// android.database.sqlite reports an SQL error.
package net.sqlcipher;

public class SQLException extends RuntimeException {

    public SQLException(String error, Throwable cause) {
        super(error, cause);
    }
}
