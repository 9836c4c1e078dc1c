// Stand-in for SQLCipher's net.sqlcipher.Cursor: SQLCipher's native library cannot load here, so this is
// android.database.Cursor (its FIELD_TYPE_* codes included) over a plain, unencrypted android.database.sqlite database.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
